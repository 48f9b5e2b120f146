/*
 * Shortcut key settings entry with two paths chosen by ShortcutKeyMapper.isSpecialDevice. Special
 * devices use the fragment pages. Other devices build one SettingItem per key id and pass a
 * ListPageConfig to notifyNewLevelEnter on the shared activity. Static state ties the pieces
 * together: showShortcutSettings must set currentActivity before the listener, the refresher or
 * handleActivityResult use it, and shortcutItems is index-aligned with KeyCodes.keyIds.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.elvator.common.AppUtils;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.device.KeyCodes;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;
import com.elvator.settings.appsmanager.AppInfo;
import com.elvator.shortcut.ShortcutKeyMapper;
import com.elvator.shortcut.bean.KeyListItem;
import com.elvator.shortcut.bean.Keys;
import com.elvator.support.ui.CommonListActivity;

public final class ShortcutSettings {
	/**
	 * Set on every showShortcutSettings call; null until then.
	 */
	static ListTouchFormActivity currentActivity = null;

	public static KeyListItem buildKeyListItem(ShortcutKeyMapper keyManager, Keys keys) {
		// The stored data is read under the new-style key name and the function id under the
		// old-style name, with -1 when no id is stored.
		String key = ShortcutKeyMapper.getNewKeyName(keys);
		String data = SpeechManager.getInstance().getString(key, (String)null);
		String keyName = ShortcutKeyMapper.getKeyName(keys);

        return keyManager.createKeyListItem(keys, data, SpeechManager.getInstance().getInt(keyName, -1));
	}

	public static void showShortcutSettings(CommonListActivity activity) {
		currentActivity = activity;
		ShortcutKeyMapper keyManager = new ShortcutKeyMapper();
		if(keyManager.isSpecialDevice()) {
			activity.enter(new ShortcutListFragment(activity, keyManager));
		}
		else {
			// Index i of shortcutItems always describes KeyCodes.keyIds[i], which the click
			// listener depends on.
			for (int i = 0; i < shortcutItems.length; i++) {
				int keyId = KeyCodes.keyIds[i];
			shortcutItems[i] = new SettingItem(keyId, 1,
					KeyCodes.getKeyFunctionId(keyId),
					KeyCodes.getKeyName(keyId), functionIds, functionTypes,
					null, R.string.shortcut_func_selection, "");
			}
			AdapterView.OnItemClickListener itemClicklistener = itemClickListener;
			ItemListLoader loader = refresher;
			ListPageConfig config = new ListPageConfig(null,
					itemClicklistener, loader, loader);
			config.setStrings(currentActivity
					.getString(R.string.shortcut_management), currentActivity
					.getString(R.string.shortcut_management_w)
					+ SettingsHelpText.helpText);
			currentActivity.notifyNewLevelEnter(currentActivity, config);
		}
	}
	
	private static AdapterView.OnItemClickListener itemClickListener = new ShortcutItemClickListener();
	
	private static ItemListLoader refresher = new ShortcutListRefresher();

	/**
	 * Sized from keyIds when the class loads and filled only by showShortcutSettings.
	 */
	static SettingItem[] shortcutItems = new SettingItem[KeyCodes.keyIds.length];

	static int[] functionIds = KeyCodes.getSupportedKeys();
	static int[] functionTypes = KeyCodes.getSupportedKeyIds();
	
	public static boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		boolean handled = false;
		// On special devices ShortcutFunctionFragment asked for these results and handles them.
		if (!AppUtils.isRestricted() && !new ShortcutKeyMapper().isSpecialDevice()) {
			// Request codes 35 and 36 count as handled whatever the result code, so callers stop
			// passing them on; only RESULT_OK writes anything.
			if (requestCode == 35) {
				if (resultCode == Activity.RESULT_OK) {
					boolean isDM = data.getBooleanExtra("is_dm", false);
					String keyName = data.getStringExtra("key_short_cut_save");
					AppInfo selectedAppInfo = (AppInfo) data
							.getSerializableExtra("val_app_info");

					// is_dm true gives 12 and false gives 13; the app text is stored under the key
					// plus App.
					int functionId = isDM ? 12 : 13;

					SpeechManager.getInstance().putInt(keyName, functionId);
					SpeechManager.getInstance().putString(keyName + "App", selectedAppInfo.toString());
					currentActivity.notifyBackToPreviousLevel(currentActivity);
				}
				handled = true;
			} else if (requestCode == 36) {
				if (resultCode == Activity.RESULT_OK) {

					String shortcutKey = data.getStringExtra("key_short_cut_save");
					String contactInfo = data.getStringExtra("contact_info");

					if (!TextUtils.isEmpty(shortcutKey)
							&& !TextUtils.isEmpty(contactInfo)) {
						// Function id 54 is stored with the contact under the key plus
						// CallSomeOne; the screen goes back even if either string is empty.
						SpeechManager.getInstance().putInt(shortcutKey,
								54);
						SpeechManager
								.getInstance()
								.putString(shortcutKey + "CallSomeOne",
										contactInfo);
					}
					currentActivity.notifyBackToPreviousLevel(currentActivity);
				}
				handled = true;
			}
		}
		
		return handled;
	}
}
