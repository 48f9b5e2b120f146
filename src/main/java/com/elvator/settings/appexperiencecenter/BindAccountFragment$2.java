/*
 * Input handler that stores the entered text as the fragment's qq, then has TestUserHelper reload
 * its list.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.support.app.InputDialog;

final class BindAccountFragment$2 implements InputDialog.IInputHandler {
	final BindAccountFragment owner;

	BindAccountFragment$2(BindAccountFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onInput(String input) {
		owner.qq = input;
		TestUserHelper.reloadList(owner);
	}
}
