/*
 * Builds the backup and restore sub-list: local backup, local resume, restore default and cloud
 * backup, the last with a spoken description. The ids match the cases handled by
 * SystemSettingActivity$3, which is the click listener paired with this loader.
 */
package com.elvator.settings;

import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;

final class SystemSettingActivity$4$2 implements ItemListLoader {
    final SystemSettingActivity$4 owner;
    
    SystemSettingActivity$4$2(SystemSettingActivity$4 owner) {
        this.owner = owner;
    }

    @Override
    public final void doSomethingWithItemList() {
        // Cleared first so that each load replaces the previous entries.
        owner.activity.mItemList.clear();
        owner.activity.mItemList.add(new CmdItem(R.string.local_backup, owner.activity.getString(R.string.local_backup)));
        owner.activity.mItemList.add(new CmdItem(R.string.local_resume, owner.activity.getString(R.string.local_resume)));
        owner.activity.mItemList.add(new CmdItem(R.string.restore_default, owner.activity.getString(R.string.restore_default)));
        owner.activity.mItemList.add(new CmdItem(R.string.cloud_backup_resume, owner.activity.getString(R.string.cloud_backup_resume), "可备份联系人、点明设置、桌面图标、点明记事等数据到云端"));
    }
}
