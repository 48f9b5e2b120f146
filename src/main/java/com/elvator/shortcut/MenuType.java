/*
 * Names three menus, each tied to a fixed configuration key string read by
 * ShortcutMenuProvider.getConfigKey.
 */
package com.elvator.shortcut;

public enum MenuType {
    ShortcutMenu("ConfigShortcutMenuItemsV1"),
    ShortcutMoreMenu("ConfigShortcutMenuMoreItemsV1"),
    OcrMenu("ConfigOCRMenuItems");

    final String configKey;

    MenuType(String key) {
        configKey = key;
    }
}
