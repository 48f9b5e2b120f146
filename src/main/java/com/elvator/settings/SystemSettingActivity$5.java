/*
 * Device information page entered from the top-level list: fillListView adds six rows, and clicks
 * are dispatched on the row's cmdStrId. Rows with id 0 only display data. Ids 1, 2 and 3 share the
 * info, start the experience check and show IMEI details. The phone model row must stay first,
 * because the background lookup in SystemSettingActivity$5$2 updates only row 0 and only when that
 * row carries this title.
 */
package com.elvator.settings;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.subsettings.ExperienceChecker;
import com.elvator.settings.subsettings.OtherSettings;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class SystemSettingActivity$5 extends CommonListFragment
{
    final SystemSettingActivity activity;

    SystemSettingActivity$5(SystemSettingActivity activity, CommonListActivity listActivity)
    {
        super(listActivity);
        this.activity = activity;
    }

    @Override
    public final void fillListView(List<ListItem> list)
    {
        list.add(new CmdItem(0, "手机型号", getPhoneModel()));
        list.add(new CmdItem(0, "系统版本", Build.VERSION.RELEASE));
        list.add(new CmdItem(3, "手机串号"));
        list.add(new SystemSettingActivity$5$1(this, "点明安卓版本号", SettingsUtils.getVersionText(mActivity)));
        list.add(new CmdItem(1, "分享信息"));
        list.add(new CmdItem(2, "体验新版本"));
    }

    @Override
    public final String getPromptText() {
        return "关于手机界面";
    }

    @Override
    public final void onCmdItemClicked(CmdItem cmd)
    {
        if (cmd.cmdStrId == 1) {
            // Sharing waits for the IMEIs, and then SystemSettingActivity$5$3 assembles the text.
            SettingsUtils.requestImeis(SystemSettingActivity.instance, new SystemSettingActivity$5$3(this));
        } else if(cmd.cmdStrId == 2){
        	ExperienceChecker.startCheck(SystemSettingActivity.instance);
        } else if(cmd.cmdStrId == 3){
        	OtherSettings.showImeiInfo(mActivity);
        }
    }
    
    /**
     * Elvator devices return fixed names. Other phones use the cached server name; without one
     * they start a lookup and show the raw model for now.
     */
    String getPhoneModel()
    {
        String model;
        if (AppUtils.isElvator2020())
            model = "点明2020";
        else if (AppUtils.isSupportedModel())
            model = "点明2018";
        else if (AppUtils.isLegacySystem()) {
            model = "点明2017";
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
            model = preferences.getString("dm_device_name", null);
            // With no cached name, the lookup runs in the background and the raw model string is
            // shown for now. A later success updates the visible row and the cache, so the next
            // call returns the cached name.
            if(TextUtils.isEmpty(model)){
            	new SystemSettingActivity$5$2(this, preferences).execute(new Void[0]);
            	model = AppUtils.getModel();
            }
        }
        return model; 
    }
}
