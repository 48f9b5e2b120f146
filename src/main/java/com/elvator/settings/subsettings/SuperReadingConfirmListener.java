/*
 * Toggles SuperReading only when the confirm dialog returns true; a cancel leaves it unchanged.
 */
package com.elvator.settings.subsettings;

import com.elvator.settings.SettingsUtils;
import com.elvator.support.app.FullScreenDialog;

final class SuperReadingConfirmListener implements FullScreenDialog.onResultListener {
	@Override
	public final void onResult(boolean result) {
		if (result) {
			SettingsUtils.toggleSetting("SuperReading", false, OtherSettingsMenu.refresher, OtherSettingsMenu.activity);
		}
	}
}
