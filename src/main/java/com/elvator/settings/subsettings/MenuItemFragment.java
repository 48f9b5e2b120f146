/*
 * Shows the actions available for one entry of the owner's menu and applies the one chosen. The
 * owner supplies the item list and the selected item, and that selection is set before this
 * fragment is entered. Each action changes the item's priority or its enable flag. The list is
 * then sorted, written as JSON under the owner's key, and committed, and the activity goes back.
 */
package com.elvator.settings.subsettings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.shortcut.MenuType;
import com.elvator.shortcut.bean.STMenuListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.Collections;
import java.util.List;

final class MenuItemFragment extends CommonListFragment {
	final ShortcutMenuSettings owner;
	final MenuType menuType;

	MenuItemFragment(ShortcutMenuSettings shortcutMenuSettings, CommonListActivity commonListActivity, MenuType menuType) {
		super(commonListActivity);
		owner = shortcutMenuSettings;
		this.menuType = menuType;
	}

	@Override
	public final String getPromptText() {
		// Stays null for any menu type the switch does not handle.
		String str = null;
		switch (menuType) {
			case ShortcutMenu:
				str = "快捷菜单选项操作界面";
				break;
			case OcrMenu:
				str = "文字图像识别选项操作界面";
				break;
			case ShortcutMoreMenu:
				str = "更多选项操作界面";
				break;
		}
		return str;
	}

	@Override
	public final void fillListView(List<ListItem> listItems) {
		// Moves toward the front are offered only when the item is not first, and moves toward the
		// back only when it is not last, so cases 1 and 2 below never index past either end. A
		// one-item list gets only the toggle.
		int selectedIndex = owner.menuItems.indexOf(owner.selectedItem);
		if (selectedIndex != 0) {
			listItems.add(new CmdItem(4, "移到最上面显示"));
		}
		if (selectedIndex != owner.menuItems.size() - 1) {
			listItems.add(new CmdItem(5, "移到最下面显示"));
		}
		if (selectedIndex != 0) {
			listItems.add(new CmdItem(1, "显示位置上移"));
		}
		if (selectedIndex != owner.menuItems.size() - 1) {
			listItems.add(new CmdItem(2, "显示位置下移"));
		}
		// Command 3 is always added, and its label follows the current enable flag.
		CmdItem cmdItem = new CmdItem(3, owner.selectedItem.isEnable() ? "不显示" : "显示");
		listItems.add(cmdItem);
	}

	@Override
	public final void onCmdItemClicked(CmdItem cmdItem) {
		int selectedIndex = owner.menuItems.indexOf(owner.selectedItem);
		// Read before the switch so the swaps in cases 1 and 2 can give the old value to the
		// neighbour.
		int priority = owner.selectedItem.getPriority();
		// Items are reordered by changing their priorities; the list is then re-sorted and saved
		switch (cmdItem.cmdStrId) {
			case 1:
				// Example: a selected item with priority 5 and a previous item with priority 3
				// swap, ending at 3 and 5.
				STMenuListItem previousItem = owner.menuItems.get(selectedIndex - 1);
				owner.selectedItem.setPriority(previousItem.getPriority());
				previousItem.setPriority(priority);
				break;
			case 2:
				STMenuListItem nextItem = owner.menuItems.get(selectedIndex + 1);
				owner.selectedItem.setPriority(nextItem.getPriority());
				nextItem.setPriority(priority);
				break;
			case 3:
				owner.selectedItem.setEnable(!owner.selectedItem.isEnable());
				break;
			case 4:
				// One below the first item's priority, so a first priority of 0 gives -1; no other
				// item's priority changes.
				owner.selectedItem.setPriority(owner.menuItems.get(0).getPriority() - 1);
				break;
			case 5:
				// One above the last item's priority, so a last priority of 7 gives 8.
				owner.selectedItem.setPriority(owner.menuItems.get(owner.menuItems.size() - 1).getPriority() + 1);
				break;
		}
		Collections.sort(owner.menuItems);
		// Stored under the same key the owner read from, so the next ShortcutMenuSettings built
		// for this menu type loads the new order.
		SpeechManager.getInstance().putString(owner.prefKey, JSON.toJSONString(owner.menuItems, STMenuListItem.jsonFilter, new SerializerFeature[0]));
		SpeechManager.getInstance().commit();
		mActivity.back();
	}
}
