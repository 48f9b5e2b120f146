/*
 * Lists every shortcut key the mapper reports for this device, each built with its stored
 * function, and opens ShortcutFunctionFragment for the clicked key, which reuses this fragment's
 * keyManager.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.shortcut.ShortcutKeyMapper;
import com.elvator.shortcut.bean.KeyListItem;
import com.elvator.shortcut.bean.Keys;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class ShortcutListFragment extends CommonListFragment {
	final ShortcutKeyMapper keyManager;

	ShortcutListFragment(CommonListActivity activity, ShortcutKeyMapper shortcutkeymapper) {
		super(activity);
		keyManager = shortcutkeymapper;
	}

	@Override
	public void fillListView(List<ListItem> itemList) {
		for(Keys keys : keyManager.getKeysForDevice()) {
			KeyListItem item = ShortcutSettings.buildKeyListItem(keyManager, keys);
			itemList.add(item);
		}
	}

	@Override
	public String getPromptText() {
		// Relies on ShortcutSettings.currentActivity having been set by showShortcutSettings
		// before this page opens.
		return ShortcutSettings.currentActivity.getString(R.string.shortcut_management_w);
	}

	@Override
	public void onDataItemClicked(ListItem item) {
		KeyListItem keyItem = (KeyListItem)item;
		mActivity.enter(new ShortcutFunctionFragment(this, mActivity, keyItem));
	}
}
