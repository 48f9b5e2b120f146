/*
 * Handles clicks on the backup and restore sub-list that the top-level listener builds from
 * SystemSettingActivity$4$2, dispatching on the clicked item's string id. The three local actions
 * set a SpeechManager operation type: 1 for backup, 2 for local resume and 3 for restore default.
 * The two restore paths then apply settings and brightness in the same way and differ only in that
 * type.
 */
package com.elvator.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.subsettings.BrigntnessSetting;

final class SystemSettingActivity$3 implements AdapterView.OnItemClickListener {
    final SystemSettingActivity activity;

    SystemSettingActivity$3(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (((CmdItem) activity.mItemList.get(position)).cmdStrId) {
        case R.string.local_backup:
            com.b.a.b.a(SystemSettingActivity.instance, "Setting_76");
            // Backup runs before the operation type is set, which is the reverse of the order in
            // the two restore cases below.
            SettingsUtils.backupSystemSettings(activity);
            SpeechManager.getInstance().setOperationType(1);
            break;

        case R.string.local_resume:
            com.b.a.b.a(SystemSettingActivity.instance, "Setting_77");
            SpeechManager.getInstance().setOperationType(2);
            SettingsUtils.applySystemSettings(activity);
            BrigntnessSetting.applyBrightness(activity);
            break;

        case R.string.restore_default:
            com.b.a.b.a(SystemSettingActivity.instance, "Setting_78");
            SpeechManager.getInstance().setOperationType(3);
            SettingsUtils.applySystemSettings(activity);
            BrigntnessSetting.applyBrightness(activity);
            break;

        case R.string.cloud_backup_resume:
            com.b.a.b.a(SystemSettingActivity.instance, "Setting_79");
            try{
            	// getLaunchIntentForPackage returns null when the package has no launch activity.
            	// Starting that null intent then throws, and the catch speaks the not-installed
            	// message.
            	Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.elvator.cloud");
            	activity.startActivity(intent);
            } catch(Exception ex){
            	SpeechManager.getInstance().speakError("您尚未安装点明云服务，请安装点明云服务再试。");
            }  
            break;

        default:
            break;  
        }
    }
}
