/*
 * Lists the owner's menu entries so the user can pick one to edit. Picking an entry records it as
 * the owner's selected item and enters the owner's item fragment, which reads that field.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.shortcut.MenuType;
import com.elvator.shortcut.bean.STMenuListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class MenuListFragment extends CommonListFragment {
	final ShortcutMenuSettings owner;
	final MenuType menuType;

	MenuListFragment(ShortcutMenuSettings shortcutMenuSettings, CommonListActivity commonListActivity, MenuType menuType) {
		super(commonListActivity);
		owner = shortcutMenuSettings;
		this.menuType = menuType;
	}

	@Override
	public final String getPromptText() {
		String str = null;
		switch (menuType) {
			case ShortcutMenu:
				str = "快捷菜单设置界面";
				break;
			case OcrMenu:
				str = "文字图像识别菜单管理界面";
				break;
			case ShortcutMoreMenu:
				str = "更多设置界面";
				break;
		}
		return str;
	}

	@Override
	public final void fillListView(List<ListItem> listItems) {
		listItems.addAll(owner.menuItems);
		// Only the main shortcut menu gets the extra command row, which opens the settings for the
		// ShortcutMoreMenu list.
		if (menuType == MenuType.ShortcutMenu) {
			listItems.add(new CmdItem(0, "更多"));
		}
	}

	@Override
	public final void onDataItemClicked(ListItem listItem) {
		owner.selectedItem = (STMenuListItem) listItem;
		mActivity.enter(owner.itemFragment);
	}

	@Override
	public final void onCmdItemClicked(CmdItem cmdItem) {
		// The id is not checked because the only command row added is id 0. A fresh settings
		// object loads that menu's saved list and shows it.
		new ShortcutMenuSettings(mActivity, MenuType.ShortcutMoreMenu).showMenu();
	}
}
