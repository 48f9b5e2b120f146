/*
 * Rebuilds the shared item list for the voice prompt settings page from stored preferences and
 * device checks. Rows are added in stages. First comes a serial report row whose description is
 * derived from two flags. Next come the SettingItem rows built by SettingItem.buildItemList from
 * an id list chosen by SDK level. A lucky money row is then inserted at a fixed position, and
 * optional rows are appended depending on device support, SDK level and installed packages. For
 * plain on/off rows the description is the literal "开启" when the stored flag is true and "关闭"
 * otherwise.
 */
package com.elvator.settings.subsettings;

import android.os.Build;
import android.provider.Settings;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.push.PushConfig;
import com.elvator.settings.DmSetting;
import com.elvator.settings.R;

final class MainListRefresher implements ItemListLoader
{
    @Override
    public final void doSomethingWithItemList()
    {
        // Clearing first makes each call rebuild the list from scratch, so rows never pile up
        // across refreshes.
        NotificationSettings.activity.mItemList.clear();

        final boolean serialNumberPromptEnabled = SpeechManager.getInstance().getBoolean("SerialNumberPromptEnabled", false);
        // The two defaults differ: an unset SerialNumberPromptEnabled counts as false, but an
        // unset SerialNumberPromptAtFirst counts as true.
        final boolean serialNumberPromptAtFirst = SpeechManager.getInstance().getBoolean("SerialNumberPromptAtFirst", true);

        // Example: Enabled true with AtFirst false gives serial_report_later, while Enabled false
        // gives close whatever AtFirst holds. SerialReportClickListener writes these same two
        // keys.
        String description = null;
        if (serialNumberPromptEnabled) {
            if (serialNumberPromptAtFirst) {
                description = NotificationSettings.activity.getString(R.string.serial_report_first);
            }
            else {
                description = NotificationSettings.activity.getString(R.string.serial_report_later);
            }
        }
        else {
            description = NotificationSettings.activity.getString(R.string.close);
        }
        // This row is added right after the clear, so it sits at index 0.
        NotificationSettings.activity.mItemList.add(new CmdItem(R.string.serial_report_mode, NotificationSettings.activity.getString(R.string.serial_report_mode), description));

        // The flag picks between two SettingItems that share the key QQNotificationReport. When
        // the flag is true or unset, the three-choice item (values 1, 2 and 0) is used; otherwise
        // the two-choice item (values 1 and 0).
        final boolean needDmSpecialHandleForQQChat = SpeechManager.getInstance().getBoolean("needDmSpecialHandleForQQChat", true);
        // The array holds sixteen SettingItems, while itemIdsNewSdk names 14 title ids and
        // itemIdsLegacy names 9. Neither id list includes the titles of readNormalModeItem or
        // allowReportToastItem.
        final SettingItem[] array = { NotificationSettings.vibrateWithVoiceItem, NotificationSettings.effectPromptItem,
                NotificationSettings.effectVolumeItem, NotificationSettings.readNormalModeItem,
                NotificationSettings.allowReportNotificationItem, NotificationSettings.mmNotificationReportItem,
                NotificationSettings.volumeChangeReportItem, NotificationSettings.allowReportToastItem,
                NotificationSettings.allowReportListScrollItem, NotificationSettings.allowReportOperateTipItem,
                NotificationSettings.readImageInfoItem, NotificationSettings.readButtonInfoItem,
                NotificationSettings.readingElementTypeItem, NotificationSettings.useAudioFocusItem,
                needDmSpecialHandleForQQChat ? NotificationSettings.qqNotificationReportItem
                        : NotificationSettings.qqNotificationReportOldItem,
                NotificationSettings.combineReportItem };
        // At SDK level 14 and above, itemIdsNewSdk is used and the system notification row's
        // description is then rewritten.
        if (Build.VERSION.SDK_INT >= 14) {
            SettingItem.buildItemList(NotificationSettings.activity, NotificationSettings.itemIdsNewSdk, array);
            for (final ListItem listItem : NotificationSettings.activity.mItemList) {
                if (listItem instanceof CmdItem) {
                    final CmdItem item = (CmdItem) listItem;
                    // Whatever description buildItemList gave this row is replaced with the
                    // three-way state that NotificationReportClickListener stores.
                    if (item.cmdStrId == R.string.report_system_notification) {
                        final boolean allowReportNotification = SpeechManager.getInstance().getBoolean("AllowReportNotificationInfo", false);
                        final boolean allowReportNotificationAppLabel = SpeechManager.getInstance().getBoolean("AllowReportNotificationAppLabel", true);
                        int res;

                        // Example: AllowReportNotificationInfo true with
                        // AllowReportNotificationAppLabel unset gives
                        // report_notification_content_and_app, because the label flag defaults to
                        // true. Info false gives close regardless of the label flag.
                        if (!allowReportNotification)
                            res = R.string.close;
                        else if (allowReportNotificationAppLabel)
                            res = R.string.report_notification_content_and_app;
                        else
                            res = R.string.report_notification_content_only;

                        item.cmdDes = NotificationSettings.activity.getString(res);
                    }
                }
            }
        }
        else {
            // Below SDK 14 the description rewrite is skipped, so the system notification row
            // keeps whatever buildItemList gave it.
            SettingItem.buildItemList(NotificationSettings.activity, NotificationSettings.itemIdsLegacy, array);
        }

        // Inserting at index 7 places the row at a fixed position among the built rows, so the
        // list must already hold at least seven rows at this point. EffectLuckyMoney defaults to
        // true.
        NotificationSettings.activity.mItemList.add(7, new CmdItem(R.string.effect_luckymoney,
                NotificationSettings.activity.getString(R.string.effect_luckymoney),
                SpeechManager.getInstance().getBoolean("EffectLuckyMoney", true) ? "开启" : "关闭"));

        // The cast requires the application context to be a DmSetting. The row is added when
        // isNoAinDevice() is true or the SDK level is 21 or higher.
        if (((DmSetting) NotificationSettings.activity.getApplicationContext()).isNoAinDevice() || Build.VERSION.SDK_INT >= 21) {
            NotificationSettings.activity.mItemList.add(new CmdItem(R.string.current_notify_state_settings,
                    NotificationSettings.activity.getString(R.string.current_notify_state_settings)));
        }

        // The wake-up report rows are hidden when the package "com.elvator.lockscreen" is
        // installed.
        if (!AppUtils.isPackageInstalled(NotificationSettings.activity, "com.elvator.lockscreen"))
        {
            // Both wake-up flags default to true when unset.
            NotificationSettings.activity.mItemList.add(new CmdItem(R.string.wakeup_report_time, NotificationSettings.activity.getString(
                    R.string.wakeup_report_time), SpeechManager.getInstance().getBoolean(
                    "WakeUpReportTime", true) ? "开启" : "关闭"));
            NotificationSettings.activity.mItemList.add(new CmdItem(R.string.wakeup_report_unread_msg_call,
                    NotificationSettings.activity.getString(R.string.wakeup_report_unread_msg_call), SpeechManager.getInstance().getBoolean(
                            "WakeUpReportUnreadMsgCall", true) ? "开启" : "关闭"));
        }

        // This row reads the system settings table rather than SpeechManager. Only a stored value
        // of exactly 1 shows as on, and PushConfig.getDefaultValue() is used when the key is
        // absent.
        NotificationSettings.activity.mItemList.add(new CmdItem(R.string.push_msg_remind, NotificationSettings.activity.getString(
                R.string.push_msg_remind),
                Settings.System.getInt(NotificationSettings.activity.getContentResolver(), PushConfig.V2_PUSH_NOTIFY_KEY, PushConfig.getDefaultValue()) == 1 ?
                        "开启" : "关闭"));

        // BatteryLowRemind defaults to true, but the row appears only when
        // AppUtils.isBatteryRemindSupported() returns true.
        if (AppUtils.isBatteryRemindSupported()) {
            NotificationSettings.activity.mItemList.add(new CmdItem(R.string.battery_low_remind, NotificationSettings.activity.getString(
                    R.string.battery_low_remind), SpeechManager.getInstance().getBoolean(
                            "BatteryLowRemind", true) ? "开启" : "关闭"));
        }

        // Unlike the other on/off rows here, ContentChangedPromptEnable defaults to false, so an
        // unset key shows as off.
        if (Build.VERSION.SDK_INT >= 19) {
            NotificationSettings.activity.mItemList.add(new CmdItem(R.string.contentchanged_prompt, NotificationSettings.activity.getString(
                    R.string.contentchanged_prompt), SpeechManager.getInstance().getBoolean(
                            "ContentChangedPromptEnable", false) ? "开启" : "关闭"));
        }
    }
}
