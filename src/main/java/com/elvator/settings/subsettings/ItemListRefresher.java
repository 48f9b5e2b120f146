/*
 * Rebuilds the "other settings" list from the stored preferences each time the menu loads or
 * refreshes. Row order is fixed: focus location first, then the SettingItem rows picked by API
 * level, then the two granularity toggles.
 */
package com.elvator.settings.subsettings;

import android.os.Build;

import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;

final class ItemListRefresher implements ItemListLoader {
	@Override
	public final void doSomethingWithItemList() {
		// Clearing first keeps rows from piling up when the list is rebuilt after each toggle.
		OtherSettingsMenu.activity.mItemList.clear();
        // 焦点定位
        int position = SpeechManager.getInstance().getBoolean("LruAFEnable", true) ? R.string.enable_last_focus : R.string.close;
        // Top focus overrides last focus in the display: with LruAFEnable true and TopAFEnable
        // true the row shows enable_top_focus. With both false it shows close.
        if (SpeechManager.getInstance().getBoolean("TopAFEnable", false)) position = R.string.enable_top_focus;
        
        OtherSettingsMenu.activity.mItemList.add(new CmdItem(R.string.focus_location, OtherSettingsMenu.activity.getString(R.string.focus_location), OtherSettingsMenu.activity.getString(position)));
        
        // Single-tap setting only from API 17 on
        if (Build.VERSION.SDK_INT >= 17) 
        	SettingItem.buildItemList(OtherSettingsMenu.activity, OtherSettingsMenu.itemIds, OtherSettingsMenu.items);
        else
        	SettingItem.buildItemList(OtherSettingsMenu.activity, OtherSettingsMenu.legacyItemIds, OtherSettingsMenu.legacyItems);
        // The default true here matches the true passed to toggleSetting for this key, so a key
        // that was never set shows "开启".
        boolean granularityLock = SpeechManager.getInstance().getBoolean("DisableGranularityLockscreen", true);
        String granularityLockText = granularityLock ? "开启" : "关闭";
		OtherSettingsMenu.activity.mItemList.add(new CmdItem(R.string.disable_granularity_lockscreen, OtherSettingsMenu.activity.getString(R.string.disable_granularity_lockscreen), granularityLockText));
		
		boolean granularity = SpeechManager.getInstance().getBoolean("DisableGranularityAnyKey", true);
		String granularityText = granularity ? "开启" : "关闭";
		OtherSettingsMenu.activity.mItemList.add(new CmdItem(R.string.disable_granularity_anykey, OtherSettingsMenu.activity.getString(R.string.disable_granularity_anykey), granularityText));	
	}
}
