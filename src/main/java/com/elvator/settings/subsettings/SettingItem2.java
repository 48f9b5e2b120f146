/*
 * Command item labelled with the resource text fetched through NotificationSettings.activity.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;

final class SettingItem2 extends CmdItem {
    public SettingItem2(final int textId) {
        super(textId, NotificationSettings.activity.getString(textId), true);
    }
}
