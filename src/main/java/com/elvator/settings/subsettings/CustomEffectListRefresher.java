/*
 * Rebuilds the shared item list as the eight custom effect slots, in a fixed order.
 * ClearEffectKeyTask recognises this list by its size of 8 and by the click row coming first.
 * Adding, removing or reordering rows here therefore changes when that task stops repeating.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.ItemListLoader;
import com.elvator.settings.R;

final class CustomEffectListRefresher implements ItemListLoader
{
    @Override
    public final void doSomethingWithItemList()
    {
        NotificationSettings.activity.mItemList.clear();

        NotificationSettings.activity.mItemList.add(new SettingItem2(R.string.click));
        NotificationSettings.activity.mItemList.add(new SettingItem2(R.string.longclick));
        NotificationSettings.activity.mItemList.add(new SettingItem2(R.string.scroll));
        NotificationSettings.activity.mItemList.add(new SettingItem2(R.string.scrolltohead));
        NotificationSettings.activity.mItemList.add(new SettingItem2(R.string.scrolltoend));
        NotificationSettings.activity.mItemList.add(new SettingItem2(R.string.actionable));
        NotificationSettings.activity.mItemList.add(new SettingItem2(R.string.unactionable));
        NotificationSettings.activity.mItemList.add(new SettingItem2(R.string.newwindow));
    }
}
