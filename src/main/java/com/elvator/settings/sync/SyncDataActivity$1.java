package com.elvator.settings.sync;

import com.elvator.settings.SettingsUtils;
import com.elvator.settings.subsettings.BrigntnessSetting;

/**
 * Follow-up work run after a restore has handled its download: it drops Wi-Fi and reapplies
 * brightness.
 */
final class SyncDataActivity$1 implements Runnable {
	
	final SyncDataActivity activity;

	SyncDataActivity$1(SyncDataActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		SettingsUtils.disconnectWifi(activity);
		// Brightness is reapplied so a restored level takes effect without waiting for the next
		// change.
		BrigntnessSetting.applyBrightness(activity);
	}
}
