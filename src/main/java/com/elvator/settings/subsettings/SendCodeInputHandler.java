/*
 * Receives the number accepted by the send-code dialog and sets PhoneActivation.smsSent before the
 * IMEIs are even fetched. It then requests the IMEIs so that SendCodeSmsSender can text them to
 * that number.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import com.elvator.settings.PhoneActivation;
import com.elvator.settings.SettingsUtils;
import com.elvator.support.app.InputDialog;

final class SendCodeInputHandler implements InputDialog.IInputHandler {
	@Override
	public final void onInput(final String phoneNumber) {
		PhoneActivation.smsSent = true;
		SettingsUtils.requestImeis(activity, new SendCodeSmsSender(phoneNumber));
	}
}
