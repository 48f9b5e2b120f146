/*
 * Rebuilds the rows of the other-settings page in mainItemIds order, treating three ids specially,
 * then appends rows that depend on the device. The brightness and theme rows carry a description
 * read from system settings. The accessibility-guide row appears only on some SDK levels. The
 * time-switch and boot-sound rows are added only when AppUtils reports support.
 * MainItemClickListener has a case for every row built here.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import android.os.Build;
import android.provider.Settings;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.settings.R;

final class OtherItemsRefresher implements ItemListLoader {

	@Override
	public final void doSomethingWithItemList() {
		activity.mItemList.clear();
		for (int i = 0; i < mainItemIds.length; ++i) {
			if (mainItemIds[i] == R.string.set_screen_brigntness) {
				// The stored brightness is 1-based: the default 11 reads brightnessLevels[10] and
				// a stored 1 reads index 0, so the stored value must be at least 1.
				int screenBrightness = Settings.System.getInt(activity.getContentResolver(), "ScreenBrightnessValue", 11);
				int brightnessStrId = BrigntnessSetting.brightnessLevels[screenBrightness - 1];

				String des = activity.getString(brightnessStrId);

				activity.mItemList.add(new CmdItem(mainItemIds[i], activity.getString(mainItemIds[i]), des));
			} else if (mainItemIds[i] == R.string.ocr_open_dmandroid) {
				// The row is added only for SDK 21 through 27 inclusive; other versions omit it
				// entirely.
				if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 28) {
					activity.mItemList.add(new CmdItem(mainItemIds[i], activity.getString(mainItemIds[i])));
				}
			} else if (mainItemIds[i] == R.string.listtouchformtheme_set) {
				int result = Settings.System.getInt(activity.getContentResolver(), 
						"ListTouchFormSet",
						ListTouchFormActivity.LISTTOUCHFORMTHEME_1);
				String des = "";
				// Any stored value other than THEME_1 is described as theme 2, matching how the
				// click handler toggles.
				if (result == ListTouchFormActivity.LISTTOUCHFORMTHEME_1) {
					des = activity.getString(R.string.listtouchformtheme_1);
				} else {
					des = activity.getString(R.string.listtouchformtheme_2);
				}
				activity.mItemList.add(new CmdItem(R.string.listtouchformtheme_set, activity.getString(R.string.listtouchformtheme_set), des));	
			} else {
				activity.mItemList.add(new CmdItem(mainItemIds[i],activity.getString(mainItemIds[i])));
			}
		}
        if(AppUtils.supportsTimeSwitch())
            activity.mItemList.add(new CmdItem(R.string.time_switch_machine, activity.getString(R.string.time_switch_machine)));

		// The property is read on each rebuild, so the row reflects changes made by
		// BootAnimSoundConnection.
		if (AppUtils.isSystemDevice() || AppUtils.isCustomDevice()) {
			activity.mItemList.add(new CmdItem(R.string.bootanim_playsound, activity.getString(R.string.bootanim_playsound), activity.getString(getSystemBoolean("persist.sys.bootanim.play_sound", true) ? R.string.open : R.string.close)));
		}
	}
}
