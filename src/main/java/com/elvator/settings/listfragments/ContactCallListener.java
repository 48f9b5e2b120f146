/*
 * Handles the result of the confirm dialog for a contact-screen call. When the user accepts, it
 * dials the stored number through SettingsUtils with the fragment's activity; a decline does
 * nothing.
 */
package com.elvator.settings.listfragments;

import com.elvator.settings.SettingsUtils;
import com.elvator.support.app.FullScreenDialog;

final class ContactCallListener implements FullScreenDialog.onResultListener {
	final String phone;
	final ContactFragment fragment;

	ContactCallListener(ContactFragment contactFragment, String phone) {
		fragment = contactFragment;
		this.phone = phone;
	}

	@Override
	public final void onResult(boolean call) {
		if (call) SettingsUtils.callNumber(fragment.mActivity, phone);
	}

}
