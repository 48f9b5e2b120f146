/*
 * Entry point and shared state for the "other settings" menu. show() stores the activity in a
 * static field that the listener, the refresher and the sub-page all read. It then opens a list
 * page wired to MenuItemClickListener and ItemListRefresher. The SettingItem tables supply the
 * rows that SettingItem.buildItemList renders.
 */
package com.elvator.settings.subsettings;

import android.widget.AdapterView;

import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;
import com.elvator.support.ui.CommonListActivity;

public final class OtherSettingsMenu {
	/**
	 * Null until show() runs; every helper in this package dereferences it, so show() must come
	 * first.
	 */
	static CommonListActivity activity = null;
	/**
	 * Mode 0 makes a boolean setting. Default index 1 selects boolValues[1], which is false, so
	 * single tap reads as closed until it is set.
	 */
	private static SettingItem singleTapItem = (new SettingItem(R.string.enable_single_tap, 0, 1, "pref_single_tap", new int[]{R.string.open, R.string.close}, null, new boolean[]{true, false}, R.string.enable_single_tap_w, SettingsHelpText.helpText));
	private static SettingItem handUpItem = (new SettingItem(R.string.nav_key_handup_activation, 0, 1, "NavKayHandUpActivation", new int[]{R.string.open, R.string.close}, null, new boolean[]{true, false}, R.string.nav_key_handup_activation, SettingsHelpText.helpText));
	private static SettingItem thirdAppHandUpItem = (new SettingItem(R.string.third_app_handup_activation, 0, 1, "ThirdAppHandUpActivation", new int[]{R.string.open, R.string.close}, null, new boolean[]{true, false}, R.string.third_app_handup_activation, SettingsHelpText.helpText));
	private static SettingItem superReadingItem = (new SettingItem(R.string.super_reading, 0, 1, "SuperReading", new int[]{R.string.open, R.string.close}, null, new boolean[]{true, false}, R.string.super_reading, SettingsHelpText.helpText));
	
	/**
	 * Same as itemIds minus enable_single_tap, used below API 17.
	 */
	static int[] legacyItemIds = new int[] { 
        R.string.nav_key_handup_activation,
        R.string.third_app_handup_activation,
        R.string.super_reading,
    };
	
	static SettingItem legacyItems[] = new SettingItem[] {
	    handUpItem,
	    thirdAppHandUpItem,
	    superReadingItem,
	};
	
    /**
     * This order sets the row order on screen. The items array order does not matter, because
     * buildItemList matches each id to a SettingItem by titleStrId.
     */
    static int[] itemIds = new int[] { 
    		R.string.nav_key_handup_activation,
    		R.string.third_app_handup_activation,
    		R.string.enable_single_tap,
    		R.string.super_reading,
    };
	
	static SettingItem items[] = new SettingItem[] {
	    singleTapItem,
	    handUpItem,
	    thirdAppHandUpItem,
	    superReadingItem,
	};
	
	private static AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener();
	
	static ItemListLoader refresher = new ItemListRefresher();
	
	/**
	 * 显示“其它设置”菜单项列表
	 */
	public static void show(CommonListActivity act) {
		// 创建菜单项列表
        activity = act;
        // The same refresher goes in both loader slots of the page config.
        ListPageConfig config = new ListPageConfig(null, itemClickListener, refresher, refresher);
        config.setStrings(activity.getString(R.string.othersetting_w), activity.getString(R.string.othersetting_w));
        // 显示该菜单
        activity.notifyNewLevelEnter(activity, config);
	}
}
