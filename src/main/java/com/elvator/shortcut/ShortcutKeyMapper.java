/*
 * Turns a configurable shortcut key into a KeyListItem that holds a function and, for app
 * launches, a data string, and lists which keys and functions each kind of device offers. The
 * constructor sorts the device into one DeviceType once, and every instance method branches on
 * that stored value. createKeyListItem uses the first source that applies: a stored JSON item,
 * then a numeric function code looked up in the shared static table, then per-device defaults
 * followed by volume-key defaults that apply to all device types. getKeysForDevice and
 * getFunctionsForDevice supply the choices for each device, and isSpecialDevice marks the two
 * device types that have a function list.
 */
package com.elvator.shortcut;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.elvator.common.AppUtils;
import com.elvator.shortcut.bean.KeyListItem;
import com.elvator.shortcut.bean.Keys;
import com.elvator.shortcut.bean.STFuntions;

/**
 * Holds no mutable state. The static code table is filled once when the class loads and is only
 * read afterwards, and the one instance field is fixed in the constructor, so an instance keeps
 * its device type for its whole life.
 */
public final class ShortcutKeyMapper {
	// Numeric function codes mapped to their functions.
	private static final SparseArray<STFuntions> functionsByCode;
	/**
	 * An int compared against DeviceType constants. Those constants serve as case labels in
	 * getKeysForDevice, so they must be compile-time int constants. It is set exactly once on each
	 * constructor path and read by every instance method.
	 */
	private final int deviceType;

	static {
		// Only the codes put here count as known. Any other int, including negative ones and the
		// gaps in the sequence, makes get return null, and createKeyListItem then falls back to
		// device defaults.
		functionsByCode = new SparseArray<>();
		// Code 0 is a known code even though it maps to UNDEFINE. Passing 0 with empty JSON
		// therefore yields an UNDEFINE item and skips both the device defaults and the volume-key
		// defaults.
		functionsByCode.put(0, STFuntions.UNDEFINE);
		functionsByCode.put(1, STFuntions.SWITCH_ONOFF_COUNT_DOWN);
		functionsByCode.put(3, STFuntions.REPORT_TIME_AND_REVERT_COUNTER);
		functionsByCode.put(4, STFuntions.SWITCH_ONOFF_DMPHONEAPP_VOICE);
		functionsByCode.put(5, STFuntions.SWITCH_ONOFF_DMPHONEAPP);
		functionsByCode.put(6, STFuntions.SHOW_SHORTCUT_MENU);
		functionsByCode.put(7, STFuntions.DM_VIRTUAL_SCREEN);
		functionsByCode.put(8, STFuntions.START_RECORD);
		functionsByCode.put(9, STFuntions.START_VOICE_ASSISTANT);
		functionsByCode.put(10, STFuntions.SWITCH_ONOFF_SCREEN_DIM);
		functionsByCode.put(11, STFuntions.SHOW_NOTIFICATIONS);
		functionsByCode.put(12, STFuntions.LAUNCH_DM_APP);
		functionsByCode.put(13, STFuntions.LAUNCH_SYSTEM_APP);
		functionsByCode.put(14, STFuntions.LAUNCH_IFLYTEK_YUDIAN);
		functionsByCode.put(15, STFuntions.START_OR_SUSPEND_DMMUSIC);
		functionsByCode.put(16, STFuntions.START_OR_SUSPEND_DMBOOK);
		functionsByCode.put(17, STFuntions.FOCUS_FIRST_EDITTEXT);
		functionsByCode.put(18, STFuntions.SHOW_RECENTS);
		functionsByCode.put(19, STFuntions.IMAGE_REMARKS);
		functionsByCode.put(20, STFuntions.NAVIGATE_LAST_PAGE);
		functionsByCode.put(21, STFuntions.NAVIGATE_NEXT_PAGE);
		functionsByCode.put(22, STFuntions.NAVIGATE_TO_BEGINNING);
		functionsByCode.put(23, STFuntions.NAVIGATE_TO_END);
		functionsByCode.put(24, STFuntions.FULL_SCREEN_READ_FROM_BEGINNING);
		functionsByCode.put(25, STFuntions.FULL_SCREEN_READ_FROM_CURSOR);
		functionsByCode.put(26, STFuntions.SCREENSHOTS_AND_SHARE);
		functionsByCode.put(27, STFuntions.LAUNCH_MM);
		functionsByCode.put(28, STFuntions.LAUNCH_QQ);
		// Codes 29 and 30 are not in the table. With empty JSON,
		// createKeyListItem(STPhoneAnswerKeyPlus1, null, 29) on a FULL_KEYPAD device returns
		// REPORT_TIME from the defaults rather than a table entry.
		functionsByCode.put(31, STFuntions.SWITCH_ONOFF_DATA_NETWORK);
		functionsByCode.put(32, STFuntions.SWITCH_ONOFF_WLAN);
		functionsByCode.put(33, STFuntions.SWITCH_ONOFF_AUDIO_RECORD);
		// Codes 24 and 34 give the same function, as do 25 and 35, so the function alone does not
		// identify the code that produced it.
		functionsByCode.put(34, STFuntions.FULL_SCREEN_READ_FROM_BEGINNING);
		functionsByCode.put(35, STFuntions.FULL_SCREEN_READ_FROM_CURSOR);
		functionsByCode.put(36, STFuntions.REPORT_CURRENT_STATE);
		functionsByCode.put(37, STFuntions.LAUNCH_SYSTEM_SETTINGS);
		functionsByCode.put(38, STFuntions.SWITCH_ONOFF_REPORT_MM_MSG);
		functionsByCode.put(39, STFuntions.SWITCH_ONOFF_REPORT_QQ_MSG);
		functionsByCode.put(40, STFuntions.LAUNCH_DMVOICE);
		functionsByCode.put(41, STFuntions.OPEN_MM_FRIEND_CENTER);
		// Code 42 is absent, so it falls through to the device defaults like any other unknown
		// code.
		functionsByCode.put(43, STFuntions.TOGGLE_TP_STATE);
		functionsByCode.put(44, STFuntions.SWITCH_ONOFF_FLASHLIGHT);
		functionsByCode.put(45, STFuntions.SWITCH_ONOFF_BLUETOOTH);
		functionsByCode.put(46, STFuntions.SWITCH_ONOFF_LOCATION_SERVICE);
		// Codes 47 and 48 are absent as well.
		functionsByCode.put(49, STFuntions.SHOW_OCR_MENU);
		functionsByCode.put(50, STFuntions.START_OR_SUSPEND_COUNT_DOWN);
		functionsByCode.put(51, STFuntions.SWITCH_ONOFF_FMRADIO);
		functionsByCode.put(52, STFuntions.FMRADIO_NEXT_FREQUENCY);
		functionsByCode.put(53, STFuntions.TOGGLE_OUTPUT_FMRADIO);
		functionsByCode.put(54, STFuntions.CALL_SOMEONE);
		functionsByCode.put(55, STFuntions.FOCUS_LONG_PRESS);
		functionsByCode.put(56, STFuntions.FMRADIO_LAST_FREQUENCY);
		functionsByCode.put(57, STFuntions.FOCUS_LAST_EDITTEXT);
		functionsByCode.put(58, STFuntions.VOICE_NOTES);
		// Code 59 is absent. Code 62 is the highest key, so any larger code is unknown.
		functionsByCode.put(60, STFuntions.AUTO_INPUT_PASSWORD);
		functionsByCode.put(61, STFuntions.START_UNIVERSAL_GESTURE);
		functionsByCode.put(62, STFuntions.THIRDAPP_HANDUP_ACTIVICATION);
	}

	// Picks the device type from the hardware checks and the device model string.
	public ShortcutKeyMapper() {
		// The model string is read once here. String.equals on a literal returns false for a null
		// argument, so a null model cannot match and ends in GENERIC unless a hardware check
		// passes first.
		final String model = AppUtils.getDeviceModel();
		if (AppUtils.isFullKeypadDevice()) {
			// The hardware checks run before any model comparison and the first one to pass wins.
			// A device that passes isFullKeypadDevice is FULL_KEYPAD even if its model string
			// appears in a later list.
			deviceType = DeviceType.FULL_KEYPAD;
		} else if (AppUtils.isKeypadF3Device()) {
			// Tried only after the full-keypad check has failed.
			deviceType = DeviceType.KEYPAD_F3;
		} else if (AppUtils.isKeypadMmDevice()) {
			// Tried only after both earlier checks have failed.
			deviceType = DeviceType.KEYPAD_MM;
		} else if ("alps_DM-2016_DM-2016".equals(model) || "alps_MY-2016_MY-2016".equals(model)) {
			// Reached only when the model equals one of two exact strings. The comparison is
			// case-sensitive and covers the whole string, so a prefix or a variant spelling does
			// not match.
			deviceType = DeviceType.DM_2016;
		} else if ("NOAIN_NOAIN X7-C_NOAIN_X7-C".equals(model)
				   || "N11_N11_N11".equals(model)
				   || "alps_HT-F8_HT-F8".equals(model)
				   || "alps_HT-F8_full_nx35asm".equals(model)
				   || "Coobe X909_Coobe X909_Coobe X909".equals(model)
				   || "alps_HC15_HC15".equals(model)
				   || "SPRD_NOAIN F2016_sp9830aef_5m_volte_cmcc".equals(model)) {
			// The same exact, whole-string matching against a fixed list of seven model strings.
			deviceType = DeviceType.OTHER_KEYPAD;
		} else {
			// Covers every device that fails all the checks above. GENERIC gets only the five
			// volume-key combinations from getKeysForDevice and no per-key defaults in
			// createKeyListItem.
			deviceType = DeviceType.GENERIC;
		}
	}

	/**
	 * Adds the fixed prefix "new_" to the enum constant name; for example, STLongPressKey0 becomes
	 * "new_STLongPressKey0". A null keys argument throws NullPointerException.
	 */
	public static String getNewKeyName(final Keys keys) {
		return "new_" + keys.name();
	}

	/**
	 * Returns the enum constant name unchanged, such as "STLongPressKey0", so it never collides
	 * with a name from getNewKeyName.
	 */
	public static String getKeyName(final Keys keys) {
		return keys.name();
	}

	// A stored JSON item wins; otherwise the numeric code is used, and without a known code the device defaults apply.
	public final KeyListItem createKeyListItem(final Keys keys, final String json, final int code) {
		// UNDEFINE is the default for two paths: the starting function of a default-built item,
		// and the function of the item built when JSON parsing fails.
		STFuntions fun = STFuntions.UNDEFINE;
		KeyListItem keyListItem;
		// TextUtils.isEmpty is true for both null and "", so either one sends the call to the code
		// and default logic instead of the parser.
		if (TextUtils.isEmpty(json)) {
			// get returns null only for codes the static table lacks. A known code skips this
			// whole block and uses the table's function.
			if (ShortcutKeyMapper.functionsByCode.get(code) == null) {
				// The item starts as UNDEFINE. The switches below only override the keys they
				// list, so any key not named for the device stays UNDEFINE.
				keyListItem = new KeyListItem(keys, fun);
				// At most one of these device branches runs. GENERIC matches none of them and goes
				// straight to the volume-key switch.
				if (this.deviceType == DeviceType.FULL_KEYPAD) {
					// FULL_KEYPAD defaults. Digits paired with the answer key report status or
					// start timers, long-pressed digits toggle radios or launch apps, and F3
					// combinations cover FM radio, focus and navigation. STPhoneAnswerKeyLongPress
					// has no case here, so on this device it stays UNDEFINE.
					switch (keys) {
						case STPhoneAnswerKeyPlus0: {
							keyListItem.setFun(STFuntions.LAUNCH_SYSTEM_SETTINGS);
							break;
						}
						case STPhoneAnswerKeyPlus1: {
							// For example, createKeyListItem(STPhoneAnswerKeyPlus1, "", 999) on a
							// FULL_KEYPAD device finds no code 999 and returns REPORT_TIME.
							keyListItem.setFun(STFuntions.REPORT_TIME);
							break;
						}
						case STPhoneAnswerKeyPlus2: {
							keyListItem.setFun(STFuntions.REPORT_WEATHER);
							break;
						}
						case STPhoneAnswerKeyPlus3: {
							keyListItem.setFun(STFuntions.START_COUNT_DOWN_30MIN);
							break;
						}
						case STPhoneAnswerKeyPlus4: {
							keyListItem.setFun(STFuntions.REPORT_DETAILED_DATE);
							break;
						}
						case STPhoneAnswerKeyPlus5: {
							keyListItem.setFun(STFuntions.REPORT_BATTERY_LEVEL);
							break;
						}
						case STPhoneAnswerKeyPlus6: {
							keyListItem.setFun(STFuntions.START_COUNT_DOWN_60MIN);
							break;
						}
						case STPhoneAnswerKeyPlus7: {
							keyListItem.setFun(STFuntions.REPORT_NETWORK_INFO);
							break;
						}
						case STPhoneAnswerKeyPlus8: {
							keyListItem.setFun(STFuntions.REPORT_REVERT_COUNTER);
							break;
						}
						case STPhoneAnswerKeyPlus9: {
							keyListItem.setFun(STFuntions.START_COUNT_DOWN_90MIN);
							break;
						}
						case STPhoneAnswerKeyPlusStar: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMMUSIC);
							break;
						}
						case STPhoneAnswerKeyPlusPound: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMBOOK);
							break;
						}
						case STPhoneAnswerKeyPlusUp: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_BEGINNING);
							break;
						}
						case STPhoneAnswerKeyPlusDown: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_CURSOR);
							break;
						}
						case STPhoneAnswerKeyPlusLeft: {
							keyListItem.setFun(STFuntions.QUICK_APP_LIST);
							break;
						}
						case STPhoneAnswerKeyPlusRight: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_SUPER_READING);
							break;
						}
						case STLongPressKey0: {
							keyListItem.setFun(STFuntions.REPORT_CURRENT_STATE);
							break;
						}
						case STLongPressKey1: {
							// LAUNCH_DM_APP needs a data string to say what to open. The function
							// alone does not name a target.
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							// The data string has three parts separated by '#': an escaped display
							// label, a package name and an activity class name within that
							// package.
							keyListItem.setData("\u70b9\u660e\u7535\u8bdd#com.elvator.phonepackage#com.elvator.phonepackage.PhoneCallActivity");
							break;
						}
						case STLongPressKey2: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u77ed\u4fe1#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity");
							break;
						}
						case STLongPressKey3: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8054\u7cfb\u4eba#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity");
							break;
						}
						case STLongPressKey4: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u901a\u8bdd\u8bb0\u5f55#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity");
							break;
						}
						case STLongPressKey5: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_AUDIO_RECORD);
							break;
						}
						case STLongPressKey6: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_FLASHLIGHT);
							break;
						}
						case STLongPressKey7: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_BLUETOOTH);
							break;
						}
						case STLongPressKey8: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_DATA_NETWORK);
							break;
						}
						case STLongPressKey9: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_WLAN);
							break;
						}
						case STLongPressKeyStar: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_LOCATION_SERVICE);
							break;
						}
						case STLongPressKeyPound: {
							keyListItem.setFun(STFuntions.TOGGLE_TP_STATE);
							break;
						}
						// The two F3 keys are handled only in the FULL_KEYPAD and KEYPAD_F3
						// branches, which are also the only key lists in getKeysForDevice that
						// include them.
						case STDoubleClicKeyF3: {
							keyListItem.setFun(STFuntions.SHOW_SHORTCUT_MENU);
							break;
						}
						case STLongPressKeyF3: {
							keyListItem.setFun(STFuntions.SHOW_OCR_MENU);
							break;
						}
						case STF3KeyPlus0: {
							// This is the only branch that gives STF3KeyPlus0 a function.
							// KEYPAD_F3 sets it to UNDEFINE explicitly.
							keyListItem.setFun(STFuntions.SHOW_APP_SHORTCUT_MENU);
							break;
						}
						case STF3KeyPlus1: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_FMRADIO);
							break;
						}
						case STF3KeyPlus2: {
							keyListItem.setFun(STFuntions.FMRADIO_NEXT_FREQUENCY);
							break;
						}
						case STF3KeyPlus3: {
							keyListItem.setFun(STFuntions.FMRADIO_LAST_FREQUENCY);
							break;
						}
						case STF3KeyPlus4: {
							keyListItem.setFun(STFuntions.TOGGLE_OUTPUT_FMRADIO);
							break;
						}
						case STF3KeyPlus5: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_SCREEN_DIM);
							break;
						}
						case STF3KeyPlus6: {
							keyListItem.setFun(STFuntions.SCREENSHOTS_AND_SHARE);
							break;
						}
						case STF3KeyPlus7: {
							keyListItem.setFun(STFuntions.SHOW_NOTIFICATIONS);
							break;
						}
						case STF3KeyPlus8: {
							keyListItem.setFun(STFuntions.IMAGE_REMARKS);
							break;
						}
						case STF3KeyPlus9: {
							keyListItem.setFun(STFuntions.CALL_SOMEONE);
							break;
						}
						case STF3KeyPlusStar: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_MM_MSG);
							break;
						}
						case STF3KeyPlusPound: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_QQ_MSG);
							break;
						}
						case STF3KeyPlusUp: {
							keyListItem.setFun(STFuntions.FOCUS_FIRST_EDITTEXT);
							break;
						}
						case STF3KeyPlusDown: {
							keyListItem.setFun(STFuntions.FOCUS_LAST_EDITTEXT);
							break;
						}
						case STF3KeyPlusLeft: {
							keyListItem.setFun(STFuntions.NAVIGATE_TO_BEGINNING);
							break;
						}
						case STF3KeyPlusRight: {
							keyListItem.setFun(STFuntions.NAVIGATE_TO_END);
							break;
						}
					}
				} else if (this.deviceType == DeviceType.KEYPAD_F3) {
					// KEYPAD_F3 defaults. Answer key plus digits 1 to 9 launch apps through
					// label#package#activity data strings instead of the reports and timers used
					// on FULL_KEYPAD. There are no cases for answer key plus left or right, so
					// those two stay UNDEFINE although this device's key list offers them.
					switch (keys) {
						case STPhoneAnswerKeyPlus0: {
							keyListItem.setFun(STFuntions.LAUNCH_SYSTEM_SETTINGS);
							break;
						}
						case STPhoneAnswerKeyPlus1: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							// The same three-part, '#'-separated data format as the long-press
							// launches, pointing at a different package and activity.
							keyListItem.setData("\u70b9\u660e\u8bbe\u7f6e#com.elvator.settings#com.elvator.settings.SystemSettingActivity");
							break;
						}
						case STPhoneAnswerKeyPlus2: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u5e02\u573a#com.elvator.market#com.elvator.market.AppMarket");
							break;
						}
						case STPhoneAnswerKeyPlus3: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u5e94\u7528\u7ba1\u7406#com.elvator.desktop#com.elvator.desktop.AppList");
							break;
						}
						case STPhoneAnswerKeyPlus4: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u6587\u4ef6\u7ba1\u7406\u5668#com.elvator.filemanager#com.elvator.filemanager.FileManagerActivity");
							break;
						}
						case STPhoneAnswerKeyPlus5: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u65f6\u949f#com.elvator.clock#com.elvator.clock.ClockActivity");
							break;
						}
						case STPhoneAnswerKeyPlus6: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u6d4f\u89c8\u5668#com.dianming.browser#com.dianming.browser.BrowserActivity");
							break;
						}
						case STPhoneAnswerKeyPlus7: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u65b0\u95fb#com.elvator.news#com.elvator.news.News");
							break;
						}
						case STPhoneAnswerKeyPlus8: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u5708#com.dmrjkj.group#com.dmrjkj.group.modules.login.LoadingActivity");
							break;
						}
						case STPhoneAnswerKeyPlus9: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8bb0\u8d26#com.elvator.accounting#com.elvator.accounting.AccountingMainActivity");
							break;
						}
						case STPhoneAnswerKeyPlusStar: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMMUSIC);
							break;
						}
						case STPhoneAnswerKeyPlusPound: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMBOOK);
							break;
						}
						case STPhoneAnswerKeyPlusUp: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_BEGINNING);
							break;
						}
						case STPhoneAnswerKeyPlusDown: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_CURSOR);
							break;
						}
						// This key gets a default on KEYPAD_F3, KEYPAD_MM, DM_2016 and
						// OTHER_KEYPAD. The function differs between the first two and the last
						// two.
						case STPhoneAnswerKeyLongPress: {
							keyListItem.setFun(STFuntions.LAUNCH_DMVOICE);
							break;
						}
						case STLongPressKey0: {
							keyListItem.setFun(STFuntions.REPORT_CURRENT_STATE);
							break;
						}
						case STLongPressKey1: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u7535\u8bdd#com.elvator.phonepackage#com.elvator.phonepackage.PhoneCallActivity");
							break;
						}
						case STLongPressKey2: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u77ed\u4fe1#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity");
							break;
						}
						case STLongPressKey3: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8054\u7cfb\u4eba#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity");
							break;
						}
						case STLongPressKey4: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u901a\u8bdd\u8bb0\u5f55#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity");
							break;
						}
						case STLongPressKey5: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_AUDIO_RECORD);
							break;
						}
						case STLongPressKey6: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_FLASHLIGHT);
							break;
						}
						case STLongPressKey7: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_BLUETOOTH);
							break;
						}
						case STLongPressKey8: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_DATA_NETWORK);
							break;
						}
						case STLongPressKey9: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_WLAN);
							break;
						}
						case STLongPressKeyStar: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_LOCATION_SERVICE);
							break;
						}
						case STLongPressKeyPound: {
							keyListItem.setFun(STFuntions.TOGGLE_TP_STATE);
							break;
						}
						case STDoubleClicKeyF3: {
							keyListItem.setFun(STFuntions.SHOW_SHORTCUT_MENU);
							break;
						}
						case STLongPressKeyF3: {
							keyListItem.setFun(STFuntions.SHOW_OCR_MENU);
							break;
						}
						case STF3KeyPlus0: {
							// Setting UNDEFINE again has the same result as leaving the case out,
							// since the item already starts as UNDEFINE.
							keyListItem.setFun(STFuntions.UNDEFINE);
							break;
						}
						case STF3KeyPlus1: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_FMRADIO);
							break;
						}
						case STF3KeyPlus2: {
							keyListItem.setFun(STFuntions.FMRADIO_NEXT_FREQUENCY);
							break;
						}
						case STF3KeyPlus3: {
							keyListItem.setFun(STFuntions.FMRADIO_LAST_FREQUENCY);
							break;
						}
						case STF3KeyPlus4: {
							keyListItem.setFun(STFuntions.TOGGLE_OUTPUT_FMRADIO);
							break;
						}
						case STF3KeyPlus5: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_SCREEN_DIM);
							break;
						}
						case STF3KeyPlus6: {
							keyListItem.setFun(STFuntions.SCREENSHOTS_AND_SHARE);
							break;
						}
						case STF3KeyPlus7: {
							keyListItem.setFun(STFuntions.SHOW_NOTIFICATIONS);
							break;
						}
						case STF3KeyPlus8: {
							keyListItem.setFun(STFuntions.IMAGE_REMARKS);
							break;
						}
						case STF3KeyPlus9: {
							keyListItem.setFun(STFuntions.CALL_SOMEONE);
							break;
						}
						case STF3KeyPlusStar: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_MM_MSG);
							break;
						}
						case STF3KeyPlusPound: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_QQ_MSG);
							break;
						}
						case STF3KeyPlusUp: {
							keyListItem.setFun(STFuntions.FOCUS_FIRST_EDITTEXT);
							break;
						}
						case STF3KeyPlusDown: {
							keyListItem.setFun(STFuntions.FOCUS_LAST_EDITTEXT);
							break;
						}
						case STF3KeyPlusLeft: {
							keyListItem.setFun(STFuntions.NAVIGATE_TO_BEGINNING);
							break;
						}
						case STF3KeyPlusRight: {
							keyListItem.setFun(STFuntions.NAVIGATE_TO_END);
							break;
						}
					}
				} else if (this.deviceType == DeviceType.KEYPAD_MM) {
					// KEYPAD_MM defaults. The answer-key digits match KEYPAD_F3, answer key plus
					// left and right are added, and long-press 6, 7, star and pound get different
					// functions. There are no F3 cases, but this branch has cases for two keys
					// that only this device's key list contains.
					switch (keys) {
						case STPhoneAnswerKeyPlus0: {
							keyListItem.setFun(STFuntions.LAUNCH_SYSTEM_SETTINGS);
							break;
						}
						case STPhoneAnswerKeyPlus1: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8bbe\u7f6e#com.elvator.settings#com.elvator.settings.SystemSettingActivity");
							break;
						}
						case STPhoneAnswerKeyPlus2: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u5e02\u573a#com.elvator.market#com.elvator.market.AppMarket");
							break;
						}
						case STPhoneAnswerKeyPlus3: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u5e94\u7528\u7ba1\u7406#com.elvator.desktop#com.elvator.desktop.AppList");
							break;
						}
						case STPhoneAnswerKeyPlus4: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u6587\u4ef6\u7ba1\u7406\u5668#com.elvator.filemanager#com.elvator.filemanager.FileManagerActivity");
							break;
						}
						case STPhoneAnswerKeyPlus5: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u65f6\u949f#com.elvator.clock#com.elvator.clock.ClockActivity");
							break;
						}
						case STPhoneAnswerKeyPlus6: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u6d4f\u89c8\u5668#com.dianming.browser#com.dianming.browser.BrowserActivity");
							break;
						}
						case STPhoneAnswerKeyPlus7: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u65b0\u95fb#com.elvator.news#com.elvator.news.News");
							break;
						}
						case STPhoneAnswerKeyPlus8: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u5708#com.dmrjkj.group#com.dmrjkj.group.modules.login.LoadingActivity");
							break;
						}
						case STPhoneAnswerKeyPlus9: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8bb0\u8d26#com.elvator.accounting#com.elvator.accounting.AccountingMainActivity");
							break;
						}
						case STPhoneAnswerKeyPlusStar: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMMUSIC);
							break;
						}
						case STPhoneAnswerKeyPlusPound: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMBOOK);
							break;
						}
						case STPhoneAnswerKeyPlusUp: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_BEGINNING);
							break;
						}
						case STPhoneAnswerKeyPlusDown: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_CURSOR);
							break;
						}
						case STPhoneAnswerKeyPlusLeft: {
							// On KEYPAD_MM, DM_2016 and OTHER_KEYPAD, answer key plus left and
							// right map to IMAGE_REMARKS and SHOW_SHORTCUT_MENU. FULL_KEYPAD maps
							// them to QUICK_APP_LIST and SWITCH_ONOFF_SUPER_READING instead.
							keyListItem.setFun(STFuntions.IMAGE_REMARKS);
							break;
						}
						case STPhoneAnswerKeyPlusRight: {
							keyListItem.setFun(STFuntions.SHOW_SHORTCUT_MENU);
							break;
						}
						case STPhoneAnswerKeyLongPress: {
							keyListItem.setFun(STFuntions.LAUNCH_DMVOICE);
							break;
						}
						case STLongPressKey0: {
							keyListItem.setFun(STFuntions.REPORT_CURRENT_STATE);
							break;
						}
						case STLongPressKey1: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u7535\u8bdd#com.elvator.phonepackage#com.elvator.phonepackage.PhoneCallActivity");
							break;
						}
						case STLongPressKey2: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u77ed\u4fe1#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity");
							break;
						}
						case STLongPressKey3: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8054\u7cfb\u4eba#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity");
							break;
						}
						case STLongPressKey4: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u901a\u8bdd\u8bb0\u5f55#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity");
							break;
						}
						case STLongPressKey5: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_AUDIO_RECORD);
							break;
						}
						case STLongPressKey6: {
							// Long-press 6 and 7 differ from FULL_KEYPAD and KEYPAD_F3, which use
							// the flashlight and Bluetooth toggles for these keys.
							keyListItem.setFun(STFuntions.SCREENSHOTS_AND_SHARE);
							break;
						}
						case STLongPressKey7: {
							keyListItem.setFun(STFuntions.SHOW_NOTIFICATIONS);
							break;
						}
						case STLongPressKey8: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_DATA_NETWORK);
							break;
						}
						case STLongPressKey9: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_WLAN);
							break;
						}
						case STLongPressKeyStar: {
							// Long-press star and pound switch message reporting here. On
							// FULL_KEYPAD and KEYPAD_F3 those functions sit on F3 plus star and
							// pound.
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_MM_MSG);
							break;
						}
						case STLongPressKeyPound: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_QQ_MSG);
							break;
						}
						case STPressKeyMM: {
							// STPressKeyMM appears in this switch and in the KEYPAD_MM key list
							// only.
							keyListItem.setFun(STFuntions.LAUNCH_MM);
							break;
						}
						case STLongPressKeyF2: {
							// On this device TOGGLE_TP_STATE moves from long-press pound, its key
							// on FULL_KEYPAD and KEYPAD_F3, to long-press F2.
							keyListItem.setFun(STFuntions.TOGGLE_TP_STATE);
							break;
						}
					}
				} else if (this.deviceType == DeviceType.DM_2016) {
					// DM_2016 defaults. They match KEYPAD_MM for the answer-key combinations
					// except the answer-key long press. Long-press 5, 7, 8 and 9 are explicitly
					// UNDEFINE, and there are no F-key cases.
					switch (keys) {
						case STPhoneAnswerKeyPlus0: {
							keyListItem.setFun(STFuntions.LAUNCH_SYSTEM_SETTINGS);
							break;
						}
						case STPhoneAnswerKeyPlus1: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8bbe\u7f6e#com.elvator.settings#com.elvator.settings.SystemSettingActivity");
							break;
						}
						case STPhoneAnswerKeyPlus2: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u5e02\u573a#com.elvator.market#com.elvator.market.AppMarket");
							break;
						}
						case STPhoneAnswerKeyPlus3: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u5e94\u7528\u7ba1\u7406#com.elvator.desktop#com.elvator.desktop.AppList");
							break;
						}
						case STPhoneAnswerKeyPlus4: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u6587\u4ef6\u7ba1\u7406\u5668#com.elvator.filemanager#com.elvator.filemanager.FileManagerActivity");
							break;
						}
						case STPhoneAnswerKeyPlus5: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u65f6\u949f#com.elvator.clock#com.elvator.clock.ClockActivity");
							break;
						}
						case STPhoneAnswerKeyPlus6: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u6d4f\u89c8\u5668#com.dianming.browser#com.dianming.browser.BrowserActivity");
							break;
						}
						case STPhoneAnswerKeyPlus7: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u65b0\u95fb#com.elvator.news#com.elvator.news.News");
							break;
						}
						case STPhoneAnswerKeyPlus8: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u5708#com.dmrjkj.group#com.dmrjkj.group.modules.login.LoadingActivity");
							break;
						}
						case STPhoneAnswerKeyPlus9: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8bb0\u8d26#com.elvator.accounting#com.elvator.accounting.AccountingMainActivity");
							break;
						}
						case STPhoneAnswerKeyPlusStar: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMMUSIC);
							break;
						}
						case STPhoneAnswerKeyPlusPound: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMBOOK);
							break;
						}
						case STPhoneAnswerKeyPlusUp: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_BEGINNING);
							break;
						}
						case STPhoneAnswerKeyPlusDown: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_CURSOR);
							break;
						}
						case STPhoneAnswerKeyPlusLeft: {
							keyListItem.setFun(STFuntions.IMAGE_REMARKS);
							break;
						}
						case STPhoneAnswerKeyPlusRight: {
							keyListItem.setFun(STFuntions.SHOW_SHORTCUT_MENU);
							break;
						}
						case STPhoneAnswerKeyLongPress: {
							// A different long-press launch function from the one KEYPAD_F3 and
							// KEYPAD_MM use. OTHER_KEYPAD uses the same one as this branch.
							keyListItem.setFun(STFuntions.LAUNCH_IFLYTEK_YUDIAN);
							break;
						}
						case STLongPressKey0: {
							keyListItem.setFun(STFuntions.REPORT_CURRENT_STATE);
							break;
						}
						case STLongPressKey1: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u7535\u8bdd#com.elvator.phonepackage#com.elvator.phonepackage.PhoneCallActivity");
							break;
						}
						case STLongPressKey2: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u77ed\u4fe1#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity");
							break;
						}
						case STLongPressKey3: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8054\u7cfb\u4eba#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity");
							break;
						}
						case STLongPressKey4: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u901a\u8bdd\u8bb0\u5f55#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity");
							break;
						}
						case STLongPressKey5: {
							// An explicit UNDEFINE, where the other keypad types switch audio
							// recording on this key.
							keyListItem.setFun(STFuntions.UNDEFINE);
							break;
						}
						case STLongPressKey6: {
							keyListItem.setFun(STFuntions.SCREENSHOTS_AND_SHARE);
							break;
						}
						// The three cases share one body. Each of them sets UNDEFINE, which equals
						// the starting value.
						case STLongPressKey7:
						case STLongPressKey8:
						case STLongPressKey9: {
							keyListItem.setFun(STFuntions.UNDEFINE);
							break;
						}
						case STLongPressKeyStar: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_MM_MSG);
							break;
						}
						case STLongPressKeyPound: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_QQ_MSG);
							break;
						}
					}
				} else if (this.deviceType == DeviceType.OTHER_KEYPAD) {
					// OTHER_KEYPAD defaults. They are identical to DM_2016 except that long-press
					// 5, 7, 8 and 9 get the audio-record, notifications, data-network and WLAN
					// functions instead of UNDEFINE.
					switch (keys) {
						case STPhoneAnswerKeyPlus0: {
							keyListItem.setFun(STFuntions.LAUNCH_SYSTEM_SETTINGS);
							break;
						}
						case STPhoneAnswerKeyPlus1: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8bbe\u7f6e#com.elvator.settings#com.elvator.settings.SystemSettingActivity");
							break;
						}
						case STPhoneAnswerKeyPlus2: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u5e02\u573a#com.elvator.market#com.elvator.market.AppMarket");
							break;
						}
						case STPhoneAnswerKeyPlus3: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u5e94\u7528\u7ba1\u7406#com.elvator.desktop#com.elvator.desktop.AppList");
							break;
						}
						case STPhoneAnswerKeyPlus4: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u6587\u4ef6\u7ba1\u7406\u5668#com.elvator.filemanager#com.elvator.filemanager.FileManagerActivity");
							break;
						}
						case STPhoneAnswerKeyPlus5: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u65f6\u949f#com.elvator.clock#com.elvator.clock.ClockActivity");
							break;
						}
						case STPhoneAnswerKeyPlus6: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u6d4f\u89c8\u5668#com.dianming.browser#com.dianming.browser.BrowserActivity");
							break;
						}
						case STPhoneAnswerKeyPlus7: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u65b0\u95fb#com.elvator.news#com.elvator.news.News");
							break;
						}
						case STPhoneAnswerKeyPlus8: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u5708#com.dmrjkj.group#com.dmrjkj.group.modules.login.LoadingActivity");
							break;
						}
						case STPhoneAnswerKeyPlus9: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8bb0\u8d26#com.elvator.accounting#com.elvator.accounting.AccountingMainActivity");
							break;
						}
						case STPhoneAnswerKeyPlusStar: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMMUSIC);
							break;
						}
						case STPhoneAnswerKeyPlusPound: {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_DMBOOK);
							break;
						}
						case STPhoneAnswerKeyPlusUp: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_BEGINNING);
							break;
						}
						case STPhoneAnswerKeyPlusDown: {
							keyListItem.setFun(STFuntions.FULL_SCREEN_READ_FROM_CURSOR);
							break;
						}
						case STPhoneAnswerKeyPlusLeft: {
							keyListItem.setFun(STFuntions.IMAGE_REMARKS);
							break;
						}
						case STPhoneAnswerKeyPlusRight: {
							keyListItem.setFun(STFuntions.SHOW_SHORTCUT_MENU);
							break;
						}
						case STPhoneAnswerKeyLongPress: {
							keyListItem.setFun(STFuntions.LAUNCH_IFLYTEK_YUDIAN);
							break;
						}
						case STLongPressKey0: {
							keyListItem.setFun(STFuntions.REPORT_CURRENT_STATE);
							break;
						}
						case STLongPressKey1: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u7535\u8bdd#com.elvator.phonepackage#com.elvator.phonepackage.PhoneCallActivity");
							break;
						}
						case STLongPressKey2: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u77ed\u4fe1#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity");
							break;
						}
						case STLongPressKey3: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u8054\u7cfb\u4eba#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity");
							break;
						}
						case STLongPressKey4: {
							keyListItem.setFun(STFuntions.LAUNCH_DM_APP);
							keyListItem.setData("\u70b9\u660e\u901a\u8bdd\u8bb0\u5f55#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity");
							break;
						}
						case STLongPressKey5: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_AUDIO_RECORD);
							break;
						}
						case STLongPressKey6: {
							keyListItem.setFun(STFuntions.SCREENSHOTS_AND_SHARE);
							break;
						}
						case STLongPressKey7: {
							keyListItem.setFun(STFuntions.SHOW_NOTIFICATIONS);
							break;
						}
						case STLongPressKey8: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_DATA_NETWORK);
							break;
						}
						case STLongPressKey9: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_WLAN);
							break;
						}
						case STLongPressKeyStar: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_MM_MSG);
							break;
						}
						case STLongPressKeyPound: {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_REPORT_QQ_MSG);
							break;
						}
					}
				}
				// Runs for every device type, GENERIC included, after the per-device switch. No
				// per-device switch sets these five volume keys, so this switch assigns them
				// without overwriting anything. All other keys pass through unchanged.
				switch (keys) {
					// Order of decisions for a long press of volume up: the one exact model string
					// first, then the OTHER_KEYPAD check, then SWITCH_ONOFF_COUNT_DOWN for every
					// other device type.
					case STLongPressVolumeUp:
						// The model is read again here instead of being kept from the constructor.
						// Only this exact string triggers the override, and TextUtils.equals
						// handles a null model without throwing.
						if (TextUtils.equals(AppUtils.getDeviceModel(), "rockchip_rk322x-box_rk322x_box")) {
							keyListItem.setFun(STFuntions.LAUNCH_DMVOICE);
							break;
						}
						// A local variable, so both branches feed a single setFun call.
						STFuntions volumeUpFun;
						if (deviceType == DeviceType.OTHER_KEYPAD) {
							volumeUpFun = STFuntions.UNDEFINE;
						} else {
							volumeUpFun = STFuntions.SWITCH_ONOFF_COUNT_DOWN;
						}
						// For example, a long press of volume up on a GENERIC device that is not
						// the special model gets SWITCH_ONOFF_COUNT_DOWN.
						keyListItem.setFun(volumeUpFun);
						break;
					// Depends only on the API level, not on the device type or model.
					case STDoubleClickVolumeDown:
						// SDK_INT is the running platform API level. Below 14 no function is set
						// and the key keeps UNDEFINE.
						if (Build.VERSION.SDK_INT >= 14) {
							keyListItem.setFun(STFuntions.DM_VIRTUAL_SCREEN);
							break;
						}
						// Leaves the item as UNDEFINE on API levels below 14.
						break;
					case STDoubleClickVolumeUp:
						// The same exact model check as for the volume-up long press, with a
						// different function.
						if (TextUtils.equals(AppUtils.getDeviceModel(), "rockchip_rk322x-box_rk322x_box")) {
							keyListItem.setFun(STFuntions.IMAGE_REMARKS);
							break;
						}
						// The result for every device other than that one model, whatever its
						// device type or API level.
						keyListItem.setFun(STFuntions.REPORT_TIME_AND_REVERT_COUNTER);
						break;
					// The checks run in a fixed order and the first match wins, so the model and
					// device-type checks take priority over the API-level checks.
					case STLongPressVolumeDown:
						if (TextUtils.equals(AppUtils.getDeviceModel(), "rockchip_rk322x-box_rk322x_box")) {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_DMPHONEAPP);
							break;
						}
						// OTHER_KEYPAD gets SWITCH_ONOFF_COUNT_DOWN here. That is the same
						// function other devices get on a long press of volume up, where
						// OTHER_KEYPAD gets UNDEFINE instead.
						if (deviceType == DeviceType.OTHER_KEYPAD) {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_COUNT_DOWN);
							break;
						}
						// For example, API level 18 or higher gives START_OR_SUSPEND_COUNT_DOWN,
						// and level 17 fails this test but passes the next one.
						if (Build.VERSION.SDK_INT >= 18) {
							keyListItem.setFun(STFuntions.START_OR_SUSPEND_COUNT_DOWN);
							break;
						}
						// The strict test means level 16 or 17 reaches here, while level 15 or
						// lower falls through.
						if (Build.VERSION.SDK_INT > 15) {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_DMPHONEAPP);
							break;
						}
						// The result on API level 15 and below for devices that are neither the
						// special model nor OTHER_KEYPAD.
						keyListItem.setFun(STFuntions.SHOW_SHORTCUT_MENU);
						break;
					// Pressing volume down and up together gets SWITCH_ONOFF_DMPHONEAPP only from
					// API level 18 upward, and stays UNDEFINE below that.
					case STPressVolumeDownUpAtTheSameTime:
						if (Build.VERSION.SDK_INT >= 18) {
							keyListItem.setFun(STFuntions.SWITCH_ONOFF_DMPHONEAPP);
							break;
						}
						// Leaves the item as UNDEFINE when the API level is under 18.
						break;
				}
				// The default path returns here, so the item built after the known-code lookup is
				// never created on this path.
				return keyListItem;
			} else {
				// Reached only for a known code, so fun is non-null. For example, code 44 gives
				// SWITCH_ONOFF_FLASHLIGHT on every device type.
				fun = ShortcutKeyMapper.functionsByCode.get(code);
			}
			// An item built from a code has no data string and gets neither device defaults nor
			// volume-key defaults. A LAUNCH_DM_APP taken from code 12 therefore has nothing to say
			// which app to open.
			keyListItem = new KeyListItem(keys, fun);
		} else {
			// Any non-empty JSON takes this path, and code is ignored even when the parse fails.
			try {
				// fastjson maps the JSON fields onto a new KeyListItem. The keys argument is not
				// applied to or checked against the result, so the item carries whatever key the
				// JSON contains.
				keyListItem = JSON.parseObject(json, KeyListItem.class);
			} catch (Exception ex) {
				// A parse failure is only logged. The caller gets an UNDEFINE item for the key,
				// and code plays no part.
				ex.printStackTrace();
				// fun is still the UNDEFINE set at the top of the method, because it is reassigned
				// only on the known-code path.
				keyListItem = new KeyListItem(keys, fun);
			}
		}
		// Returns either the code-based item or the JSON result, including the fallback item built
		// after a parse failure.
		return keyListItem;
	}

	/**
	 * Returns a new array on each call, so a caller may change it without affecting later calls.
	 * The five volume-key combinations come first in every list, in the same order.
	 */
	public final Keys[] getKeysForDevice() {
		// This switch on an int needs constant case labels, which is why the DeviceType values
		// must be compile-time constants.
		switch (deviceType) {
			case DeviceType.FULL_KEYPAD:
				// 52 keys: 5 volume combinations, 17 answer-key entries, 12 long-press digits,
				// star and pound, the 2 F3 presses and 16 F3 combinations.
				return new Keys[]{Keys.STLongPressVolumeUp,
								  Keys.STLongPressVolumeDown,
								  Keys.STDoubleClickVolumeUp,
								  Keys.STDoubleClickVolumeDown,
								  Keys.STPressVolumeDownUpAtTheSameTime,
								  Keys.STPhoneAnswerKeyPlus0,
								  Keys.STPhoneAnswerKeyPlus1,
								  Keys.STPhoneAnswerKeyPlus2,
								  Keys.STPhoneAnswerKeyPlus3,
								  Keys.STPhoneAnswerKeyPlus4,
								  Keys.STPhoneAnswerKeyPlus5,
								  Keys.STPhoneAnswerKeyPlus6,
								  Keys.STPhoneAnswerKeyPlus7,
								  Keys.STPhoneAnswerKeyPlus8,
								  Keys.STPhoneAnswerKeyPlus9,
								  Keys.STPhoneAnswerKeyPlusStar,
								  Keys.STPhoneAnswerKeyPlusPound,
								  Keys.STPhoneAnswerKeyPlusUp,
								  Keys.STPhoneAnswerKeyPlusDown,
								  Keys.STPhoneAnswerKeyPlusLeft,
								  Keys.STPhoneAnswerKeyPlusRight,
								  Keys.STPhoneAnswerKeyLongPress,
								  Keys.STLongPressKey0,
								  Keys.STLongPressKey1,
								  Keys.STLongPressKey2,
								  Keys.STLongPressKey3,
								  Keys.STLongPressKey4,
								  Keys.STLongPressKey5,
								  Keys.STLongPressKey6,
								  Keys.STLongPressKey7,
								  Keys.STLongPressKey8,
								  Keys.STLongPressKey9,
								  Keys.STLongPressKeyStar,
								  Keys.STLongPressKeyPound,
								  Keys.STDoubleClicKeyF3,
								  Keys.STLongPressKeyF3,
								  Keys.STF3KeyPlus0,
								  Keys.STF3KeyPlus1,
								  Keys.STF3KeyPlus2,
								  Keys.STF3KeyPlus3,
								  Keys.STF3KeyPlus4,
								  Keys.STF3KeyPlus5,
								  Keys.STF3KeyPlus6,
								  Keys.STF3KeyPlus7,
								  Keys.STF3KeyPlus8,
								  Keys.STF3KeyPlus9,
								  Keys.STF3KeyPlusStar,
								  Keys.STF3KeyPlusPound,
								  Keys.STF3KeyPlusUp,
								  Keys.STF3KeyPlusDown,
								  Keys.STF3KeyPlusLeft,
								  Keys.STF3KeyPlusRight};
			// The same 52 keys in the same order as FULL_KEYPAD. The two types differ only in the
			// defaults createKeyListItem assigns.
			case DeviceType.KEYPAD_F3:
				return new Keys[]{Keys.STLongPressVolumeUp,
								  Keys.STLongPressVolumeDown,
								  Keys.STDoubleClickVolumeUp,
								  Keys.STDoubleClickVolumeDown,
								  Keys.STPressVolumeDownUpAtTheSameTime,
								  Keys.STPhoneAnswerKeyPlus0,
								  Keys.STPhoneAnswerKeyPlus1,
								  Keys.STPhoneAnswerKeyPlus2,
								  Keys.STPhoneAnswerKeyPlus3,
								  Keys.STPhoneAnswerKeyPlus4,
								  Keys.STPhoneAnswerKeyPlus5,
								  Keys.STPhoneAnswerKeyPlus6,
								  Keys.STPhoneAnswerKeyPlus7,
								  Keys.STPhoneAnswerKeyPlus8,
								  Keys.STPhoneAnswerKeyPlus9,
								  Keys.STPhoneAnswerKeyPlusStar,
								  Keys.STPhoneAnswerKeyPlusPound,
								  Keys.STPhoneAnswerKeyPlusUp,
								  Keys.STPhoneAnswerKeyPlusDown,
								  Keys.STPhoneAnswerKeyPlusLeft,
								  Keys.STPhoneAnswerKeyPlusRight,
								  Keys.STPhoneAnswerKeyLongPress,
								  Keys.STLongPressKey0,
								  Keys.STLongPressKey1,
								  Keys.STLongPressKey2,
								  Keys.STLongPressKey3,
								  Keys.STLongPressKey4,
								  Keys.STLongPressKey5,
								  Keys.STLongPressKey6,
								  Keys.STLongPressKey7,
								  Keys.STLongPressKey8,
								  Keys.STLongPressKey9,
								  Keys.STLongPressKeyStar,
								  Keys.STLongPressKeyPound,
								  Keys.STDoubleClicKeyF3,
								  Keys.STLongPressKeyF3,
								  Keys.STF3KeyPlus0,
								  Keys.STF3KeyPlus1,
								  Keys.STF3KeyPlus2,
								  Keys.STF3KeyPlus3,
								  Keys.STF3KeyPlus4,
								  Keys.STF3KeyPlus5,
								  Keys.STF3KeyPlus6,
								  Keys.STF3KeyPlus7,
								  Keys.STF3KeyPlus8,
								  Keys.STF3KeyPlus9,
								  Keys.STF3KeyPlusStar,
								  Keys.STF3KeyPlusPound,
								  Keys.STF3KeyPlusUp,
								  Keys.STF3KeyPlusDown,
								  Keys.STF3KeyPlusLeft,
								  Keys.STF3KeyPlusRight};
			case DeviceType.KEYPAD_MM:
				// 36 keys: the 34 shared with DM_2016 and OTHER_KEYPAD plus STPressKeyMM and
				// STLongPressKeyF2, with no F3 keys.
				return new Keys[]{Keys.STLongPressVolumeUp,
								  Keys.STLongPressVolumeDown,
								  Keys.STDoubleClickVolumeUp,
								  Keys.STDoubleClickVolumeDown,
								  Keys.STPressVolumeDownUpAtTheSameTime,
								  Keys.STPhoneAnswerKeyPlus0,
								  Keys.STPhoneAnswerKeyPlus1,
								  Keys.STPhoneAnswerKeyPlus2,
								  Keys.STPhoneAnswerKeyPlus3,
								  Keys.STPhoneAnswerKeyPlus4,
								  Keys.STPhoneAnswerKeyPlus5,
								  Keys.STPhoneAnswerKeyPlus6,
								  Keys.STPhoneAnswerKeyPlus7,
								  Keys.STPhoneAnswerKeyPlus8,
								  Keys.STPhoneAnswerKeyPlus9,
								  Keys.STPhoneAnswerKeyPlusStar,
								  Keys.STPhoneAnswerKeyPlusPound,
								  Keys.STPhoneAnswerKeyPlusUp,
								  Keys.STPhoneAnswerKeyPlusDown,
								  Keys.STPhoneAnswerKeyPlusLeft,
								  Keys.STPhoneAnswerKeyPlusRight,
								  Keys.STPhoneAnswerKeyLongPress,
								  Keys.STLongPressKey0,
								  Keys.STLongPressKey1,
								  Keys.STLongPressKey2,
								  Keys.STLongPressKey3,
								  Keys.STLongPressKey4,
								  Keys.STLongPressKey5,
								  Keys.STLongPressKey6,
								  Keys.STLongPressKey7,
								  Keys.STLongPressKey8,
								  Keys.STLongPressKey9,
								  Keys.STLongPressKeyStar,
								  Keys.STLongPressKeyPound,
								  Keys.STPressKeyMM,
								  Keys.STLongPressKeyF2};
			// Both device types fall through to one list, although their defaults in
			// createKeyListItem differ for four long-press digits.
			case DeviceType.DM_2016:
			case DeviceType.OTHER_KEYPAD:
				// 34 keys: volume combinations, answer-key combinations and long-pressed digits,
				// star and pound, with no F-keys.
				return new Keys[]{Keys.STLongPressVolumeUp,
								  Keys.STLongPressVolumeDown,
								  Keys.STDoubleClickVolumeUp,
								  Keys.STDoubleClickVolumeDown,
								  Keys.STPressVolumeDownUpAtTheSameTime,
								  Keys.STPhoneAnswerKeyPlus0,
								  Keys.STPhoneAnswerKeyPlus1,
								  Keys.STPhoneAnswerKeyPlus2,
								  Keys.STPhoneAnswerKeyPlus3,
								  Keys.STPhoneAnswerKeyPlus4,
								  Keys.STPhoneAnswerKeyPlus5,
								  Keys.STPhoneAnswerKeyPlus6,
								  Keys.STPhoneAnswerKeyPlus7,
								  Keys.STPhoneAnswerKeyPlus8,
								  Keys.STPhoneAnswerKeyPlus9,
								  Keys.STPhoneAnswerKeyPlusStar,
								  Keys.STPhoneAnswerKeyPlusPound,
								  Keys.STPhoneAnswerKeyPlusUp,
								  Keys.STPhoneAnswerKeyPlusDown,
								  Keys.STPhoneAnswerKeyPlusLeft,
								  Keys.STPhoneAnswerKeyPlusRight,
								  Keys.STPhoneAnswerKeyLongPress,
								  Keys.STLongPressKey0,
								  Keys.STLongPressKey1,
								  Keys.STLongPressKey2,
								  Keys.STLongPressKey3,
								  Keys.STLongPressKey4,
								  Keys.STLongPressKey5,
								  Keys.STLongPressKey6,
								  Keys.STLongPressKey7,
								  Keys.STLongPressKey8,
								  Keys.STLongPressKey9,
								  Keys.STLongPressKeyStar,
								  Keys.STLongPressKeyPound};
			// Handles GENERIC and any other int value. Both get only the five volume-key
			// combinations.
			default:
				return new Keys[]
						{Keys.STLongPressVolumeUp, Keys.STLongPressVolumeDown, Keys.STDoubleClickVolumeUp,
						 Keys.STDoubleClickVolumeDown, Keys.STPressVolumeDownUpAtTheSameTime};
		}
	}

	/**
	 * Returns non-null only for GENERIC and FULL_KEYPAD, the same two types for which
	 * isSpecialDevice returns true. Every other type gets null, and callers must handle that. Each
	 * call creates a new array.
	 */
	public final STFuntions[] getFunctionsForDevice() {
		if (deviceType == DeviceType.GENERIC) {
			// The GENERIC list has 23 functions, and UNDEFINE comes first.
			return new STFuntions[]{STFuntions.UNDEFINE,
									STFuntions.SWITCH_ONOFF_COUNT_DOWN,
									STFuntions.START_OR_SUSPEND_COUNT_DOWN,
									STFuntions.REPORT_TIME_AND_REVERT_COUNTER,
									STFuntions.SWITCH_ONOFF_DMPHONEAPP,
									STFuntions.SHOW_SHORTCUT_MENU,
									STFuntions.SHOW_APP_SHORTCUT_MENU,
									STFuntions.SHOW_OCR_MENU,
									STFuntions.SHOW_GRANULARITY_MENU,
									STFuntions.DM_VIRTUAL_SCREEN,
									STFuntions.SWITCH_ONOFF_SCREEN_DIM,
									STFuntions.LAUNCH_DMVOICE,
									STFuntions.VOICE_NOTES,
									STFuntions.SWITCH_ONOFF_AUDIO_RECORD,
									STFuntions.SWITCH_ONOFF_FLASHLIGHT,
									STFuntions.START_UNIVERSAL_GESTURE,
									STFuntions.START_COMBINED_GESTURES,
									STFuntions.REPORT_CURRENT_STATE,
									STFuntions.REPORT_LOCATION_INFO,
									STFuntions.AUTO_INPUT_PASSWORD,
									STFuntions.THIRDAPP_HANDUP_ACTIVICATION,
									STFuntions.SWITCH_ONOFF_SUPER_READING,
									STFuntions.SUPER_EDITOR};
		}
		if (deviceType == DeviceType.FULL_KEYPAD) {
			// The FULL_KEYPAD list puts UNDEFINE last. It includes report and timer functions that
			// are not in the static code table, and those can reach an item only through the
			// defaults or through stored JSON.
			return new STFuntions[]{STFuntions.SWITCH_ONOFF_COUNT_DOWN,
									STFuntions.START_OR_SUSPEND_COUNT_DOWN,
									STFuntions.REPORT_TIME_AND_REVERT_COUNTER,
									STFuntions.SWITCH_ONOFF_DMPHONEAPP,
									STFuntions.SHOW_SHORTCUT_MENU,
									STFuntions.DM_VIRTUAL_SCREEN,
									STFuntions.LAUNCH_DMVOICE,
									STFuntions.SWITCH_ONOFF_SCREEN_DIM,
									STFuntions.SHOW_NOTIFICATIONS,
									STFuntions.START_OR_SUSPEND_DMMUSIC,
									STFuntions.START_OR_SUSPEND_DMBOOK,

									STFuntions.LAUNCH_DM_APP,
									STFuntions.LAUNCH_SYSTEM_APP,

									STFuntions.FOCUS_FIRST_EDITTEXT,
									STFuntions.FOCUS_LAST_EDITTEXT,
									STFuntions.IMAGE_REMARKS,
									STFuntions.NAVIGATE_TO_BEGINNING,
									STFuntions.NAVIGATE_TO_END,
									STFuntions.FULL_SCREEN_READ_FROM_BEGINNING,
									STFuntions.FULL_SCREEN_READ_FROM_CURSOR,
									STFuntions.SCREENSHOTS_AND_SHARE,

									STFuntions.LAUNCH_SYSTEM_SETTINGS,
									STFuntions.SWITCH_ONOFF_DATA_NETWORK,
									STFuntions.SWITCH_ONOFF_WLAN,
									STFuntions.SWITCH_ONOFF_AUDIO_RECORD,
									STFuntions.REPORT_CURRENT_STATE,

									STFuntions.SWITCH_ONOFF_REPORT_MM_MSG,
									STFuntions.SWITCH_ONOFF_REPORT_QQ_MSG,

									STFuntions.TOGGLE_TP_STATE,
									STFuntions.SWITCH_ONOFF_FLASHLIGHT,
									STFuntions.SWITCH_ONOFF_BLUETOOTH,
									STFuntions.SWITCH_ONOFF_LOCATION_SERVICE,
									STFuntions.SHOW_OCR_MENU,

									STFuntions.SWITCH_ONOFF_FMRADIO,
									STFuntions.FMRADIO_NEXT_FREQUENCY,
									STFuntions.FMRADIO_LAST_FREQUENCY,
									STFuntions.TOGGLE_OUTPUT_FMRADIO,
									STFuntions.CALL_SOMEONE,
									STFuntions.VOICE_NOTES,
									STFuntions.AUTO_INPUT_PASSWORD,
									STFuntions.UNIVERSAL_EDITOR,
									STFuntions.THIRDAPP_HANDUP_ACTIVICATION,
									STFuntions.SWITCH_ONOFF_SUPER_READING,

									STFuntions.REPORT_TIME,
									STFuntions.REPORT_WEATHER,
									STFuntions.REPORT_DETAILED_DATE,
									STFuntions.REPORT_BATTERY_LEVEL,
									STFuntions.REPORT_NETWORK_INFO,
									STFuntions.REPORT_REVERT_COUNTER,
									STFuntions.START_COUNT_DOWN_90MIN,
									STFuntions.START_COUNT_DOWN_30MIN,
									STFuntions.START_COUNT_DOWN_60MIN,
									STFuntions.START_COUNT_DOWN_120MIN,

									STFuntions.QUICK_APP_LIST,

									STFuntions.SWITCH_ONOFF_CONTENT_CHANGED_PROMPT,
									STFuntions.SHOW_APP_SHORTCUT_MENU,
									STFuntions.START_UNIVERSAL_GESTURE,
									STFuntions.SUPER_EDITOR,

									STFuntions.UNDEFINE};
		}
		// KEYPAD_F3, KEYPAD_MM, DM_2016 and OTHER_KEYPAD all end here.
		return null;
	}

	/**
	 * True exactly for the two device types for which getFunctionsForDevice returns a list instead
	 * of null.
	 */
	public final boolean isSpecialDevice() {
		return deviceType == DeviceType.FULL_KEYPAD || deviceType == DeviceType.GENERIC;
	}
}
