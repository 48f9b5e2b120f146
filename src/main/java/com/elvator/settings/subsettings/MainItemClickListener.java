package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;

import com.stats.event.Analytics;
import com.elvator.common.CmdItem;
import com.elvator.common.DialogActivity;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;
import com.elvator.settings.SettingsUtils;
import com.elvator.settings.timeswitch.TimeSwitchMachineSettings;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.InputDialog;

/**
 * Serves both the main page and the IMEI page, since ImeiInfoCallback reuses it. That is why IMEI
 * and SMS ids appear here.
 */
final class MainItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CmdItem cmdItem = (CmdItem) activity.mItemList.get(position);
        switch (cmdItem.cmdStrId) {
        case R.string.send_code_to_dm:
            Analytics.onEvent(activity, "Setting_56");
            InputDialog.openInput(activity, "请输入客服手机号码，输入完成后请右滑，右滑后系统自动把手机串号以短信的形式发给客服人员", null, null,
                    EditorInfo.TYPE_CLASS_PHONE, new PhoneNumberValidator(), new SendCodeInputHandler());
            break;
        case R.string.time_switch_machine:{
        	Intent intent = new Intent(activity, TimeSwitchMachineSettings.class);
			activity.startActivity(intent);
		}
            break;
        case R.string.shareimeis:
        case R.string.copyimeis:
            // The tapped id is passed through so the callback can tell copy apart from share.
            SettingsUtils.requestImeis(activity, new ImeiShareCallback(cmdItem.cmdStrId));
            break;
        case R.string.long_press_volume_down:
            volumeKeyItem.enterLevel(activity, null);
            break;
        case R.string.desktop_related_settings: {
			Analytics.onEvent(activity, "Setting_51");
			ListPageConfig config = new ListPageConfig(null, desktopClickListener, 
					desktopRefresher, desktopRefresher);
			config.setStrings(activity.getString(R.string.desktop_related_settings_w), 
					activity.getString(R.string.desktop_related_settings_w) 
					+ SettingsHelpText.helpText);
			activity.notifyNewLevelEnter(activity, config);
			}
			break;
        case R.string.phonepackage_manager:
            Analytics.onEvent(activity, "Setting_50");
            PhonePackageSettings.show(activity);
            break;
        case R.string.view_machine_code:
            OtherSettings.showImeiInfo(activity);
            break;
        case R.string.ocr_open_dmandroid: {
            ConfirmDialog.open(activity,
                    "此项设置将引导您打开星语安卓辅助功能，"
                    + "需要连接网络进行文字识别，并会消耗一定的网络流量，建议您在无线网络环境下使用。您确定要引导打开辅助功能吗？",
                    new ScreenShotPermissionListener());
        	}
        	break;
        case R.string.my_software_update:
			ExperienceChecker.startCheck(activity);
			break;
        case R.string.listtouchformtheme_set:{
	    	Analytics.onEvent(activity, "Setting_53");
	    	// Toggles between the two list themes. The default must match the one in
	    	// OtherItemsRefresher.
	    	int oldValue = Settings.System.getInt(activity.getContentResolver(),
	    			"ListTouchFormSet",
	    			ListTouchFormActivity.LISTTOUCHFORMTHEME_1);
	    	if (oldValue == ListTouchFormActivity.LISTTOUCHFORMTHEME_1) {
	    		Settings.System.putInt(activity.getContentResolver(),
	    				"ListTouchFormSet",
	    				ListTouchFormActivity.LISTTOUCHFORMTHEME_2);
	    		// The value is mirrored into SpeechManager's own store as well as the system
	    		// setting, so both must be written together.
	    		SpeechManager.getInstance().putInt("ListTouchFormSet",ListTouchFormActivity.LISTTOUCHFORMTHEME_2);
	    		SpeechManager.getInstance().speak("切换为" + activity.getString(R.string.listtouchformtheme_2));
	    		cmdItem.cmdDes = activity.getString(R.string.listtouchformtheme_2);
	    	} else {
	    		Settings.System.putInt(activity.getContentResolver(), 
	    				"ListTouchFormSet",
	    				ListTouchFormActivity.LISTTOUCHFORMTHEME_1);
	    		SpeechManager.getInstance().putInt("ListTouchFormSet",ListTouchFormActivity.LISTTOUCHFORMTHEME_1);
	    		SpeechManager.getInstance().speak("切换为" + activity.getString(R.string.listtouchformtheme_1));
	    		cmdItem.cmdDes = activity.getString(R.string.listtouchformtheme_1);
	    	}
	    	activity.mListAdapter.notifyDataSetChanged();
	    	// Notified after the label change so the new theme is applied to the updated list.
	    	activity.notifyThemeChange();
        	}
        	break;
        case R.string.set_screen_brigntness: {
        	Analytics.onEvent(activity, "Setting_52");
			
        	Intent intent = new Intent(activity, BrigntnessSetting.class);
			// Request code 10010 must match handleActivityResult, or the brightness label will not
			// refresh.
			activity.startActivityForResult(intent, 10010);
        	}
			break;
        case R.string.reset_accessibility: {
            Analytics.onEvent(activity, "Setting_54");

            Intent intent = new Intent(activity, DialogActivity.class);
            // On API 28 and above, the prompt explains how to restore the service by hand; below
            // that, it asks for confirmation to reset.
            if (Build.VERSION.SDK_INT >= 28) {
                intent.putExtra(
                        "PromptString",
                        "请在屏幕的右上角点击更多选项按钮，点击恢复默认设置，再到下载服务列表中，选择星语安卓，点击进入重新开启星语安卓服务，如果您找不到下载服务，可以滚动屏幕查看。");
            } else {
                intent.putExtra("PromptString", "此项设置将引导您先关闭系统辅助功能，然后再打开。"
                    + "只有当您在第三方应用中无法进行读屏时才请操作此选项。您确定要重设系统辅助功能吗？");
            }
            // Request code 19 is not handled by handleActivityResult here.
            activity.startActivityForResult(intent, 19);
			break;
        }
        case R.string.bootanim_playsound:{
            Intent intent = new Intent("com.elvator.SystemOptionService");
            // The tapped CmdItem is passed in so the connection can update its label after the
            // write.
            activity.bindService(intent, new BootAnimSoundConnection(cmdItem), Context.BIND_AUTO_CREATE);
        }
            break;
        case R.string.wakeup_with_keys_power_and_dpaddown:{
            Intent intent = new Intent("com.elvator.SystemOptionService");
            activity.bindService(intent, new WakeupKeysConnection(cmdItem), Context.BIND_AUTO_CREATE);
        }
            break;
        default:
            break;
        }
    }
}
