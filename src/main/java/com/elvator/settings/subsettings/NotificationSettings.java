/*
 * Holds the shared static state and page configurations behind the voice prompt settings page and
 * its sub-lists. showVoicePromptMenu stores the hosting activity in the activity field, which the
 * refreshers, click listeners and repeat tasks read, and enters the main page filled by
 * MainListRefresher. showCustomEffectMenu enters the custom effect list. In the custom effect
 * flow, data passes through static fields: pendingEffectKeyId and pendingEffectValueId carry the
 * touched row's title id, and selectedEffectId carries the chosen slot. The handler runs the clear
 * and save tasks, which repeat every 1200 ms while their list stays visible.
 */
package com.elvator.settings.subsettings;

import android.os.Handler;
import android.widget.AdapterView;

import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.TouchActionListener;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;
import com.elvator.support.ui.CommonListActivity;

public final class NotificationSettings
{
    /**
     * This stays null until showVoicePromptMenu runs, and the refreshers and click listeners
     * dereference it without a check. That method must therefore be called before any list here is
     * shown or touched.
     */
    static CommonListActivity activity = null;

    static Handler handler;
    static {
        // A Handler built with no arguments attaches to the looper of the thread that first
        // initialises this class, and the clear and save tasks run on that thread.
        handler = new Handler();
    }

    /**
     * Built for the PAGE_VOICE_PROMPT page and passed as the item click listener of the main page.
     */
    private static AdapterView.OnItemClickListener mainItemClickListener = new MainItemClickListener(MainItemClickListener.PAGE_VOICE_PROMPT);
    /**
     * Item click listener for the notify state sub-list; it flips the flags named in
     * notifyStateKeys.
     */
    static AdapterView.OnItemClickListener notifyStateClickListener = new NotifyStateClickListener();

    /**
     * notifyStateTitleIds and notifyStateKeys are parallel arrays: index i pairs a row title with
     * its preference key. NotifyStateClickListener hard-codes indices 0 to 8 in this order, so
     * both arrays must keep the same nine entries in the same order.
     */
    static int[] notifyStateTitleIds;
    static {
        notifyStateTitleIds = (new int[] {
            R.string.notify_record_state, R.string.notify_airplane_state, R.string.notify_data_network_state,
            R.string.notify_wifi_state, R.string.notify_bluetooth_state, R.string.notify_battery_state,
            R.string.notify_unread_sms_num, R.string.notify_missed_call_num, R.string.notify_qq_mm_state
        });
    }

    static String[] notifyStateKeys;
    static {
        notifyStateKeys = (new String[] {
            "NotifyRecordState", "NotifyAirplaneState", "NotifyDataNetworkState",
            "NotifyWifiState", "NotifyBTState", "NotifyBatteryState",
            "NotifyUnreadMsgNum", "NotifyMissedCallNum", "NotifyQQMMState"
        });
    }

    static ItemListLoader notifyStateRefresher = new NotifyStateRefresher();

    static SettingItem vibrateWithVoiceItem;
    static {
        vibrateWithVoiceItem = new SettingItem(R.string.vibratewithvoice, 0, 1, "VibrateWithVoice",
                new int[] { R.string.open, R.string.close }, null,
                new boolean[] { true, false }, R.string.vibratewithvoiceset_w, SettingsHelpText.helpText);
    }
    static SettingItem effectPromptItem;
    static SettingItem effectVolumeItem;
    static SettingItem readNormalModeItem;
    static {
        // The int array lists 1, 2, 3, 4, 5 and 0 beside six choice titles that end with close.
        // The boolean items below pass null in this position and a boolean array after it instead.
        effectPromptItem = new SettingItem(R.string.effectprompt, 1, 2, "EffectPromptSolution",
                new int[] { R.string.elvator_effect_solutiona, R.string.elvator_effect_solutionb,
                        R.string.elvator_effect_solutionc, R.string.talkback_effect_solution,
                        R.string.custom_effect_solution, R.string.close },
                new int[] { 1, 2, 3, 4, 5, 0 }, null, R.string.effectprompt_w, SettingsHelpText.helpText);
        // The values run 2, 1, 0 against effectvolume3, effectvolume2, effectvolume1, so each
        // stored number is one less than the digit in its title.
        effectVolumeItem = new SettingItem(R.string.effectvolume, 1, 2, "AudioEffectVolume",
                new int[] { R.string.effectvolume3, R.string.effectvolume2, R.string.effectvolume1 },
                new int[] { 2, 1, 0 }, null, R.string.effectvolume_w, SettingsHelpText.helpText);
        readNormalModeItem = new SettingItem(R.string.global_read_mode, 0, 0, "ReadNormalMode",
                new int[] { R.string.normal_mode, R.string.advance_mode },
                null, new boolean[] { true, false }, R.string.global_read_mode_w, SettingsHelpText.helpText);
    }
    static SettingItem allowReportToastItem;
    static SettingItem allowReportNotificationItem;
    static SettingItem allowReportListScrollItem;
    static SettingItem allowReportOperateTipItem;
    static SettingItem readImageInfoItem;
    static SettingItem readButtonInfoItem;
    static SettingItem readingElementTypeItem;
    static SettingItem useAudioFocusItem;
    static {
        // allowReportToastItem and readingElementTypeItem pass their own title id as the last id
        // argument, where the other items pass a separate _w id.
        allowReportToastItem = new SettingItem(R.string.report_toast_notification, 0, 0, "AllowReportToastInfo",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.report_toast_notification, SettingsHelpText.helpText);
        // AllowReportNotificationInfo is the same key that NotificationReportClickListener writes
        // and MainListRefresher reads for its three-way description.
        allowReportNotificationItem = new SettingItem(R.string.report_system_notification, 0, 1, "AllowReportNotificationInfo",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.report_system_notification_w, SettingsHelpText.helpText);
        allowReportListScrollItem = new SettingItem(R.string.report_list_scroll_info, 0, 0, "AllowReportListScrollInfo",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.report_list_scroll_info_w, SettingsHelpText.helpText);
        allowReportOperateTipItem = new SettingItem(R.string.report_operation_help_info, 0, 0, "AllowReportOperateTipInfo",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.report_operation_help_info_w, SettingsHelpText.helpText);
        readImageInfoItem = new SettingItem(R.string.readimageinfo, 0, 1, "ReadImageInfo",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.readimageinfo_w, SettingsHelpText.helpText);
        readButtonInfoItem = new SettingItem(R.string.readbuttoninfo, 0, 0, "ReadButtonInfo",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.readbuttoninfo_w, SettingsHelpText.helpText);
        readingElementTypeItem = new SettingItem(R.string.reading_element_type, 0, 0, "ReadingElementType",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.reading_element_type, SettingsHelpText.helpText);
        useAudioFocusItem = new SettingItem(R.string.use_audio_focus, 0, 0, "UseAudioFocus",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.use_audio_focus_w, SettingsHelpText.helpText);
    }
    static SettingItem qqNotificationReportItem;
    static SettingItem qqNotificationReportOldItem;
    static SettingItem mmNotificationReportItem;
    static {
        // These two items share the QQNotificationReport key but list different choices, and
        // MainListRefresher picks one by the needDmSpecialHandleForQQChat flag. Example: a stored
        // 2 is one of the three-choice item's values but not one of the two-choice item's.
        qqNotificationReportItem = new SettingItem(R.string.report_qq_notification, 1, 1, "QQNotificationReport",
                new int[] { R.string.report_all_qq_notification, R.string.only_report_current_notification, R.string.close },
                new int[] { 1, 2, 0 }, null,
                R.string.report_qq_notification_w, SettingsHelpText.helpText);
        qqNotificationReportOldItem = new SettingItem(R.string.report_qq_notification, 1, 1, "QQNotificationReport",
                new int[] { R.string.open, R.string.close },
                new int[] { 1, 0 }, null, R.string.report_qq_notification_w, SettingsHelpText.helpText);
        // The MM item stores 0, 1 and 2 in choice order, so close is 2 here, unlike the QQ items
        // where close is 0.
        mmNotificationReportItem = new SettingItem(R.string.report_mm_notification, 1, 0, "MMNotificationReportV1",
                new int[] { R.string.report_name_and_msg, R.string.report_name_only, R.string.close },
                new int[] { 0, 1, 2 }, null,
                R.string.report_mm_notification_w, SettingsHelpText.helpText);
    }

    static SettingItem volumeChangeReportItem;
    static {
        volumeChangeReportItem = new SettingItem(R.string.report_volume_changed_notification, 0, 1, "VolumeChangeNotificationReport",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.report_volume_changed_notification_w, SettingsHelpText.helpText);
    }

    static SettingItem combineReportItem;
    static {
        combineReportItem = new SettingItem(R.string.combinereport, 0, 1, "CombineReport",
                new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false },
                R.string.combinereport_w, SettingsHelpText.helpText);
    }
    /**
     * itemIdsNewSdk is used at SDK 14 and above and lists 14 title ids. itemIdsLegacy lists 9,
     * with the QQ and MM ids placed before the system notification id.
     */
    static int[] itemIdsNewSdk;
    static {
        itemIdsNewSdk = (new int[] {
            R.string.vibratewithvoice, R.string.effectprompt, R.string.effectvolume, R.string.report_system_notification, R.string.report_qq_notification,
            R.string.report_mm_notification, R.string.report_volume_changed_notification, R.string.report_list_scroll_info, R.string.report_operation_help_info,
            R.string.readbuttoninfo, R.string.readimageinfo, R.string.reading_element_type, R.string.use_audio_focus, R.string.combinereport
        });
    }
    static int[] itemIdsLegacy;
    static {
        itemIdsLegacy = (new int[] {
                R.string.vibratewithvoice, R.string.effectprompt, R.string.effectvolume, R.string.report_qq_notification, R.string.report_mm_notification,
                R.string.report_system_notification, R.string.report_list_scroll_info, R.string.use_audio_focus, R.string.combinereport
        });
    }
    static ItemListLoader mainListRefresher = new MainListRefresher();
    /**
     * CustomEffectMenuSelectListener writes this and ClearEffectKeyTask reads it. The initial 0
     * matches no R.string id, so a run before any touch writes nothing.
     */
    static int pendingEffectKeyId = 0;

    static Runnable clearEffectKeyTask;
    static {
        // One shared instance, so removeCallbacks with this field cancels whichever run is queued.
        clearEffectKeyTask = new ClearEffectKeyTask();
    }

    /**
     * CustomEffectSelectListener writes this and SaveEffectValueTask reads it. The initial 0 falls
     * to effectIndex's default branch and becomes 4.
     */
    static int pendingEffectValueId = 0;

    private static ItemListLoader customEffectListRefresher = new CustomEffectListRefresher();
    /**
     * Shared so that CustomEffectSelectListener can cancel a queued run with removeCallbacks
     * before starting a new one.
     */
    static Runnable saveEffectValueTask = new SaveEffectValueTask();

    /**
     * CustomEffectClickListener sets this before a slot's choice list opens. SaveEffectValueTask
     * maps it to a key, and any id outside its cases, the initial 0 included, falls back to
     * CustomActionableEffectKey.
     */
    static int selectedEffectId;

    /**
     * Each of the eight slot items lists the same five choices with values 0 to 4. This matches
     * SaveEffectValueTask.effectIndex, which maps effect1 through effect4 to 0 through 3 and
     * everything else, effect_closed included, to 4. The keys are the ones ClearEffectKeyTask and
     * SaveEffectValueTask write.
     */
    static SettingItem clickEffectItem = new SettingItem(R.string.click, 1, 0, "CustomClickEffectKey",
            new int[] { R.string.effect1, R.string.effect2, R.string.effect3, R.string.effect4, R.string.effect_closed },
            new int[] { 0, 1, 2, 3, 4 }, null, R.string.single_effect_select, SettingsHelpText.helpText);
    static SettingItem longClickEffectItem = new SettingItem(R.string.longclick, 1, 0, "CustomLongClickEffectKey",
            new int[] { R.string.effect1, R.string.effect2, R.string.effect3, R.string.effect4, R.string.effect_closed },
            new int[] { 0, 1, 2, 3, 4 }, null, R.string.single_effect_select, SettingsHelpText.helpText);
    static SettingItem scrollEffectItem = new SettingItem(R.string.scroll, 1, 0, "CustomScrollEffectKey",
            new int[] { R.string.effect1, R.string.effect2, R.string.effect3, R.string.effect4, R.string.effect_closed },
            new int[] { 0, 1, 2, 3, 4 }, null, R.string.single_effect_select, SettingsHelpText.helpText);
    static SettingItem scrollToHeaderEffectItem = new SettingItem(R.string.scrolltohead, 1, 0, "CustomScrollToHeaderEffectKey",
            new int[] { R.string.effect1, R.string.effect2, R.string.effect3, R.string.effect4, R.string.effect_closed },
            new int[] { 0, 1, 2, 3, 4 }, null, R.string.single_effect_select, SettingsHelpText.helpText);
    static SettingItem scrollToEndEffectItem = new SettingItem(R.string.scrolltoend, 1, 0, "CustomScrollToEndEffectKey",
            new int[] { R.string.effect1, R.string.effect2, R.string.effect3, R.string.effect4, R.string.effect_closed },
            new int[] { 0, 1, 2, 3, 4 }, null, R.string.single_effect_select, SettingsHelpText.helpText);
    static SettingItem actionableEffectItem = new SettingItem(R.string.actionable, 1, 0, "CustomActionableEffectKey",
            new int[] { R.string.effect1, R.string.effect2, R.string.effect3, R.string.effect4, R.string.effect_closed },
            new int[] { 0, 1, 2, 3, 4 }, null, R.string.single_effect_select, SettingsHelpText.helpText);
    static SettingItem unactionableEffectItem = new SettingItem(R.string.unactionable, 1, 0, "CustomUnactionableEffectKey",
            new int[] { R.string.effect1, R.string.effect2, R.string.effect3, R.string.effect4, R.string.effect_closed },
            new int[] { 0, 1, 2, 3, 4 }, null, R.string.single_effect_select, SettingsHelpText.helpText);
    static SettingItem newWindowEffectItem = new SettingItem(R.string.newwindow, 1, 0, "CustomNewWindowEffectKey",
            new int[] { R.string.effect1, R.string.effect2, R.string.effect3, R.string.effect4, R.string.effect_closed },
            new int[] { 0, 1, 2, 3, 4 }, null, R.string.single_effect_select, SettingsHelpText.helpText);

    /**
     * CustomEffectClickListener passes this to enterLevel, so touches in a slot's choice list
     * reach CustomEffectSelectListener.
     */
    static TouchActionListener customEffectSelectListener = new CustomEffectSelectListener();

    private static AdapterView.OnItemClickListener customEffectClickListener = new CustomEffectClickListener();

    /**
     * Created on the first showCustomEffectMenu call and reused after that.
     */
    private static TouchActionListener customEffectMenuSelectListener = null;

    /**
     * Enters the custom effect page as a new level of the given activity. The listeners on that
     * page read the static activity field, not this parameter.
     */
    public static void showCustomEffectMenu(final ListTouchFormActivity activity)
    {
        if (customEffectMenuSelectListener == null)
        {
            customEffectMenuSelectListener = new CustomEffectMenuSelectListener();
        }

        // CustomEffectListRefresher fills both loader arguments, and item clicks go to
        // customEffectClickListener. customEffectMenuSelectListener is passed separately to handle
        // touches.
        final ListPageConfig listPage = new ListPageConfig(null, customEffectClickListener, customEffectListRefresher,
                customEffectListRefresher);
        listPage.setStrings("自定义音效选择界面", "可以在此界面选择自定义的音效");

        activity.notifyNewLevelEnter(activity, listPage, customEffectMenuSelectListener);
    }

    public static void showVoicePromptMenu(final CommonListActivity listActivity)
    {
        // Later callbacks and tasks read this field, so it is set before the page is entered.
        NotificationSettings.activity = listActivity;

        final ListPageConfig listPage = new ListPageConfig(null, mainItemClickListener, mainListRefresher, mainListRefresher);
        listPage.setStrings(NotificationSettings.activity.getString(R.string.voicepromptsetting_w),
                NotificationSettings.activity.getString(R.string.voicepromptsetting_w) + SettingsHelpText.helpText);
        NotificationSettings.activity.notifyNewLevelEnter(NotificationSettings.activity, listPage);
    }

    /**
     * Returns true for exactly the eight slot title ids that CustomEffectListRefresher lists, and
     * false for any other id.
     */
    public static boolean isCustomEffectKey(final int cmdId)
    {
        switch (cmdId) {
            case R.string.click:
            case R.string.longclick:
            case R.string.newwindow:
            case R.string.scroll:
            case R.string.scrolltohead:
            case R.string.scrolltoend:
            case R.string.actionable:
            case R.string.unactionable:
                return true;
        }
        return false;
    }
}
