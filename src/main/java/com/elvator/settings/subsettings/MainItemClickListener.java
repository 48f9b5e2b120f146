/*
 * Dispatches taps on settings list rows to their actions. An instance built with PAGE_OTHER reads
 * rows from OtherSettings.activity and serves the other-settings and IMEI pages. One built with
 * PAGE_VOICE_PROMPT hands every tap to onVoicePromptItemClick, which reads
 * NotificationSettings.activity. Each branch flips a stored value and redraws, opens a new list
 * level, launches an activity, or binds a service whose connection object finishes the work
 * asynchronously. Each page's static activity must be set before its first tap.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.DialogActivity;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.push.PushConfig;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;
import com.elvator.settings.SettingsUtils;
import com.elvator.settings.timeswitch.TimeSwitchMachineSettings;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.InputDialog;

/**
 * Serves both the main page and the IMEI page, since ImeiInfoCallback reuses it. That is why IMEI
 * and SMS ids appear here. An instance made for the voice prompt page (PAGE_VOICE_PROMPT) handles
 * that page's rows instead: each case either flips a stored flag, opens a sub-level, or enters a
 * SettingItem level.
 */
final class MainItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Page selectors for the constructor; any value other than PAGE_VOICE_PROMPT takes the
     * other-settings path.
     */
    static final int PAGE_OTHER = 0;
    static final int PAGE_VOICE_PROMPT = 1;

    /** The two pages read different static activities, either of which may still be null. */
    private final int page;

    MainItemClickListener(int page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning right after ensures a voice prompt position is never looked up in the
        // other-settings list.
        if (page == PAGE_VOICE_PROMPT) {
            onVoicePromptItemClick(position);
            return;
        }
        // OtherItemsRefresher and ImeiInfoRefresher both fill the activity list with CmdItem rows,
        // so the cast holds for either page that uses this listener.
        CmdItem cmdItem = (CmdItem) activity.mItemList.get(position);
        switch (cmdItem.cmdStrId) {
        case R.string.send_code_to_dm:
            com.b.a.b.onEvent(activity, "Setting_56");
            // Opens a phone-type input. PhoneNumberValidator rejects text outside 8 to 15
            // characters, and SendCodeInputHandler receives the accepted number, requests the
            // IMEIs again and sends them by SMS.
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
            // Both ids fetch fresh IMEIs, and ImeiShareCallback keeps the id to choose between
            // copy and share once they arrive.
            SettingsUtils.requestImeis(activity, new ImeiShareCallback(cmdItem.cmdStrId));
            break;
        case R.string.long_press_volume_down:
            // volumeKeyItem is the SettingItem in OtherSettings keyed by "VolumeKeyBehaviour",
            // with two options.
            volumeKeyItem.enterLevel(activity, null);
            break;
        case R.string.desktop_related_settings: {
			com.b.a.b.onEvent(activity, "Setting_51");
			// The desktop page uses desktopRefresher for both loader slots, and
			// DesktopItemClickListener handles its rows.
			ListPageConfig config = new ListPageConfig(null, desktopClickListener, 
					desktopRefresher, desktopRefresher);
			// The first string is the entry text; the second appends the shared help text to it.
			config.setStrings(activity.getString(R.string.desktop_related_settings_w), 
					activity.getString(R.string.desktop_related_settings_w) 
					+ SettingsHelpText.helpText);
			activity.notifyNewLevelEnter(activity, config);
			}
			break;
        case R.string.phonepackage_manager:
            com.b.a.b.onEvent(activity, "Setting_50");
            PhonePackageSettings.show(activity);
            break;
        case R.string.view_machine_code:
            OtherSettings.showImeiInfo(activity);
            break;
        case R.string.ocr_open_dmandroid: {
            // ScreenShotPermissionListener acts only when the user confirms; cancelling does
            // nothing.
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
	    	com.b.a.b.onEvent(activity, "Setting_53");
	    	// The theme lives in a system setting that defaults to THEME_1. Any value other than
	    	// THEME_1 counts as the other theme, so every tap lands on one of the two.
	    	int oldValue = Settings.System.getInt(activity.getContentResolver(),
	    			"ListTouchFormSet",
	    			ListTouchFormActivity.LISTTOUCHFORMTHEME_1);
	    	if (oldValue == ListTouchFormActivity.LISTTOUCHFORMTHEME_1) {
	    		Settings.System.putInt(activity.getContentResolver(),
	    				"ListTouchFormSet",
	    				ListTouchFormActivity.LISTTOUCHFORMTHEME_2);
	    		// The same value is mirrored into SpeechManager's store so both copies stay in
	    		// step.
	    		SpeechManager.getInstance().putInt("ListTouchFormSet",ListTouchFormActivity.LISTTOUCHFORMTHEME_2);
	    		SpeechManager.getInstance().speak("切换为" + activity.getString(R.string.listtouchformtheme_2));
	    		// The row description is changed in place instead of rebuilding the list, so only
	    		// this row's text changes before the redraw.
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
	    	activity.notifyThemeChange();
        	}
        	break;
        case R.string.set_screen_brigntness: {
        	com.b.a.b.onEvent(activity, "Setting_52");
			
        	Intent intent = new Intent(activity, BrigntnessSetting.class);
			// Request code 10010 is the one OtherSettings.handleActivityResult recognizes; on
			// RESULT_OK it rebuilds the rows so the brightness description updates.
			activity.startActivityForResult(intent, 10010);
        	}
			break;
        case R.string.reset_accessibility: {
            com.b.a.b.onEvent(activity, "Setting_54");

            Intent intent = new Intent(activity, DialogActivity.class);
            // On SDK 28 and above, the prompt walks through restoring defaults and re-enabling the
            // service from the system accessibility screen. Below 28, it asks to confirm turning
            // system accessibility off and on again.
            if (Build.VERSION.SDK_INT >= 28) {
                intent.putExtra(
                        "PromptString",
                        "请在屏幕的右上角点击更多选项按钮，点击恢复默认设置，再到下载服务列表中，选择星语安卓，点击进入重新开启星语安卓服务，如果您找不到下载服务，可以滚动屏幕查看。");
            } else {
                intent.putExtra("PromptString", "此项设置将引导您先关闭系统辅助功能，然后再打开。"
                    + "只有当您在第三方应用中无法进行读屏时才请操作此选项。您确定要重设系统辅助功能吗？");
            }
            activity.startActivityForResult(intent, 19);
			break;
        }
        case R.string.bootanim_playsound:{
            // The service is reached by action name. The connection object receives the tapped
            // row, toggles the property once connected and unbinds itself.
            Intent intent = new Intent("com.elvator.SystemOptionService");
            activity.bindService(intent, new BootAnimSoundConnection(cmdItem), Context.BIND_AUTO_CREATE);
        }
            break;
        case R.string.wakeup_with_keys_power_and_dpaddown:{
            Intent intent = new Intent("com.elvator.SystemOptionService");
            // Same binding pattern as the boot-sound row, for the wake-up-by-keys property, which
            // defaults to false.
            activity.bindService(intent, new WakeupKeysConnection(cmdItem), Context.BIND_AUTO_CREATE);
        }
            break;
        // Rows without an action, such as the IMEI, second IMEI and MAC value rows, are ignored.
        default:
            break;
        }
    }

    /**
     * Rows of the voice prompt page (NotificationSettings), which keeps its own static activity.
     */
    private void onVoicePromptItemClick(int pos)
    {
        // position indexes NotificationSettings.activity's list, which that page's own loader
        // fills.
        int cmdStrId = ((CmdItem) NotificationSettings.activity.mItemList.get(pos)).cmdStrId;
        switch (cmdStrId) {
            case R.string.vibratewithvoice:
               {
                    // Every toggle on this page passes mainListRefresher so the voice prompt list
                    // is rebuilt with the new value.
                    SettingsUtils.toggleSetting("VibrateWithVoice", false,
                            NotificationSettings.mainListRefresher, NotificationSettings.activity);
                    break;
                }

            // Speaks "进入" before entering the SettingItem level. The report_mm_notification row
            // below enters its level without speaking.
            case R.string.effectprompt:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_9");
                SpeechManager.getInstance().speak("进入");
                NotificationSettings.effectPromptItem.enterLevel(NotificationSettings.activity, null);
                break;

            case R.string.effectvolume:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_10");
                SpeechManager.getInstance().speak("进入");
                NotificationSettings.effectVolumeItem.enterLevel(NotificationSettings.activity, null);
                break;

            case R.string.global_read_mode:
                SpeechManager.getInstance().speak("进入");
                NotificationSettings.readNormalModeItem.enterLevel(NotificationSettings.activity, null);
                break;

            case R.string.report_toast_notification:
                SettingsUtils.toggleSetting("AllowReportToastInfo", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.report_system_notification:{
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_14");

                // Builds the level from fixed title ids with no loaders.
                // NotificationReportClickListener receives this instance.
                final int[] titleIds = new int[] { R.string.report_notification_content_and_app, R.string.report_notification_content_only, R.string.close };
                final ListPageConfig listPage = new ListPageConfig(titleIds, new NotificationReportClickListener(this), null, null);
                listPage.setStrings(NotificationSettings.activity.getString(R.string.report_system_notification_w),
                        NotificationSettings.activity.getString(R.string.report_system_notification_w) + SettingsHelpText.helpText);
                NotificationSettings.activity.notifyNewLevelEnter(NotificationSettings.activity, listPage);
                break;
            }

            case R.string.report_list_scroll_info:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_16");
                SettingsUtils.toggleSetting("AllowReportListScrollInfo", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.report_operation_help_info:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_17");
                SettingsUtils.toggleSetting("AllowReportOperateTipInfo", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.readbuttoninfo:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_18");
                SettingsUtils.toggleSetting("ReadButtonInfo", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.readimageinfo:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_19");
                SettingsUtils.toggleSetting("ReadImageInfo", false,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.reading_element_type:
                SettingsUtils.toggleSetting("ReadingElementType", true, NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.use_audio_focus:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_20");
                SettingsUtils.toggleSetting("UseAudioFocus", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.combinereport:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_21");
                SettingsUtils.toggleSetting("CombineReport", false,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.current_notify_state_settings:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_22");
                showCurrentNotifyStateMenu();
                break;

            case R.string.serial_report_mode:
               {
                    SpeechManager.getInstance().speak("进入");
                    final int[] titleIds = new int[] { R.string.serial_report_first, R.string.serial_report_later, R.string.close };
                    // Same construction as the notification report level, with
                    // SerialReportClickListener handling the three options.
                    final ListPageConfig listPage = new ListPageConfig(titleIds, new SerialReportClickListener(this), null, null);
                    listPage.setStrings(NotificationSettings.activity.getString(R.string.serial_report_mode_w),
                            NotificationSettings.activity.getString(R.string.serial_report_mode_w) + SettingsHelpText.helpText);
                    NotificationSettings.activity.notifyNewLevelEnter(NotificationSettings.activity, listPage);
                }
                break;

            case R.string.contentchanged_prompt:
                SettingsUtils.toggleSetting("ContentChangedPromptEnable", false,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.battery_low_remind:
                SettingsUtils.toggleSetting("BatteryLowRemind", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.push_msg_remind:
               {
                    com.b.a.b.logEvent(NotificationSettings.activity, "Setting_23");
                    final String key = PushConfig.V2_PUSH_NOTIFY_KEY;
                    final int defaultValue = PushConfig.getDefaultValue();
                    // The stored int is flipped with 1 - v: 1 becomes 0 and announces "已关闭", and 0
                    // becomes 1 and announces "已开启". PushConfig supplies the default when the
                    // setting is absent.
                    final int v = Settings.System.getInt(NotificationSettings.activity.getContentResolver(), key, defaultValue);
                    Settings.System.putInt(NotificationSettings.activity.getContentResolver(), key, 1 - v);
                    SpeechManager.getInstance().announce(v == 1? "已关闭" : "已开启");
                    // Rebuild first, then redraw, so the row shows the new state.
                    NotificationSettings.mainListRefresher.doSomethingWithItemList();
                    NotificationSettings.activity.mListAdapter.notifyDataSetChanged();
                }
                break;

            case R.string.wakeup_report_time:
                SettingsUtils.toggleSetting("WakeUpReportTime", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.wakeup_report_unread_msg_call:
                SettingsUtils.toggleSetting("WakeUpReportUnreadMsgCall", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.effect_luckymoney:
                SettingsUtils.toggleSetting("EffectLuckyMoney", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.report_qq_notification:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_11");
                // While needDmSpecialHandleForQQChat is at its default true, this row opens a
                // level of choices; otherwise it acts as a plain switch on QQNotificationReport.
                if (SpeechManager.getInstance().getBoolean("needDmSpecialHandleForQQChat", true))
                {
                    SpeechManager.getInstance().speak("进入");
                    NotificationSettings.qqNotificationReportItem.enterLevel(NotificationSettings.activity, null);
                }
                else
                {
                    // A stored 1, which is also the default, becomes 0 and speaks "已关闭"; any other
                    // value becomes 1 and speaks "已开启".
                    final int reportValue = SpeechManager.getInstance().getInt("QQNotificationReport", 1);
                    SpeechManager.getInstance().putInt("QQNotificationReport", reportValue == 1? 0 : 1);
                    SpeechManager.getInstance().speak(reportValue == 1? "已关闭" : "已开启");
                    NotificationSettings.mainListRefresher.doSomethingWithItemList();
                    NotificationSettings.activity.mListAdapter.notifyDataSetChanged();
                }
                break;

            case R.string.report_mm_notification:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_12");
                NotificationSettings.mmNotificationReportItem.enterLevel(NotificationSettings.activity, null);
                break;

            case R.string.report_volume_changed_notification:
                com.b.a.b.logEvent(NotificationSettings.activity, "Setting_15");
                SettingsUtils.toggleSetting("VolumeChangeNotificationReport", false,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;
        }
    }

    /**
     * Opens the current-state report level with NotificationSettings' own listener and loader.
     * Only enterString is set, unlike the other levels, which use setStrings.
     */
    private static void showCurrentNotifyStateMenu() {
        final ListPageConfig listPage = new ListPageConfig(null, NotificationSettings.notifyStateClickListener,
                NotificationSettings.notifyStateRefresher, NotificationSettings.notifyStateRefresher);
        listPage.enterString = "当前状态播报设置界面";
 
        NotificationSettings.activity.notifyNewLevelEnter(NotificationSettings.activity, listPage);
    }
}
