/*
 * Click handler for the non-special shortcut list: it finds the clicked item's command id in
 * KeyCodes.keyIds and opens the SettingItem at the same index; an id that is not found does
 * nothing.
 */
package com.elvator.settings.subsettings;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.device.KeyCodes;

final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CmdItem item = (CmdItem) ShortcutSettings.currentActivity.mItemList.get(position);
		for (int i = 0; i < KeyCodes.keyIds.length; i++) {
			if (item.cmdStrId == KeyCodes.keyIds[i]) {
				ShortcutSettings.shortcutItems[i].enterLevel(ShortcutSettings.currentActivity, null);
				break;
			}
		}
	}
}
