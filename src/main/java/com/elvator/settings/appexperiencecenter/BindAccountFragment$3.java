/*
 * Validator for a single-line input of at most 8 characters. Validity is delegated to
 * InputDialog.DefaultValidator, and the limit text says the input cannot be empty.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.support.app.InputDialog;
import com.elvator.support.app.Validator;

final class BindAccountFragment$3 implements Validator {
	final BindAccountFragment owner;

	BindAccountFragment$3(BindAccountFragment owner) {
		this.owner = owner;
	}

	@Override
	public final String getLimitString() {
		return "输入内容不能为空，最多8位";
	}

	@Override
	public final int getMaxLength() {
		return 8;
	}

	@Override
	public final boolean isMultiLine() {
		return false;
	}

	@Override
	public final String isValid(String input) {
		return InputDialog.DefaultValidator.isValid(input);
	}
}
