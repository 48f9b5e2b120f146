/*
 * Handles clicks on the "other settings" list. It maps the clicked row's string id to a boolean
 * preference toggle, a confirm dialog, or a sub-page. Each toggle passes
 * OtherSettingsMenu.refresher so the list can be rebuilt with the new value.
 */
package com.elvator.settings.subsettings;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SettingsUtils;
import com.elvator.support.app.ConfirmDialog;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the list that ItemListRefresher built. The cast covers DialItem
		// too, because it extends CmdItem.
		int cmdItemId = ((CmdItem) OtherSettingsMenu.activity.mItemList.get(position)).cmdStrId;
		switch(cmdItemId) {
		case R.string.enable_single_tap:
			// The boolean argument matches the default the list uses when it shows this key: false
			// for the SettingItem keys, true for the two granularity keys.
			SettingsUtils.toggleSetting("pref_single_tap", false, OtherSettingsMenu.refresher, OtherSettingsMenu.activity);
			break;
		case R.string.nav_key_handup_activation:
			SettingsUtils.toggleSetting("NavKayHandUpActivation", false, OtherSettingsMenu.refresher, OtherSettingsMenu.activity);
			break;
		case R.string.third_app_handup_activation:
			SettingsUtils.toggleSetting("ThirdAppHandUpActivation", false, OtherSettingsMenu.refresher, OtherSettingsMenu.activity);
			break;
		case R.string.super_reading:
			// Turning it on asks for confirmation first; turning it off does not.
			if (!SpeechManager.getInstance().getBoolean("SuperReading", false)) {
				// SuperReadingConfirmListener does the toggle only if the dialog is confirmed.
				ConfirmDialog.open(
						OtherSettingsMenu.activity,
						"超级朗读主要针对一些常规无法朗读的元素进行增强朗读，但打开此功能可能会对正常朗读的元素产生一定的副作用，也有可能对一些操作产生混乱或异常如快捷应用菜单，建议正常模式下，请关闭此功能！确定要开启吗？",
						new SuperReadingConfirmListener());
			} else {
				SettingsUtils.toggleSetting("SuperReading", false, OtherSettingsMenu.refresher, OtherSettingsMenu.activity);
			}
			break;
		case R.string.disable_granularity_lockscreen:
			SettingsUtils.toggleSetting("DisableGranularityLockscreen", true, OtherSettingsMenu.refresher, OtherSettingsMenu.activity);
			break;
		case R.string.disable_granularity_anykey:
			SettingsUtils.toggleSetting("DisableGranularityAnyKey", true, OtherSettingsMenu.refresher, OtherSettingsMenu.activity);
			break;
		case R.string.focus_location:
		    // Opens the focus sub-page; its click handler writes the choice and calls back(),
		    // which returns here.
		    OtherSettingsMenu.activity.enter(new FocusLocationFragment(this, OtherSettingsMenu.activity));
		    break;
		default:
		    break;
		}
	}
}
