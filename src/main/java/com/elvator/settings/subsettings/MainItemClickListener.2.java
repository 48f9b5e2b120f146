package com.elvator.settings.subsettings;

import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.sdk.Analytics;
import com.elvator.common.CmdItem;
import com.elvator.common.ListPageConfig;
import com.elvator.common.SpeechManager;
import com.elvator.push.PushConfig;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;
import com.elvator.settings.SettingsUtils;

/**
 * Handles clicks on the main voice prompt list. Each case either flips a stored flag, opens a
 * sub-level, or enters a SettingItem level.
 */
final class MainItemClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // pos indexes the shared item list, so it is only valid while that list holds the entries
        // built by MainListRefresher.
        int cmdStrId = ((CmdItem) NotificationSettings.activity.mItemList.get(pos)).cmdStrId;
        switch (cmdStrId) {
            case R.string.vibratewithvoice:
               {
                    // The boolean passed to toggleSetting matches the default used when the flag
                    // was never stored. For example, false here pairs with "VibrateWithVoice"
                    // defaulting to off.
                    SettingsUtils.toggleSetting("VibrateWithVoice", false,
                            NotificationSettings.mainListRefresher, NotificationSettings.activity);
                    break;
                }

            case R.string.effectprompt:
                Analytics.logEvent(NotificationSettings.activity, "Setting_9");
                SpeechManager.getInstance().speak("进入");
                NotificationSettings.effectPromptItem.enterLevel(NotificationSettings.activity, null);
                break;

            case R.string.effectvolume:
                Analytics.logEvent(NotificationSettings.activity, "Setting_10");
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
                Analytics.logEvent(NotificationSettings.activity, "Setting_14");

                // The display order must match the cases in NotificationReportClickListener, which
                // reads back the selected id rather than the position.
                final int[] titleIds = new int[] { R.string.report_notification_content_and_app, R.string.report_notification_content_only, R.string.close };
                final ListPageConfig listPage = new ListPageConfig(titleIds, new NotificationReportClickListener(this), null, null);
                listPage.setStrings(NotificationSettings.activity.getString(R.string.report_system_notification_w),
                        NotificationSettings.activity.getString(R.string.report_system_notification_w) + SettingsHelpText.helpText);
                NotificationSettings.activity.notifyNewLevelEnter(NotificationSettings.activity, listPage);
                break;
            }

            case R.string.report_list_scroll_info:
                Analytics.logEvent(NotificationSettings.activity, "Setting_16");
                SettingsUtils.toggleSetting("AllowReportListScrollInfo", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.report_operation_help_info:
                Analytics.logEvent(NotificationSettings.activity, "Setting_17");
                SettingsUtils.toggleSetting("AllowReportOperateTipInfo", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.readbuttoninfo:
                Analytics.logEvent(NotificationSettings.activity, "Setting_18");
                SettingsUtils.toggleSetting("ReadButtonInfo", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.readimageinfo:
                Analytics.logEvent(NotificationSettings.activity, "Setting_19");
                SettingsUtils.toggleSetting("ReadImageInfo", false,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.reading_element_type:
                SettingsUtils.toggleSetting("ReadingElementType", true, NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.use_audio_focus:
                Analytics.logEvent(NotificationSettings.activity, "Setting_20");
                SettingsUtils.toggleSetting("UseAudioFocus", true,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.combinereport:
                Analytics.logEvent(NotificationSettings.activity, "Setting_21");
                SettingsUtils.toggleSetting("CombineReport", false,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;

            case R.string.current_notify_state_settings:
                Analytics.logEvent(NotificationSettings.activity, "Setting_22");
                showCurrentNotifyStateMenu();
                break;

            case R.string.serial_report_mode:
               {
                    SpeechManager.getInstance().speak("进入");
                    final int[] titleIds = new int[] { R.string.serial_report_first, R.string.serial_report_later, R.string.close };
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
                    Analytics.logEvent(NotificationSettings.activity, "Setting_23");
                    // This value is kept in Settings.System, not in SpeechManager, so other
                    // packages can read the same value.
                    final String key = PushConfig.V2_PUSH_NOTIFY_KEY;
                    final int defaultValue = PushConfig.getDefaultValue();
                    final int v = Settings.System.getInt(NotificationSettings.activity.getContentResolver(), key, defaultValue);
                    // 1 - v flips 0 and 1, and any other stored value becomes a value that is
                    // neither of them. The spoken text treats only 1 as on.
                    Settings.System.putInt(NotificationSettings.activity.getContentResolver(), key, 1 - v);
                    SpeechManager.getInstance().announce(v == 1? "已关闭" : "已开启");
                    NotificationSettings.mainListRefresher.doSomethingWithItemList();
                    // After refreshing the item list the adapter must be notified, or the row
                    // keeps showing its old description.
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
                Analytics.logEvent(NotificationSettings.activity, "Setting_11");
                // Must use the same default as MainListRefresher, so that this handler behaves
                // like whichever item variant is displayed.
                if (SpeechManager.getInstance().getBoolean("needDmSpecialHandleForQQChat", true))
                {
                    SpeechManager.getInstance().speak("进入");
                    NotificationSettings.qqNotificationReportItem.enterLevel(NotificationSettings.activity, null);
                }
                else
                {
                    final int v2 = SpeechManager.getInstance().getInt("QQNotificationReport", 1);
                    // Only 1 counts as on. Any other stored value, including 2 written by the
                    // three-way variant, flips to 1.
                    SpeechManager.getInstance().putInt("QQNotificationReport", v2 == 1? 0 : 1);
                    SpeechManager.getInstance().speak(v2 == 1? "已关闭" : "已开启");
                    NotificationSettings.mainListRefresher.doSomethingWithItemList();
                    NotificationSettings.activity.mListAdapter.notifyDataSetChanged();
                }
                break;

            case R.string.report_mm_notification:
                Analytics.logEvent(NotificationSettings.activity, "Setting_12");
                NotificationSettings.mmNotificationReportItem.enterLevel(NotificationSettings.activity, null);
                break;

            case R.string.report_volume_changed_notification:
                Analytics.logEvent(NotificationSettings.activity, "Setting_15");
                SettingsUtils.toggleSetting("VolumeChangeNotificationReport", false,
                        NotificationSettings.mainListRefresher, NotificationSettings.activity);
                break;
        }
    }

    /**
     * Opens the per-state toggle list, which uses a single refresher as both its loader and its
     * refresh callback.
     */
    private static void showCurrentNotifyStateMenu() {
        final ListPageConfig listPage = new ListPageConfig(null, NotificationSettings.notifyStateClickListener,
                NotificationSettings.notifyStateRefresher, NotificationSettings.notifyStateRefresher);
        listPage.enterString = "当前状态播报设置界面";
 
        NotificationSettings.activity.notifyNewLevelEnter(NotificationSettings.activity, listPage);
    }
}
