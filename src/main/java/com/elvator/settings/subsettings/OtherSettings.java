/*
 * Static hub for the other-settings page and its sub-pages. show and showImeiInfo store the host
 * activity in a static field that every listener, loader and service connection in this package
 * reads, so one of them must run before any row is tapped. The listeners, loaders and SettingItems
 * are created once when the class loads and reused on every visit. handleActivityResult refreshes
 * the page after the brightness screen returns, and getSystemBoolean reads system properties for
 * the rows that display them.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.widget.AdapterView;

import java.lang.reflect.Method;

import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.settings.ModelCompat;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;
import com.elvator.settings.SettingsUtils;

public final class OtherSettings {
	/**
	 * Stays null until show or showImeiInfo runs; each call replaces it with the newest activity.
	 */
	static ListTouchFormActivity activity = null;
	
	/**
	 * Keyed by "VolumeKeyBehaviour", with two option ids paired with true and false.
	 */
	static SettingItem volumeKeyItem = new SettingItem(R.string.long_press_volume_down, 0, 0,
			"VolumeKeyBehaviour", new int[] { R.string.openclosevoice, R.string.openvoiceorpopupmenu },
			null, new boolean[] { true, false }, R.string.long_press_volume_down_w, SettingsHelpText.helpText);

	static SettingItem emptyDesktopItem = new SettingItem(R.string.display_empty_desktop, 0, 1, "AllowDisplayEmptyDesktop",
			new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false }, R.string.display_empty_desktop_w,
			SettingsHelpText.helpText);

	/**
	 * The third argument is 0 on special models and 1 elsewhere, using the same ModelCompat test
	 * that DesktopItemClickListener passes to toggleSetting.
	 */
	static SettingItem desktopShortcutItem = new SettingItem(R.string.desktop_shortcut, 0, ModelCompat.isSpecialModel() ? 0 : 1, "AllowShortcutInDesktop",
			new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false }, R.string.desktop_shortcut_w,
			SettingsHelpText.helpText);

	static SettingItem longPressDeleteItem = new SettingItem(R.string.longpress_delete, 0, 0, "LongPressToDeleteIcon",
			new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false }, R.string.longpress_delete_w,
			SettingsHelpText.helpText);
	
	static SettingItem displayPushIconItem = new SettingItem(R.string.displaypushicon, 0, 0, "DisplayPushIcon",
			new int[] { R.string.display, R.string.gone }, null, new boolean[] { true, false }, R.string.displaypushicon_w,
			SettingsHelpText.helpText);

	/**
	 * Eleven ids: ten numbered levels followed by the same-as-system entry.
	 */
	public static int[] screenBrightnessStrIds = new int[] { R.string.screen_brightness_1,
	                                                         R.string.screen_brightness_2,
	                                                         R.string.screen_brightness_3,
	                                                         R.string.screen_brightness_4,
	                                                         R.string.screen_brightness_5,
	                                                         R.string.screen_brightness_6,
	                                                         R.string.screen_brightness_7,
	                                                         R.string.screen_brightness_8,
	                                                         R.string.screen_brightness_9,
	                                                         R.string.screen_brightness_10,
	                                                         R.string.same_as_system_settings};
    /**
     * Passed together with the item array to SettingItem.buildItemList by DesktopItemsRefresher.
     */
    static int[] desktopItemIds = { R.string.desktop_shortcut, R.string.longpress_delete,
    	R.string.displaypushicon };
    static AdapterView.OnItemClickListener desktopClickListener = new DesktopItemClickListener();
    static ItemListLoader desktopRefresher = new DesktopItemsRefresher();
    /**
     * Built with PAGE_OTHER, so it reads this class's activity; ImeiInfoCallback reuses it for the
     * IMEI page.
     */
    static AdapterView.OnItemClickListener mainClickListener = new MainItemClickListener(MainItemClickListener.PAGE_OTHER);
    /**
     * Row order of the main page. OtherItemsRefresher walks this array in order and skips
     * ocr_open_dmandroid outside SDK 21 to 27.
     */
    static int[] mainItemIds = { R.string.phonepackage_manager, R.string.desktop_related_settings,
            R.string.set_screen_brigntness, R.string.listtouchformtheme_set,
            R.string.reset_accessibility, R.string.ocr_open_dmandroid };
    static ItemListLoader mainRefresher = new OtherItemsRefresher();
    
    public static void show(ListTouchFormActivity ac) {
        // Set first, because the listener and loader in the page config read this static field.
        activity = ac;
        ListPageConfig page = new ListPageConfig(null, mainClickListener, mainRefresher, mainRefresher);
        page.setStrings(activity.getString(R.string.othersetting_w), activity.getString(R.string.othersetting_w)
                + SettingsHelpText.helpText);
        activity.notifyNewLevelEnter(activity, page);
	}
	
	public static boolean handleActivityResult(int requestCode, int resultCode) {
	    // 10010 is the request code MainItemClickListener uses for the brightness screen. The
	    // method returns true for it whatever the result, so the caller knows the code was
	    // handled. The rows are rebuilt only on RESULT_OK with a live activity.
	    if (requestCode == 10010) {
	        if (resultCode == Activity.RESULT_OK && activity != null) {
	        	mainRefresher.doSomethingWithItemList();
	        	activity.mListAdapter.notifyDataSetChanged();
	        }
	        return true;
	    }
	    // Any other request code returns false and is left to the caller.
	    return false;
	}
	
	static boolean getSystemBoolean(String key, boolean def) {
        boolean ret = def;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection;
            // getBoolean is static, hence the null receiver.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method sysProGetBoolean = systemPropertiesClass.getMethod("getBoolean",
                    new Class[]{ String.class, boolean.class });
            ret = (Boolean) sysProGetBoolean.invoke(null, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
	}
	
    public static void showImeiInfo(ListTouchFormActivity ac) {
        activity = ac;
        com.b.a.b.onEvent(activity, "Setting_55");
        // The IMEI page opens only once ImeiInfoCallback receives the values.
        SettingsUtils.requestImeis(activity, new ImeiInfoCallback());
    }
}
