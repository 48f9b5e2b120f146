package com.elvator.common;

import com.elvator.settings.R;

/**
 * String ids of the key table (device.KeyCodes): actionN names the shortcut function with id N,
 * the key fields name the keys and key combinations; plus the list's serial-number texts and the
 * push message operations.
 */
public final class StringRes {
	// 快捷功能
	public static final int action1 = R.string.st_openclose_revert_counter;
	/**
	 * Field names carry the function id, not a position, so ids that this table does not name,
	 * such as 2, 24 and 25, are skipped.
	 */
	public static final int action3 = R.string.st_report_time_and_revertcounter;
	public static final int action4 = R.string.st_openclose_voice;
	public static final int action5 = R.string.st_openclose_dmphoneapp;
	public static final int action6 = R.string.st_popup_menu;
	public static final int action7 = R.string.st_open_virtual_window;
	public static final int action8 = R.string.st_start_record;
	public static final int action9 = R.string.st_start_voice_assistant;
	public static final int action10 = R.string.st_switch_screen_dim_state;
	public static final int action11 = R.string.st_open_notification_bar;
	public static final int action12 = R.string.st_open_dm_apps;
	public static final int action13 = R.string.st_open_system_apps;
	public static final int action14 = R.string.st_launch_iflytek_yudian;
	public static final int action15 = R.string.st_start_pause_dmmusic;
	public static final int action16 = R.string.st_start_pause_dmbook;
	public static final int action17 = R.string.st_focus_first_edittext;
	public static final int action18 = R.string.st_recent_apps;
	public static final int action19 = R.string.image_or_button_translation;
	public static final int action20 = R.string.st_list_scroll_last_page;
	public static final int action21 = R.string.st_list_scroll_next_page;
	public static final int action22 = R.string.st_move_focus_top;
	public static final int action23 = R.string.st_move_focus_bottom;
	public static final int action26 = R.string.st_screencap;
	public static final int action27 = R.string.st_launch_mm;
	public static final int action28 = R.string.st_launch_qq;
	public static final int action31 = R.string.st_open_close_data_roaming;
	public static final int action32 = R.string.st_open_close_wifi;
	public static final int action33 = R.string.st_start_stop_dmrecord;
	public static final int action34 = R.string.st_repeat_all;
	public static final int action35 = R.string.st_repeat_remain;
	public static final int action36 = R.string.st_notify_state;
	public static final int action37 = R.string.st_launch_system_settings;
	public static final int action38 = R.string.st_switch_mm_msg;
	public static final int action39 = R.string.st_switch_qq_msg;
	public static final int action40 = R.string.launch_dmvoice;
	public static final int action43 = R.string.toggle_tp_state;
	public static final int action44 = R.string.toggle_flashlight;
	public static final int action45 = R.string.toggle_bluetooth_enable;
	public static final int action46 = R.string.toggle_locationservice_enable;
	public static final int action49 = R.string.st_recognize;
	public static final int action50 = R.string.st_suspendcontinue_revert_counter;
	public static final int action51 = R.string.st_open_close_fmradio;
	public static final int action52 = R.string.st_next_frequency_fmradio;
	public static final int action53 = R.string.st_toggle_audio_output_fmradio;
	public static final int action54 = R.string.st_call_someone;
	public static final int action55 = R.string.st_simulate_longpress;
	public static final int action56 = R.string.st_previous_frequency_fmradio;
	public static final int action57 = R.string.st_focus_last_edittext;
	public static final int action58 = R.string.st_dmvoice_notepad;
	public static final int action60 = R.string.st_input_password;
	public static final int action61 = R.string.st_start_universal_gestures;
	public static final int action62 = R.string.st_third_app_handup_activation;
	public static final int action63 = R.string.st_super_reading;
	public static final int action64 = R.string.st_content_changed_prompt;
	public static final int action65 = R.string.st_show_app_shortcut_menu;
	public static final int action66 = R.string.st_super_editor;
	/**
	 * Text for a key that has no function assigned.
	 */
	public static final int actionNone = R.string.st_undefined;

	// 按键
	public static final int longPressVolumeUp = R.string.longpress_volume_up;
	/**
	 * Key and key-combination names: each combination has its own string.
	 */
	public static final int doubleClickVolumeUp = R.string.doubleclick_volume_up;
	public static final int longPressVolumeDown = R.string.longpress_volume_down;
	public static final int doubleClickVolumeDown = R.string.doubleclick_volume_down;
	public static final int pressVolumeDownUpAtTheSameTime = R.string.press_volume_down_up_at_the_same_time;
	public static final int phoneAnswerKeyPlus0 = R.string.answer_key_plus_0;
	public static final int phoneAnswerKeyPlus1 = R.string.answer_key_plus_1;
	public static final int phoneAnswerKeyPlus2 = R.string.answer_key_plus_2;
	public static final int phoneAnswerKeyPlus3 = R.string.answer_key_plus_3;
	public static final int phoneAnswerKeyPlus4 = R.string.answer_key_plus_4;
	public static final int phoneAnswerKeyPlus5 = R.string.answer_key_plus_5;
	public static final int phoneAnswerKeyPlus6 = R.string.answer_key_plus_6;
	public static final int phoneAnswerKeyPlus7 = R.string.answer_key_plus_7;
	public static final int phoneAnswerKeyPlus8 = R.string.answer_key_plus_8;
	public static final int phoneAnswerKeyPlus9 = R.string.answer_key_plus_9;
	public static final int phoneAnswerKeyPlusStar = R.string.answer_key_plus_star;
	public static final int phoneAnswerKeyPlusPound = R.string.answer_key_plus_pound;
	public static final int phoneAnswerKeyPlusUp = R.string.answer_key_plus_up;
	public static final int phoneAnswerKeyPlusDown = R.string.answer_key_plus_down;
	public static final int phoneAnswerKeyPlusLeft = R.string.answer_key_plus_left;
	public static final int phoneAnswerKeyPlusRight = R.string.answer_key_plus_right;
	public static final int phoneAnswerKeyLongPress = R.string.answer_key_long_press;
	public static final int longPressKey0 = R.string.long_press_key_0;
	public static final int longPressKey1 = R.string.long_press_key_1;
	public static final int longPressKey2 = R.string.long_press_key_2;
	public static final int longPressKey3 = R.string.long_press_key_3;
	public static final int longPressKey4 = R.string.long_press_key_4;
	public static final int longPressKey5 = R.string.long_press_key_5;
	public static final int longPressKey6 = R.string.long_press_key_6;
	public static final int longPressKey7 = R.string.long_press_key_7;
	public static final int longPressKey8 = R.string.long_press_key_8;
	public static final int longPressKey9 = R.string.long_press_key_9;
	public static final int longPressKeyStar = R.string.long_press_key_star;
	public static final int longPressKeyPound = R.string.long_press_key_pound;
	public static final int longPressKeyF2 = R.string.long_press_key_f2;
	public static final int longPressKeyF3 = R.string.longpress_f3;
	public static final int doubleClickKeyF3 = R.string.doubleclick_f3;
	public static final int pressKeyMM = R.string.tap_key_mm;
	public static final int f3KeyPlus0 = R.string.f3_key_plus_0;
	public static final int f3KeyPlus1 = R.string.f3_key_plus_1;
	public static final int f3KeyPlus2 = R.string.f3_key_plus_2;
	public static final int f3KeyPlus3 = R.string.f3_key_plus_3;
	public static final int f3KeyPlus4 = R.string.f3_key_plus_4;
	public static final int f3KeyPlus5 = R.string.f3_key_plus_5;
	public static final int f3KeyPlus6 = R.string.f3_key_plus_6;
	public static final int f3KeyPlus7 = R.string.f3_key_plus_7;
	public static final int f3KeyPlus8 = R.string.f3_key_plus_8;
	public static final int f3KeyPlus9 = R.string.f3_key_plus_9;
	public static final int f3KeyPlusStar = R.string.f3_key_plus_star;
	public static final int f3KeyPlusPound = R.string.f3_key_plus_pound;
	public static final int f3KeyPlusUp = R.string.f3_key_plus_up;
	public static final int f3KeyPlusDown = R.string.f3_key_plus_down;
	public static final int f3KeyPlusLeft = R.string.f3_key_plus_left;
	public static final int f3KeyPlusRight = R.string.f3_key_plus_right;

	// 列表序号播报: serialNumFormat takes the 1-based position and the item count
	public static final int serialNumFormat = R.string.clv_serial_num_report;
	/**
	 * Used together with serialSeparator when the serial number is spoken.
	 */
	public static final int serialNumPrefix = R.string.clv_serial_num_prefix;
	public static final int serialSeparator = R.string.speaker_separator_short;

	// 晨光消息
	public static final int view_detail = R.string.openmsg;
	public static final int share = R.string.sharemsg;
	public static final int delete = R.string.deletemsg;
	public static final int delete_all = R.string.deleteallmsg;
	public static final int push_msg_list = R.string.pushmsgactivity;
	public static final int push_msg_operation = R.string.pushmsgoperate;
}
