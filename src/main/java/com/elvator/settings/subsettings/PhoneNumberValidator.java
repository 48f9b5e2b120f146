/*
 * Checks the number typed in the send-code dialog. It returns "手机号输入不对" when the text is empty or
 * its length falls outside 8 to 15, and null otherwise; for example, 7 digits fail and 11 digits
 * pass.
 */
package com.elvator.settings.subsettings;

import android.text.TextUtils;

import com.elvator.support.app.Validator;

final class PhoneNumberValidator implements Validator {

	@Override
	public final String isValid(String text) {
		return TextUtils.isEmpty(text) || text.length() < 8 || text.length() > 15 ? "手机号输入不对" : null;
	}

	@Override
	public final boolean isMultiLine() {
		return false;
	}

	@Override
	public final int getMaxLength() {
		return 15;
	}

	@Override
	public final String getLimitString() {
		return null;
	}
}
