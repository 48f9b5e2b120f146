/*
 * Loads one menu's item list from the string stored under its config key and builds a list
 * fragment and an item fragment that share this object's fields. start picks the OCR or shortcut
 * menu and shows the list. The item fragment depends on selectedItem, which the list fragment sets
 * before entering it.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.SpeechManager;
import com.elvator.shortcut.MenuType;
import com.elvator.shortcut.ShortcutMenuProvider;
import com.elvator.shortcut.bean.STMenuListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class ShortcutMenuSettings {
    private final CommonListActivity activity;
    private final ShortcutMenuProvider menuStore;
    private final CommonListFragment menuFragment;
    final CommonListFragment itemFragment;
    final String prefKey;
    List<STMenuListItem> menuItems;
    STMenuListItem selectedItem;

    ShortcutMenuSettings(CommonListActivity commonListActivity, MenuType menuType) {
        activity = commonListActivity;
        menuStore = new ShortcutMenuProvider();
        prefKey = ShortcutMenuProvider.getConfigKey(menuType);
        // Null when nothing is stored yet; the provider method chosen below receives it either
        // way.
        String pref = SpeechManager.getInstance().getString(prefKey, (String) null);
        switch (menuType) {
            case ShortcutMenu:
                menuItems = menuStore.getShortcutMenuItems(pref);
                break;
            case OcrMenu:
                menuItems = menuStore.getOcrMenuItems(pref);
                break;
            case ShortcutMoreMenu:
                menuItems = menuStore.getMenuSettingItems(pref);
                break;
        }

        // Both fragments are built once here, so entering itemFragment again reuses the same
        // instance with whichever item was selected last.
        menuFragment = new MenuListFragment(this, activity, menuType);
        itemFragment = new MenuItemFragment(this, activity, menuType);
    }

    final void showMenu() {
        activity.enter(menuFragment);
    }

    public static void start(CommonListActivity commonListActivity, boolean isOcr) {
        new ShortcutMenuSettings(commonListActivity, isOcr ? MenuType.OcrMenu : MenuType.ShortcutMenu).showMenu();
    }
}
