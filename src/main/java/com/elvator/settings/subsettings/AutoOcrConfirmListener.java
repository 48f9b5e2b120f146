/*
 * Confirmation callback for turning on automatic OCR: if the user accepts, it flips the setting
 * through the owning fragment and also writes true into the given preferences; declining changes
 * nothing.
 */
package com.elvator.settings.subsettings;

import android.content.SharedPreferences;

import com.elvator.support.app.FullScreenDialog;

final class AutoOcrConfirmListener implements FullScreenDialog.onResultListener {
	final OcrSettingsFragment owner;
	final SharedPreferences preferences;

	AutoOcrConfirmListener(OcrSettingsFragment owner, SharedPreferences preferences) {
		this.owner = owner;
		this.preferences = preferences;
	}

	@Override
	public void onResult(boolean result) {
		if (result) {
			owner.toggleSetting(OcrSettingsFragment.AUTO_OCR_FUNCTUIN_KEY);
			preferences.edit().putBoolean(OcrSettingsFragment.AUTO_OCR_FUNCTUIN_KEY, true).commit();
		}
	}
}
