/*
 * Fills the shared item list with one on/off row per notify state, pairing notifyStateTitleIds[i]
 * with the flag stored under notifyStateKeys[i], read with default true. The loop runs over the
 * title array's length, so the keys array must be at least as long. With the current arrays the
 * list ends up with nine rows.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.SpeechManager;

final class NotifyStateRefresher implements ItemListLoader {

    @Override
    public final void doSomethingWithItemList() {
        NotificationSettings.activity.mItemList.clear();

        for (int i = 0; i < NotificationSettings.notifyStateTitleIds.length; i++)
        {
            final boolean value = SpeechManager.getInstance().getBoolean(NotificationSettings.notifyStateKeys[i], true);
            final String title = NotificationSettings.activity.getString(NotificationSettings.notifyStateTitleIds[i]);
            final String stateText = value? "开启" : "关闭";
            final CmdItem item = new CmdItem(NotificationSettings.notifyStateTitleIds[i], title, stateText);
            NotificationSettings.activity.mItemList.add(item);
        }
    }
}
