/*
 * Rebuilds the desktop-settings rows from scratch. SettingItem.buildItemList produces the
 * SettingItem-backed rows from desktopItemIds and the candidate items. One plain row for the
 * app-count report switch is then appended with its on/off text.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import com.elvator.common.ItemListLoader;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.ui.CommandListItem;

final class DesktopItemsRefresher implements ItemListLoader {
    @Override
    public final void doSomethingWithItemList() {
        // Clearing first stops repeated refreshes after each toggle from piling up duplicate rows.
        activity.mItemList.clear();

		SettingItem[] items = new SettingItem[] { emptyDesktopItem,
				desktopShortcutItem, longPressDeleteItem,
				displayPushIconItem };
        SettingItem.buildItemList(activity, desktopItemIds, items);

        // The description is "开启" or "关闭" from the stored flag, read with true, the same boolean
        // DesktopItemClickListener passes when it toggles this key.
        activity.mItemList.add(new CommandListItem(R.string.desktop_switch_report_appcount,activity.getString(R.string.desktop_switch_report_appcount),SpeechManager.getInstance().getBoolean("DesktopSwitchReportAppCount", true)?"开启":"关闭"));
    }
}
