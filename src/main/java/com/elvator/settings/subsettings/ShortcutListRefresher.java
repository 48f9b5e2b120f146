/*
 * Reloads the shortcut list by clearing the current activity's items and rebuilding them from the
 * key ids and their matching SettingItems.
 */
package com.elvator.settings.subsettings;

import com.elvator.device.KeyCodes;

final class ShortcutListRefresher implements com.elvator.common.ItemListLoader {
	@Override
	public void doSomethingWithItemList() {
		ShortcutSettings.currentActivity.mItemList.clear();
		SettingItem.buildItemList(ShortcutSettings.currentActivity,
				KeyCodes.keyIds, ShortcutSettings.shortcutItems);
	}
}
