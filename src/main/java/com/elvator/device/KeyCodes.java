/*
 * Decides once, when the class loads, which key combinations the current phone offers for
 * user-assigned functions and which function each combination triggers. A static initializer reads
 * the device name and two AppUtils checks. It then fills a set of index-aligned tables (action
 * names, key codes, function ids, target activities) for one of four device groups, or leaves them
 * null for ordinary phones. The lookup methods translate between action names, key codes and
 * numeric function ids: flagged devices scan the tables first, and every device falls back to
 * fixed volume-key rules that depend on the Android version. getSupportedKeys picks the list of
 * selectable actions, and getSupportedKeyIds turns it into function ids through a map built at the
 * end of the initializer.
 */
package com.elvator.device;

import android.os.Build;
import android.util.SparseIntArray;

import com.elvator.common.AppUtils;
import com.elvator.common.StringRes;

/**
 * Every field is static and shared by all callers; the public arrays can be written from outside,
 * and any change there alters what the lookup methods return.
 */
public final class KeyCodes {
	/**
	 * Upper bound for the scans in getKeyCodeByName, getKeyName and getKeyFunctionId, which index
	 * keyActionNames, keyCodeTable and keyActionIds directly. The static block sets 47 or 31 for
	 * custom-key devices, and the two named-device groups keep 29, which matches their 29-entry
	 * tables. A value larger than the shortest of those three tables makes a scan that finds no
	 * earlier match throw ArrayIndexOutOfBoundsException.
	 */
	public static int keyCount = 29;// 可自定义的按键数量
	/**
	 * Selectable actions for API levels below 14 on devices with none of the three flags, as
	 * returned by getSupportedKeys. Entries are StringRes action ids that keyIdMap turns into
	 * function ids. Like every per-API list, it ends with actionNone, which maps to 0.
	 */
	final public static int keysLegacy[] = new int[] {// API 14 以下
	StringRes.action1, StringRes.action50, StringRes.action3, StringRes.action4, StringRes.action6,
			StringRes.action8, StringRes.action40, StringRes.actionNone };

	/**
	 * API 14 and 15: the legacy list plus action7.
	 */
	final public static int keysApi14[] = new int[] {// API 14 - 15
	StringRes.action1, StringRes.action50, StringRes.action3, StringRes.action4, StringRes.action6,
			StringRes.action7, StringRes.action8, StringRes.action40, StringRes.actionNone };

	/**
	 * API 16 and 17: as API 14, but with action5 in place of action4.
	 */
	final public static int keysApi16[] = new int[] {// API 16 - 17
	StringRes.action1, StringRes.action50, StringRes.action3, StringRes.action5, StringRes.action6,
			StringRes.action7, StringRes.action8, StringRes.action40, StringRes.actionNone };

	/**
	 * API 18 to 20: the API 16 list plus action10 and action11.
	 */
	final public static int keysApi18[] = new int[] {// API 18 - 20
	StringRes.action1, StringRes.action50, StringRes.action3, StringRes.action5, StringRes.action6,
			StringRes.action7, StringRes.action8, StringRes.action10, StringRes.action11,
			StringRes.action40, StringRes.actionNone };

	/**
	 * API 21 and 22: adds action49, action58, action61, action36, action62, action66 and action63.
	 * keyIdMap gives action36 and action61 their ids only from Lollipop on, the same lower bound
	 * as this list.
	 */
	final public static int keysApi21[] = new int[] {// API 21 - 22
	StringRes.action1, StringRes.action50, StringRes.action3, StringRes.action5, StringRes.action6,
			StringRes.action7, StringRes.action8, StringRes.action10, StringRes.action11,
			StringRes.action40, StringRes.action49, StringRes.action58, StringRes.action61,
			StringRes.action36, StringRes.action62, StringRes.action66, StringRes.action63,
			StringRes.actionNone };

	/**
	 * API 23: adds action44 and action64, which keyIdMap maps only from API 23 (M) on.
	 */
	final public static int keysApi23[] = new int[] {// API 23
	StringRes.action1, StringRes.action50, StringRes.action3, StringRes.action5, StringRes.action6,
			StringRes.action7, StringRes.action8, StringRes.action10, StringRes.action11,
			StringRes.action40, StringRes.action49, StringRes.action44, StringRes.action58,
			StringRes.action61, StringRes.action36, StringRes.action62, StringRes.action66,
			StringRes.action63, StringRes.action64, StringRes.actionNone };
	
	/**
	 * API 24 and above: adds action55 and action60; keyIdMap maps action60 only from API 24 (N).
	 */
	final public static int keysApi24[] = new int[] {// API 24 及以上
		StringRes.action1, StringRes.action50, StringRes.action3, StringRes.action5, StringRes.action6,
				StringRes.action7, StringRes.action8, StringRes.action10, StringRes.action11,
				StringRes.action40, StringRes.action49, StringRes.action44, StringRes.action55, StringRes.action58,
				StringRes.action60, StringRes.action61, StringRes.action36, StringRes.action62, StringRes.action66,
				StringRes.action63, StringRes.action64, StringRes.actionNone };

	/**
	 * Maps a StringRes action id to its numeric function id; initKeyIdMap fills it once and
	 * getSupportedKeyIds reads it. It is declared above the static block, so this initializer has
	 * already run when the block calls initKeyIdMap.
	 */
	private static SparseIntArray keyIdMap = new SparseIntArray();
	/**
	 * True when the device name exactly equals one of a fixed list of names. Besides choosing its
	 * own tables, it changes the function ids the fallback rules return for long press on volume
	 * up and volume down.
	 */
	private final static boolean isSpecialDeviceA;// 按设备名识别的定制机型
	/**
	 * Second group matched by exact device name; it shares every list and table with the first
	 * group except keyActionIds.
	 */
	private final static boolean isSpecialDeviceB;// 按设备名识别的定制机型
	/**
	 * Result of AppUtils.hasCustomKeys(). The static block tests it before the two name flags, so
	 * a device that matches both uses the custom-key tables, while the fallback rules still read
	 * isSpecialDeviceA.
	 */
	private final static boolean hasCustomKeys;// 带自定义按键的机型
	// 当前机型支持的按键
	public static int[] deviceKeys = null;
	// 当前机型支持的按键对应的执行名
	public static String[] keyActionNames = null;
	// 当前机型支持的按键对应的键码 需要对着keyActionNames 看
	public static int[] keyCodeTable = null;
	// 当前机型支持的按键对应的功能id 需要对着keyActionNames 看
	public static int[] keyActionIds = null;
	// 当前机型支持的按键对应的string id
	public static int[] keyIds = null;
	// 当前机型支持的按键对应的Activity 需要对着keyActionNames 看
	private static String[] keyActivities = null;

	static {
		// The static fields declared above with null initializers are already set when this block
		// runs, because static initializers execute in source order; moving the block above those
		// declarations would let them reset the tables to null.
		String deviceName = AppUtils.getDeviceName();
		// The constant strings are the receivers of equals, so a null device name leaves both
		// flags false instead of throwing.
		isSpecialDeviceA = "NOAIN_NOAIN X7-C_NOAIN_X7-C".equals(deviceName)
				|| "N11_N11_N11".equals(deviceName)
				|| "alps_HT-F8_HT-F8".equals(deviceName)
				|| "alps_HT-F8_full_nx35asm".equals(deviceName)
				|| "Coobe X909_Coobe X909_Coobe X909".equals(deviceName)
				|| "alps_HC15_HC15".equals(deviceName)
				|| "SPRD_NOAIN F2016_sp9830aef_5m_volte_cmcc".equals(deviceName);
		isSpecialDeviceB = "alps_DM-2016_DM-2016".equals(deviceName)
				|| "alps_MY-2016_MY-2016".equals(deviceName);
		// 自定义按键
		hasCustomKeys = AppUtils.hasCustomKeys();
		// There are four outcomes: custom keys with or without extended keys, the first named
		// group, the second named group, or none. In every branch, keyActionNames, keyCodeTable,
		// keyActionIds and keyActivities share indexes, so entry i of each describes the same key
		// combination.
		if (hasCustomKeys) {
			// The extended tables keep the first 29 entries of the basic ones, then replace
			// STPressKeyMM and STLongPressKeyF2 with 18 F3 entries, growing from 31 to 47.
			if (AppUtils.hasExtendedKeys()) {
				// Equals the length of every table built in this branch, so the scans cover all 47
				// entries.
				keyCount = 47;
				
				// Selectable actions for this device, which getSupportedKeys returns as they are;
				// this list is not index-aligned with keyActionNames.
				deviceKeys = new int[keyCount];
				deviceKeys[0] = StringRes.action1;
				deviceKeys[1] = StringRes.action50;
				deviceKeys[2] = StringRes.action3;
				deviceKeys[3] = StringRes.action5;
				deviceKeys[4] = StringRes.action6;
				deviceKeys[5] = StringRes.action7;
				deviceKeys[6] = StringRes.action40;
				deviceKeys[7] = StringRes.action10;
				deviceKeys[8] = StringRes.action11;
				deviceKeys[9] = StringRes.action15;
				deviceKeys[10] = StringRes.action16;
				deviceKeys[11] = StringRes.action12;
				deviceKeys[12] = StringRes.action13;
				deviceKeys[13] = StringRes.action17;
				deviceKeys[14] = StringRes.action57;
				deviceKeys[15] = StringRes.action19;
				deviceKeys[16] = StringRes.action22;
				deviceKeys[17] = StringRes.action23;
				deviceKeys[18] = StringRes.action34;
				deviceKeys[19] = StringRes.action35;
				deviceKeys[20] = StringRes.action26;
				deviceKeys[21] = StringRes.action37;
				deviceKeys[22] = StringRes.action31;
				deviceKeys[23] = StringRes.action32;
				deviceKeys[24] = StringRes.action33;
				deviceKeys[25] = StringRes.action36;
				deviceKeys[26] = StringRes.action38;
				deviceKeys[27] = StringRes.action39;
				deviceKeys[28] = StringRes.action43;
				deviceKeys[29] = StringRes.action44;
				deviceKeys[30] = StringRes.action45;
				deviceKeys[31] = StringRes.action46;
				deviceKeys[32] = StringRes.action49;
				deviceKeys[33] = StringRes.action51;
				deviceKeys[34] = StringRes.action52;
				deviceKeys[35] = StringRes.action56;
				deviceKeys[36] = StringRes.action53;
				deviceKeys[37] = StringRes.action54;
				deviceKeys[38] = StringRes.action58;
				deviceKeys[39] = StringRes.action60;
				deviceKeys[40] = StringRes.action61;
				deviceKeys[41] = StringRes.action62;
				deviceKeys[42] = StringRes.action66;
				deviceKeys[43] = StringRes.action63;
				deviceKeys[44] = StringRes.action64;
				deviceKeys[45] = StringRes.action65;
				deviceKeys[46] = StringRes.actionNone;
				
				// Action names used as lookup keys by getKeyCodeByName and getActivityForKey;
				// position i pairs with keyCodeTable[i] and keyActionIds[i].
				keyActionNames = new String[] {
						"STPhoneAnswerKeyPlus0",
						"STPhoneAnswerKeyPlus1",
						"STPhoneAnswerKeyPlus2",
						"STPhoneAnswerKeyPlus3",
						"STPhoneAnswerKeyPlus4",
						"STPhoneAnswerKeyPlus5",
						"STPhoneAnswerKeyPlus6",
						"STPhoneAnswerKeyPlus7",
						"STPhoneAnswerKeyPlus8",
						"STPhoneAnswerKeyPlus9",
						"STPhoneAnswerKeyPlusStar",
						"STPhoneAnswerKeyPlusPound",
						"STPhoneAnswerKeyPlusUp",
						"STPhoneAnswerKeyPlusDown",
						"STPhoneAnswerKeyPlusLeft",
						"STPhoneAnswerKeyPlusRight",
						"STPhoneAnswerKeyLongPress",
						"STLongPressKey0",
						"STLongPressKey1",
						"STLongPressKey2",
						"STLongPressKey3",
						"STLongPressKey4",
						"STLongPressKey5",
						"STLongPressKey6",
						"STLongPressKey7",
						"STLongPressKey8",
						"STLongPressKey9",
						"STLongPressKeyStar",
						"STLongPressKeyPound",
						"STDoubleClicKeyF3",
						"STLongPressKeyF3",
						"STF3KeyPlus0",
						"STF3KeyPlus1",
						"STF3KeyPlus2",
						"STF3KeyPlus3",
						"STF3KeyPlus4",
						"STF3KeyPlus5",
						"STF3KeyPlus6",
						"STF3KeyPlus7",
						"STF3KeyPlus8",
						"STF3KeyPlus9",
						"STF3KeyPlusStar",
						"STF3KeyPlusPound",
						"STF3KeyPlusUp",
						"STF3KeyPlusDown",
						"STF3KeyPlusLeft",
						"STF3KeyPlusRight",
						};
				
				// Key codes compared with the int passed to getKeyName and getKeyFunctionId; the
				// order must stay in step with keyActionNames.
				keyCodeTable = new int[] {
						StringRes.phoneAnswerKeyPlus0,
						StringRes.phoneAnswerKeyPlus1,
						StringRes.phoneAnswerKeyPlus2,
						StringRes.phoneAnswerKeyPlus3,
						StringRes.phoneAnswerKeyPlus4,
						StringRes.phoneAnswerKeyPlus5,
						StringRes.phoneAnswerKeyPlus6,
						StringRes.phoneAnswerKeyPlus7,
						StringRes.phoneAnswerKeyPlus8,
						StringRes.phoneAnswerKeyPlus9,
						StringRes.phoneAnswerKeyPlusStar,
						StringRes.phoneAnswerKeyPlusPound,
						StringRes.phoneAnswerKeyPlusUp,
						StringRes.phoneAnswerKeyPlusDown,
						StringRes.phoneAnswerKeyPlusLeft,
						StringRes.phoneAnswerKeyPlusRight,
						StringRes.phoneAnswerKeyLongPress,
						StringRes.longPressKey0,
						StringRes.longPressKey1,
						StringRes.longPressKey2,
						StringRes.longPressKey3,
						StringRes.longPressKey4,
						StringRes.longPressKey5,
						StringRes.longPressKey6,
						StringRes.longPressKey7,
						StringRes.longPressKey8,
						StringRes.longPressKey9,
						StringRes.longPressKeyStar,
						StringRes.longPressKeyPound,
						StringRes.doubleClickKeyF3,
						StringRes.longPressKeyF3,
						StringRes.f3KeyPlus0,
						StringRes.f3KeyPlus1,
						StringRes.f3KeyPlus2,
						StringRes.f3KeyPlus3,
						StringRes.f3KeyPlus4,
						StringRes.f3KeyPlus5,
						StringRes.f3KeyPlus6,
						StringRes.f3KeyPlus7,
						StringRes.f3KeyPlus8,
						StringRes.f3KeyPlus9,
						StringRes.f3KeyPlusStar,
						StringRes.f3KeyPlusPound,
						StringRes.f3KeyPlusUp,
						StringRes.f3KeyPlusDown,
						StringRes.f3KeyPlusLeft,
						StringRes.f3KeyPlusRight
				};
				
				// Function ids, numbered the same way as keyIdMap values. Example:
				// getKeyFunctionId(StringRes.longPressKey5) finds that code at index 22 (17
				// answer-key entries, then longPressKey0 at 17), and keyActionIds[22] is 33.
				// Inserting into one table without the others shifts every later result.
				keyActionIds = new int[]{
						37, 12, 12, 12, 12, 12, 12, 12, 12, 12,
						15, 16, 34, 35, 0, 66, 40,
						36, 12, 12, 12, 12, 33, 44, 45, 31, 32, 46, 43,
						6, 49,
						64, 51, 52, 56, 53, 10, 26, 11, 19, 54,
						38, 39, 17, 57, 22, 23
				};
				
				// Target activity per action; each non-empty entry is written as
				// label#package#activity class. An empty string means the action names no
				// activity, and getActivityForKey then returns an empty string.
				keyActivities = new String[]{
						"",
						"示例设置#com.elvator.settings#com.elvator.settings.SystemSettingActivity",
						"示例市场#com.elvator.market#com.elvator.market.AppMarket",
						"应用管理#com.elvator.desktop#com.elvator.desktop.AppList",
						"文件管理器#com.elvator.filemanager#com.elvator.filemanager.FileManagerActivity",
						"示例时钟#com.elvator.clock#com.elvator.clock.ClockActivity",
						"示例浏览器#com.elvator.browser#com.elvator.browser.BrowserActivity",
						"示例新闻#com.elvator.news#com.elvator.news.News",
						"示例圈#com.dmrjkj.group#com.dmrjkj.group.modules.login.LoadingActivity",
						"示例记账#com.elvator.accounting#com.elvator.accounting.AccountingMainActivity",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"示例电话#com.elvator.phonepackage#com.elvator.phonepackage.PhoneCallActivity",
						"示例短信#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity",
						"示例联系人#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity",
						"示例通话记录#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity",
						"", "", "", "", "",
						"", "", "", "", "",
						"", "", "", "", "",
						"", "", "", "", "",
						"", "", "", "", ""
				};
				
				// The five volume-key gesture codes followed by every keyCodeTable code in the
				// same order, so keyIds[i + 5] equals keyCodeTable[i] in this branch.
				keyIds = new int[]{
						StringRes.longPressVolumeUp,
						StringRes.doubleClickVolumeUp,
						StringRes.longPressVolumeDown,
						StringRes.doubleClickVolumeDown,
						StringRes.pressVolumeDownUpAtTheSameTime,
						StringRes.phoneAnswerKeyPlus0,
						StringRes.phoneAnswerKeyPlus1,
						StringRes.phoneAnswerKeyPlus2,
						StringRes.phoneAnswerKeyPlus3,
						StringRes.phoneAnswerKeyPlus4,
						StringRes.phoneAnswerKeyPlus5,
						StringRes.phoneAnswerKeyPlus6,
						StringRes.phoneAnswerKeyPlus7,
						StringRes.phoneAnswerKeyPlus8,
						StringRes.phoneAnswerKeyPlus9,
						StringRes.phoneAnswerKeyPlusStar,
						StringRes.phoneAnswerKeyPlusPound,
						StringRes.phoneAnswerKeyPlusUp,
						StringRes.phoneAnswerKeyPlusDown,
						StringRes.phoneAnswerKeyPlusLeft,
						StringRes.phoneAnswerKeyPlusRight,
						StringRes.phoneAnswerKeyLongPress,
						StringRes.longPressKey0,
						StringRes.longPressKey1,
						StringRes.longPressKey2,
						StringRes.longPressKey3,
						StringRes.longPressKey4,
						StringRes.longPressKey5,
						StringRes.longPressKey6,
						StringRes.longPressKey7,
						StringRes.longPressKey8,
						StringRes.longPressKey9,
						StringRes.longPressKeyStar,
						StringRes.longPressKeyPound,
						StringRes.doubleClickKeyF3,
						StringRes.longPressKeyF3,
						StringRes.f3KeyPlus0,
						StringRes.f3KeyPlus1,
						StringRes.f3KeyPlus2,
						StringRes.f3KeyPlus3,
						StringRes.f3KeyPlus4,
						StringRes.f3KeyPlus5,
						StringRes.f3KeyPlus6,
						StringRes.f3KeyPlus7,
						StringRes.f3KeyPlus8,
						StringRes.f3KeyPlus9,
						StringRes.f3KeyPlusStar,
						StringRes.f3KeyPlusPound,
						StringRes.f3KeyPlusUp,
						StringRes.f3KeyPlusDown,
						StringRes.f3KeyPlusLeft,
						StringRes.f3KeyPlusRight
				};
				
			} else {
				// 31 matches the lengths of keyActionNames, keyCodeTable and keyActivities in this
				// branch.
				keyCount = 31;
				// Sized 47 independently of keyCount, because getSupportedKeys returns the whole
				// array while keyCount only limits the table scans. Compared with the extended
				// list, it holds action8, action18, action20, action21, action27 and action55
				// where that list holds action51 to action54, action56 and action57.
				deviceKeys = new int[47];
				deviceKeys[0] = StringRes.action1;
				deviceKeys[1] = StringRes.action50;
				deviceKeys[2] = StringRes.action3;
				deviceKeys[3] = StringRes.action5;
				deviceKeys[4] = StringRes.action6;
				deviceKeys[5] = StringRes.action7;
				deviceKeys[6] = StringRes.action8;
				deviceKeys[7] = StringRes.action40;
				deviceKeys[8] = StringRes.action10;
				deviceKeys[9] = StringRes.action11;
				deviceKeys[10] = StringRes.action15;
				deviceKeys[11] = StringRes.action16;
				deviceKeys[12] = StringRes.action12;
				deviceKeys[13] = StringRes.action13;
				deviceKeys[14] = StringRes.action17;
				deviceKeys[15] = StringRes.action18;
				deviceKeys[16] = StringRes.action19;
				deviceKeys[17] = StringRes.action20;
				deviceKeys[18] = StringRes.action21;
				deviceKeys[19] = StringRes.action22;
				deviceKeys[20] = StringRes.action23;
				deviceKeys[21] = StringRes.action34;
				deviceKeys[22] = StringRes.action35;
				deviceKeys[23] = StringRes.action26;
				deviceKeys[24] = StringRes.action37;
				deviceKeys[25] = StringRes.action31;
				deviceKeys[26] = StringRes.action32;
				deviceKeys[27] = StringRes.action33;
				deviceKeys[28] = StringRes.action36;
				deviceKeys[29] = StringRes.action38;
				deviceKeys[30] = StringRes.action39;
				deviceKeys[31] = StringRes.action27;
				deviceKeys[32] = StringRes.action43;
				deviceKeys[33] = StringRes.action44;
				deviceKeys[34] = StringRes.action45;
				deviceKeys[35] = StringRes.action46;
				deviceKeys[36] = StringRes.action49;
				deviceKeys[37] = StringRes.action55;
				deviceKeys[38] = StringRes.action58;
				deviceKeys[39] = StringRes.action60;
				deviceKeys[40] = StringRes.action61;
				deviceKeys[41] = StringRes.action62;
				deviceKeys[42] = StringRes.action66;
				deviceKeys[43] = StringRes.action63;
				deviceKeys[44] = StringRes.action64;
				deviceKeys[45] = StringRes.action65;
				deviceKeys[46] = StringRes.actionNone;

				
				// The same first 29 names as the other branches, then STPressKeyMM at index 29 and
				// STLongPressKeyF2 at index 30.
				keyActionNames = new String[] {
						"STPhoneAnswerKeyPlus0",
						"STPhoneAnswerKeyPlus1",
						"STPhoneAnswerKeyPlus2",
						"STPhoneAnswerKeyPlus3",
						"STPhoneAnswerKeyPlus4",
						"STPhoneAnswerKeyPlus5",
						"STPhoneAnswerKeyPlus6",
						"STPhoneAnswerKeyPlus7",
						"STPhoneAnswerKeyPlus8",
						"STPhoneAnswerKeyPlus9",
						"STPhoneAnswerKeyPlusStar",
						"STPhoneAnswerKeyPlusPound",
						"STPhoneAnswerKeyPlusUp",
						"STPhoneAnswerKeyPlusDown",
						"STPhoneAnswerKeyPlusLeft",
						"STPhoneAnswerKeyPlusRight",
						"STPhoneAnswerKeyLongPress",
						"STLongPressKey0",
						"STLongPressKey1",
						"STLongPressKey2",
						"STLongPressKey3",
						"STLongPressKey4",
						"STLongPressKey5",
						"STLongPressKey6",
						"STLongPressKey7",
						"STLongPressKey8",
						"STLongPressKey9",
						"STLongPressKeyStar",
						"STLongPressKeyPound",
						"STPressKeyMM",
						"STLongPressKeyF2",
				};
				
				// Index-aligned with the names above, with pressKeyMM at index 29 and
				// longPressKeyF2 at index 30.
				keyCodeTable = new int[] {
						StringRes.phoneAnswerKeyPlus0, StringRes.phoneAnswerKeyPlus1, StringRes.phoneAnswerKeyPlus2,
						StringRes.phoneAnswerKeyPlus3, StringRes.phoneAnswerKeyPlus4,
						StringRes.phoneAnswerKeyPlus5, StringRes.phoneAnswerKeyPlus6, StringRes.phoneAnswerKeyPlus7,
						StringRes.phoneAnswerKeyPlus8, StringRes.phoneAnswerKeyPlus9,
						StringRes.phoneAnswerKeyPlusStar, StringRes.phoneAnswerKeyPlusPound, StringRes.phoneAnswerKeyPlusUp,
						StringRes.phoneAnswerKeyPlusDown, StringRes.phoneAnswerKeyPlusLeft, StringRes.phoneAnswerKeyPlusRight,
						StringRes.phoneAnswerKeyLongPress,
						StringRes.longPressKey0, StringRes.longPressKey1, StringRes.longPressKey2, StringRes.longPressKey3,
						StringRes.longPressKey4,
						StringRes.longPressKey5, StringRes.longPressKey6, StringRes.longPressKey7, StringRes.longPressKey8,
						StringRes.longPressKey9,
						StringRes.longPressKeyStar, StringRes.longPressKeyPound, StringRes.pressKeyMM, StringRes.longPressKeyF2
				};
				// Function ids matched by position. Example: keyCodeTable[29] is pressKeyMM and
				// keyActionIds[29] is 27, so getKeyFunctionId(StringRes.pressKeyMM) returns 27,
				// and longPressKeyF2 at index 30 gives 43.
				keyActionIds = new int[]{
						37, 12, 12, 12, 12, 12, 12, 12, 12, 12,
						15, 16, 34, 35, 19, 6, 40,
						36, 12, 12, 12, 12, 33, 26, 11, 31, 32, 38, 39,
						27, 43, 44, 45, 46
				};
				
				// One entry per action name; only indexes 1 to 9 and 18 to 21 name an activity.
				keyActivities = new String[]{
						"",
						"示例设置#com.elvator.settings#com.elvator.settings.SystemSettingActivity",
						"示例市场#com.elvator.market#com.elvator.market.AppMarket",
						"应用管理#com.elvator.desktop#com.elvator.desktop.AppList",
						"文件管理器#com.elvator.filemanager#com.elvator.filemanager.FileManagerActivity",
						"示例时钟#com.elvator.clock#com.elvator.clock.ClockActivity",
						"示例浏览器#com.elvator.browser#com.elvator.browser.BrowserActivity",
						"示例新闻#com.elvator.news#com.elvator.news.News",
						"示例圈#com.dmrjkj.group#com.dmrjkj.group.modules.login.LoadingActivity",
						"示例记账#com.elvator.accounting#com.elvator.accounting.AccountingMainActivity",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"示例电话#com.elvator.phonepackage#com.elvator.phonepackage.PhoneCallActivity",
						"示例短信#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity",
						"示例联系人#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity",
						"示例通话记录#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
				};
				
				// Five volume-key codes, then the 31 keyCodeTable codes in order, so keyIds[i + 5]
				// equals keyCodeTable[i].
				keyIds = new int[]{
						StringRes.longPressVolumeUp,
						StringRes.doubleClickVolumeUp,
						StringRes.longPressVolumeDown,
						StringRes.doubleClickVolumeDown,
						StringRes.pressVolumeDownUpAtTheSameTime,
						StringRes.phoneAnswerKeyPlus0,
						StringRes.phoneAnswerKeyPlus1,
						StringRes.phoneAnswerKeyPlus2,
						StringRes.phoneAnswerKeyPlus3,
						StringRes.phoneAnswerKeyPlus4,
						StringRes.phoneAnswerKeyPlus5,
						StringRes.phoneAnswerKeyPlus6,
						StringRes.phoneAnswerKeyPlus7,
						StringRes.phoneAnswerKeyPlus8,
						StringRes.phoneAnswerKeyPlus9,
						StringRes.phoneAnswerKeyPlusStar,
						StringRes.phoneAnswerKeyPlusPound,
						StringRes.phoneAnswerKeyPlusUp,
						StringRes.phoneAnswerKeyPlusDown,
						StringRes.phoneAnswerKeyPlusLeft,
						StringRes.phoneAnswerKeyPlusRight,
						StringRes.phoneAnswerKeyLongPress,
						StringRes.longPressKey0,
						StringRes.longPressKey1,
						StringRes.longPressKey2,
						StringRes.longPressKey3,
						StringRes.longPressKey4,
						StringRes.longPressKey5,
						StringRes.longPressKey6,
						StringRes.longPressKey7,
						StringRes.longPressKey8,
						StringRes.longPressKey9,
						StringRes.longPressKeyStar,
						StringRes.longPressKeyPound,
						StringRes.pressKeyMM,
						StringRes.longPressKeyF2,
				};
				
			}
		} else if (isSpecialDeviceA) {
			// Unlike the custom-key lists, this one has no action50 and adds action14, which
			// keyIdMap maps only when one of the three flags is set, as it is here.
			deviceKeys = new int[] { StringRes.action1, StringRes.action3,
					StringRes.action5, StringRes.action6, StringRes.action7, StringRes.action8,
					StringRes.action14, StringRes.action10, StringRes.action11, StringRes.action15, StringRes.action16,
					StringRes.action12, StringRes.action13, StringRes.action17, StringRes.action18,
					StringRes.action19, StringRes.action20, StringRes.action21, StringRes.action22,
					StringRes.action23, StringRes.action34, StringRes.action35, StringRes.action26,
					StringRes.action37, StringRes.action31, StringRes.action32, StringRes.action33,
					StringRes.action36, StringRes.action38, StringRes.action39, StringRes.action49,
					StringRes.action61, StringRes.action62, StringRes.action66, StringRes.action63, StringRes.actionNone};
			// 29 names, equal to keyCount's initial value, so the scans cover all of them.
			keyActionNames = new String[] {
					"STPhoneAnswerKeyPlus0",
					"STPhoneAnswerKeyPlus1",
					"STPhoneAnswerKeyPlus2",
					"STPhoneAnswerKeyPlus3",
					"STPhoneAnswerKeyPlus4",
					"STPhoneAnswerKeyPlus5",
					"STPhoneAnswerKeyPlus6",
					"STPhoneAnswerKeyPlus7",
					"STPhoneAnswerKeyPlus8",
					"STPhoneAnswerKeyPlus9",
					"STPhoneAnswerKeyPlusStar",
					"STPhoneAnswerKeyPlusPound",
					"STPhoneAnswerKeyPlusUp",
					"STPhoneAnswerKeyPlusDown",
					"STPhoneAnswerKeyPlusLeft",
					"STPhoneAnswerKeyPlusRight",
					"STPhoneAnswerKeyLongPress",
					"STLongPressKey0",
					"STLongPressKey1",
					"STLongPressKey2",
					"STLongPressKey3",
					"STLongPressKey4",
					"STLongPressKey5",
					"STLongPressKey6",
					"STLongPressKey7",
					"STLongPressKey8",
					"STLongPressKey9",
					"STLongPressKeyStar",
					"STLongPressKeyPound" 
				};
			// The same 29 codes, in the same order, as the first 29 entries of the custom-key
			// tables.
			keyCodeTable = new int[] {
					StringRes.phoneAnswerKeyPlus0,
					StringRes.phoneAnswerKeyPlus1, 
					StringRes.phoneAnswerKeyPlus2,
					StringRes.phoneAnswerKeyPlus3, 
					StringRes.phoneAnswerKeyPlus4,
					StringRes.phoneAnswerKeyPlus5,
					StringRes.phoneAnswerKeyPlus6,
					StringRes.phoneAnswerKeyPlus7, 
					StringRes.phoneAnswerKeyPlus8,
					StringRes.phoneAnswerKeyPlus9,
					StringRes.phoneAnswerKeyPlusStar,
					StringRes.phoneAnswerKeyPlusPound,
					StringRes.phoneAnswerKeyPlusUp,
					StringRes.phoneAnswerKeyPlusDown,
					StringRes.phoneAnswerKeyPlusLeft,
					StringRes.phoneAnswerKeyPlusRight,
					StringRes.phoneAnswerKeyLongPress,
					StringRes.longPressKey0,
					StringRes.longPressKey1,
					StringRes.longPressKey2,
					StringRes.longPressKey3,
					StringRes.longPressKey4,
					StringRes.longPressKey5,
					StringRes.longPressKey6,
					StringRes.longPressKey7,
					StringRes.longPressKey8,
					StringRes.longPressKey9,
					StringRes.longPressKeyStar,
					StringRes.longPressKeyPound,
			};

			// Index 0 (answer key plus 0) gets 37, indexes 1 to 9 get 12, and index 16 (answer key
			// long press) gets 14 here instead of the 40 used on custom-key devices.
			keyActionIds = new int[] { 37,
					12, 12, 12, 12, 12, 12, 12, 12, 12,
					15, 16, 34, 35, 19, 6, 14,
					36, 12, 12, 12, 12, 33, 26, 11, 31, 32, 38, 39, };
			// 29 entries aligned with keyActionNames; getActivityForKey bounds its scan by
			// keyActionNames.length, which is also 29.
			keyActivities = new String[] { 
					"",
					"示例设置#com.elvator.settings#com.elvator.settings.SystemSettingActivity",
					"示例市场#com.elvator.market#com.elvator.market.AppMarket",
					"应用管理#com.elvator.desktop#com.elvator.desktop.AppList",
					"文件管理器#com.elvator.filemanager#com.elvator.filemanager.FileManagerActivity",
					"示例时钟#com.elvator.clock#com.elvator.clock.ClockActivity",
					"示例浏览器#com.elvator.browser#com.elvator.browser.BrowserActivity",
					"示例新闻#com.elvator.news#com.elvator.news.News",
					"示例圈#com.dmrjkj.group#com.dmrjkj.group.modules.login.LoadingActivity",
					"示例记账#com.elvator.accounting#com.elvator.accounting.AccountingMainActivity",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"示例电话#com.elvator.phonepackage#com.elvator.phonepackage.PhoneCallActivity",
					"示例短信#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity",
					"示例联系人#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity",
					"示例通话记录#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
				};
			// Starts with four volume-key codes, without longPressVolumeUp, so here keyIds[i + 4]
			// equals keyCodeTable[i].
			keyIds = new int[] { 
					StringRes.doubleClickVolumeUp,
					StringRes.longPressVolumeDown,
					StringRes.doubleClickVolumeDown,
					StringRes.pressVolumeDownUpAtTheSameTime,
					StringRes.phoneAnswerKeyPlus0,
					StringRes.phoneAnswerKeyPlus1,
					StringRes.phoneAnswerKeyPlus2,
					StringRes.phoneAnswerKeyPlus3,
					StringRes.phoneAnswerKeyPlus4,
					StringRes.phoneAnswerKeyPlus5,
					StringRes.phoneAnswerKeyPlus6,
					StringRes.phoneAnswerKeyPlus7,
					StringRes.phoneAnswerKeyPlus8,
					StringRes.phoneAnswerKeyPlus9,
					StringRes.phoneAnswerKeyPlusStar,
					StringRes.phoneAnswerKeyPlusPound,
					StringRes.phoneAnswerKeyPlusUp,
					StringRes.phoneAnswerKeyPlusDown,
					StringRes.phoneAnswerKeyPlusLeft,
					StringRes.phoneAnswerKeyPlusRight,
					StringRes.phoneAnswerKeyLongPress,
					StringRes.longPressKey0,
					StringRes.longPressKey1,
					StringRes.longPressKey2,
					StringRes.longPressKey3,
					StringRes.longPressKey4,
					StringRes.longPressKey5,
					StringRes.longPressKey6,
					StringRes.longPressKey7,
					StringRes.longPressKey8,
					StringRes.longPressKey9,
					StringRes.longPressKeyStar,
					StringRes.longPressKeyPound, };
		} else if (isSpecialDeviceB) {
			// Identical to the first named group's list.
			deviceKeys = new int[] { StringRes.action1, StringRes.action3,
					StringRes.action5, StringRes.action6, StringRes.action7, StringRes.action8,
					StringRes.action14, StringRes.action10, StringRes.action11, StringRes.action15, StringRes.action16,
					StringRes.action12, StringRes.action13, StringRes.action17, StringRes.action18,
					StringRes.action19, StringRes.action20, StringRes.action21, StringRes.action22,
					StringRes.action23, StringRes.action34, StringRes.action35, StringRes.action26,
					StringRes.action37, StringRes.action31, StringRes.action32, StringRes.action33,
					StringRes.action36, StringRes.action38, StringRes.action39, StringRes.action49,
					StringRes.action61, StringRes.action62, StringRes.action66, StringRes.action63, StringRes.actionNone
			};
			// The same 29 names as the first named group.
			keyActionNames = new String[] { 
					"STPhoneAnswerKeyPlus0",
					"STPhoneAnswerKeyPlus1",
					"STPhoneAnswerKeyPlus2",
					"STPhoneAnswerKeyPlus3",
					"STPhoneAnswerKeyPlus4",
					"STPhoneAnswerKeyPlus5",
					"STPhoneAnswerKeyPlus6",
					"STPhoneAnswerKeyPlus7",
					"STPhoneAnswerKeyPlus8",
					"STPhoneAnswerKeyPlus9",
					"STPhoneAnswerKeyPlusStar",
					"STPhoneAnswerKeyPlusPound",
					"STPhoneAnswerKeyPlusUp",
					"STPhoneAnswerKeyPlusDown",
					"STPhoneAnswerKeyPlusLeft",
					"STPhoneAnswerKeyPlusRight",
					"STPhoneAnswerKeyLongPress",
					"STLongPressKey0",
					"STLongPressKey1",
					"STLongPressKey2",
					"STLongPressKey3",
					"STLongPressKey4",
					"STLongPressKey5",
					"STLongPressKey6",
					"STLongPressKey7",
					"STLongPressKey8",
					"STLongPressKey9", 
					"STLongPressKeyStar",
					"STLongPressKeyPound" 
			};
			// The same 29 codes as the first named group.
			keyCodeTable = new int[] { 
					StringRes.phoneAnswerKeyPlus0,
					StringRes.phoneAnswerKeyPlus1,
					StringRes.phoneAnswerKeyPlus2,
					StringRes.phoneAnswerKeyPlus3, 
					StringRes.phoneAnswerKeyPlus4,
					StringRes.phoneAnswerKeyPlus5,
					StringRes.phoneAnswerKeyPlus6,
					StringRes.phoneAnswerKeyPlus7, 
					StringRes.phoneAnswerKeyPlus8,
					StringRes.phoneAnswerKeyPlus9,
					StringRes.phoneAnswerKeyPlusStar,
					StringRes.phoneAnswerKeyPlusPound, 
					StringRes.phoneAnswerKeyPlusUp,
					StringRes.phoneAnswerKeyPlusDown,
					StringRes.phoneAnswerKeyPlusLeft,
					StringRes.phoneAnswerKeyPlusRight,
					StringRes.phoneAnswerKeyLongPress,
					StringRes.longPressKey0,
					StringRes.longPressKey1,
					StringRes.longPressKey2,
					StringRes.longPressKey3,
					StringRes.longPressKey4,
					StringRes.longPressKey5,
					StringRes.longPressKey6,
					StringRes.longPressKey7,
					StringRes.longPressKey8,
					StringRes.longPressKey9,
					StringRes.longPressKeyStar,
					StringRes.longPressKeyPound,
			};
			// Differs from the first named group only at indexes 22, 24, 25 and 26 (long press 5,
			// 7, 8 and 9), which hold 0. getKeyFunctionId returns that 0 as soon as it finds the
			// code, the same value it returns for a code it does not know.
			keyActionIds = new int[] { 37,
					12, 12, 12, 12, 12, 12, 12, 12, 12,
					15, 16, 34, 35, 19, 6, 14,
					36, 12, 12, 12, 12, 0, 26, 0, 0, 0, 38, 39, 
			};
			// The same activity targets as the first named group.
			keyActivities = new String[] { 
					"",
					"示例设置#com.elvator.settings#com.elvator.settings.SystemSettingActivity",
					"示例市场#com.elvator.market#com.elvator.market.AppMarket",
					"应用管理#com.elvator.desktop#com.elvator.desktop.AppList",
					"文件管理器#com.elvator.filemanager#com.elvator.filemanager.FileManagerActivity",
					"示例时钟#com.elvator.clock#com.elvator.clock.ClockActivity",
					"示例浏览器#com.elvator.browser#com.elvator.browser.BrowserActivity",
					"示例新闻#com.elvator.news#com.elvator.news.News",
					"示例圈#com.dmrjkj.group#com.dmrjkj.group.modules.login.LoadingActivity",
					"示例记账#com.elvator.accounting#com.elvator.accounting.AccountingMainActivity",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"示例电话#com.elvator.phonepackage#com.elvator.phonepackage.PhoneCallActivity",
					"示例短信#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity",
					"示例联系人#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity",
					"示例通话记录#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
			};
			// The same four volume-key codes and table codes as the first named group.
			keyIds = new int[] { 
					StringRes.doubleClickVolumeUp,
					StringRes.longPressVolumeDown,
					StringRes.doubleClickVolumeDown,
					StringRes.pressVolumeDownUpAtTheSameTime,
					StringRes.phoneAnswerKeyPlus0,
					StringRes.phoneAnswerKeyPlus1,
					StringRes.phoneAnswerKeyPlus2,
					StringRes.phoneAnswerKeyPlus3,
					StringRes.phoneAnswerKeyPlus4,
					StringRes.phoneAnswerKeyPlus5,
					StringRes.phoneAnswerKeyPlus6,
					StringRes.phoneAnswerKeyPlus7,
					StringRes.phoneAnswerKeyPlus8,
					StringRes.phoneAnswerKeyPlus9,
					StringRes.phoneAnswerKeyPlusStar,
					StringRes.phoneAnswerKeyPlusPound,
					StringRes.phoneAnswerKeyPlusUp,
					StringRes.phoneAnswerKeyPlusDown,
					StringRes.phoneAnswerKeyPlusLeft,
					StringRes.phoneAnswerKeyPlusRight,
					StringRes.phoneAnswerKeyLongPress,
					StringRes.longPressKey0,
					StringRes.longPressKey1,
					StringRes.longPressKey2,
					StringRes.longPressKey3,
					StringRes.longPressKey4,
					StringRes.longPressKey5,
					StringRes.longPressKey6,
					StringRes.longPressKey7,
					StringRes.longPressKey8,
					StringRes.longPressKey9,
					StringRes.longPressKeyStar,
					StringRes.longPressKeyPound, 
			};
		} else {
			// Devices with none of the flags keep no tables. Each method here checks the flags
			// before touching them, but callers reading the public arrays directly must expect
			// null.
			deviceKeys = null;
			keyActionNames = null;
			keyCodeTable = null;
			keyActionIds = null;
			keyActivities = null;
			// Only the five volume-key gesture codes remain for these devices.
			keyIds = new int[]{
					StringRes.longPressVolumeUp, StringRes.doubleClickVolumeUp, StringRes.longPressVolumeDown,
					StringRes.doubleClickVolumeDown, StringRes.pressVolumeDownUpAtTheSameTime
			};
		}

		// Must run after the three flags are assigned, because initKeyIdMap reads them, together
		// with AppUtils.hasExtendedKeys(), to decide which action ids to add.
		initKeyIdMap();
	}

	/**
	 * 根据按键执行名称获取对应的功能id
	 **/
	public static int getKeyCodeByName(String name) {
		// Flagged devices search the first keyCount action names and return the function id at the
		// matching index. An unmatched or null name falls through to the volume-key rules, which
		// ordinary devices reach directly.
		if (isSpecialDeviceA || isSpecialDeviceB || hasCustomKeys) {
			for (int i=0; i<keyCount; i++) {
				if (keyActionNames[i].equals(name))
					return keyActionIds[i];
			}
		} 
		// Fixed ids for the five volume-key gestures; getKeyFunctionId applies the same values
		// keyed by code instead of name.
		if ("STLongPressVolumeUp".equals(name)) {
			// Long press on volume up gives 0 on the first named group and 1 everywhere else.
			return isSpecialDeviceA ? 0 : 1;
		} else if ("STDoubleClickVolumeUp".equals(name)) {
			return 3;
		} else if ("STLongPressVolumeDown".equals(name)) {
			// Example: a device outside the first named group gets 50 from API 18, 5 on API 17
			// (not at least 18, but above 15), and 6 on API 15; the first named group gets 1.
			if (isSpecialDeviceA)
				return 1;
			else
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? 50
					: (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? 5 : 6);
		} else if ("STDoubleClickVolumeDown".equals(name)) {
			// Below API 14 the if does not return, so the method ends at the final return 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				return 7;
		} else if ("STPressVolumeDownUpAtTheSameTime".equals(name)) {
			// Below API 18 this gesture likewise falls through to 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				return 5;
		}
		// Result for any name not listed above; it is also the id keyIdMap gives actionNone.
		return 0;
	}

	/**
	 * 根据按键键码获取执行名称
	 **/
	public static String getKeyName(int keyCode) {
		// Reverse of the table path in getKeyCodeByName: the first match among the first keyCount
		// codes in keyCodeTable yields the action name at that index.
		if (isSpecialDeviceA || isSpecialDeviceB || hasCustomKeys) {
			for (int i=0; i<keyCount; i++) {
				if (keyCode == keyCodeTable[i])
					return keyActionNames[i];
			}
		} 
		// Any code not found above, including one unrelated to volume keys, reaches the last
		// branch and is named STDoubleClickVolumeDown. Example: StringRes.longPressVolumeDown
		// gives STLongPressVolumeDown.
		return (keyCode == StringRes.longPressVolumeUp ? "STLongPressVolumeUp" : 
					(keyCode == StringRes.doubleClickVolumeUp ? "STDoubleClickVolumeUp"
							: (keyCode == StringRes.longPressVolumeDown ? "STLongPressVolumeDown" : 
								(keyCode == StringRes.pressVolumeDownUpAtTheSameTime ? "STPressVolumeDownUpAtTheSameTime" : "STDoubleClickVolumeDown"))));
	}

	public static int[] getSupportedKeys() {
		// Flagged devices get the deviceKeys array itself; other devices get the per-API array for
		// the highest threshold their SDK level reaches. Example: API 22 is below N and M but at
		// least LOLLIPOP, so keysApi21 is returned. The result is not null, since every flagged
		// branch of the static block assigns deviceKeys.
		return (isSpecialDeviceA || isSpecialDeviceB || hasCustomKeys ? deviceKeys
				: (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? keysApi24 :
					(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? keysApi23 :
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? keysApi21 : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? keysApi18
						: (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? keysApi16
								: (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
										&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? keysApi14
										: keysLegacy)))))));
	}

	public static int getKeyFunctionId(int keyCode) {
		// The same table-first scan as getKeyName, except that it returns keyActionIds at the
		// matching index.
		if (isSpecialDeviceA|| isSpecialDeviceB || hasCustomKeys) {
			for (int i=0; i<keyCount; i++) {
				if (keyCode == keyCodeTable[i])
					return keyActionIds[i];
			}
		} 
		// The volume-key rules of getKeyCodeByName, plus action8, action9 and action10, which are
		// compared against the key code and returned as 8, 9 and 10.
		if (keyCode == StringRes.longPressVolumeUp) {
			return isSpecialDeviceA ? 0 : 1;
		} else if (keyCode == StringRes.doubleClickVolumeUp) {
			return 3;
		} else if (keyCode == StringRes.action8) {
			return 8;
		} else if (keyCode == StringRes.action9) {
			return 9;
		} else if (keyCode == StringRes.action10) {
			return 10;
		} else if (keyCode == StringRes.longPressVolumeDown) {                                    
			if(isSpecialDeviceA)
				return 1;
			else
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? 50
					: (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? 5 : 6);
		} else if (keyCode == StringRes.doubleClickVolumeDown) {
			// Below API 14 no value is returned here, and the method ends with 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				return 7;
		} else if (keyCode == StringRes.pressVolumeDownUpAtTheSameTime) {
			// Below API 18 the simultaneous press also ends with 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				return 5;
		}
		return 0;
	}
	/**
	 * 根据按键名称（执行名）从执行名数组中取得对应的Activity名称
	 * @param name 按键名
	 * @return Activity名称
	 */
	public static String getActivityForKey(String name){
		// Starts null and becomes an empty string on return, so callers get "" for an action
		// without an activity, for an unknown name, and on unflagged devices.
		String activity = null;
		if (isSpecialDeviceA || isSpecialDeviceB || hasCustomKeys) {
			// Scans all of keyActionNames rather than keyCount entries; keyActivities has the same
			// length as keyActionNames in each flagged branch, so keyActivities[i] stays in range.
			int len = keyActionNames.length;
			for(int i=0; i<len; i++){
				// The first matching name wins; a null name matches nothing, because equals is
				// called on the table entry.
				if(keyActionNames[i].equals(name)){
					activity = keyActivities[i];
					break;
				}
			}
		}
		return activity!=null?activity:"";
	}
	
	public static int[] getSupportedKeyIds(){
		// getSupportedKeys does not return null, so the loop always has an array to walk.
		int[] keys = getSupportedKeys();
		int[] ids = new int[keys.length];
		for(int i=0; i<keys.length; i++){
			int keyId = keys[i];
			// SparseIntArray.get returns 0 for a key that was never put, so an action missing from
			// keyIdMap for this device or API level comes out as 0, the same id as actionNone.
			// Example: on API 22, a custom-key device lists action64, which keyIdMap adds only
			// from API 23, so its id here is 0.
			ids[i] = keyIdMap.get(keyId);
		}
		return ids;
	}
	
	// 按键 string id 到功能id 的映射
	private static void initKeyIdMap(){
		// The entries from here through action11 are added for every device and API level.
		keyIdMap.put(StringRes.action1, 1);
		keyIdMap.put(StringRes.action50, 50);
		keyIdMap.put(StringRes.action3, 3);
		keyIdMap.put(StringRes.action5, 5);
		keyIdMap.put(StringRes.action6, 6);
		keyIdMap.put(StringRes.action7, 7);
		keyIdMap.put(StringRes.action4, 4);
		keyIdMap.put(StringRes.action8, 8);
		keyIdMap.put(StringRes.action9, 9);
		keyIdMap.put(StringRes.action10, 10);
		keyIdMap.put(StringRes.action40, 40);
		keyIdMap.put(StringRes.action11, 11);
		// action44 is mapped only from API 23, the level at which keysApi23 first lists it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			keyIdMap.put(StringRes.action44, 44);
		//自定义按键 id
		if(isSpecialDeviceA || isSpecialDeviceB || hasCustomKeys){
			// Ids for the custom-key actions, added only when one of the three flags is set; none
			// of the per-API arrays contains these actions.
			keyIdMap.put(StringRes.action12, 12);
			keyIdMap.put(StringRes.action13, 13);
			keyIdMap.put(StringRes.action14, 14);
			keyIdMap.put(StringRes.action15, 15);
			keyIdMap.put(StringRes.action16, 16);
			keyIdMap.put(StringRes.action17, 17);
			keyIdMap.put(StringRes.action57, 57);
			keyIdMap.put(StringRes.action18, 18);
			keyIdMap.put(StringRes.action19, 19);
			keyIdMap.put(StringRes.action20, 20);
			keyIdMap.put(StringRes.action21, 21);
			keyIdMap.put(StringRes.action22, 22);
			keyIdMap.put(StringRes.action23, 23);
			keyIdMap.put(StringRes.action34, 24);
			keyIdMap.put(StringRes.action35, 25);
			keyIdMap.put(StringRes.action26, 26);
			keyIdMap.put(StringRes.action37, 37);
			keyIdMap.put(StringRes.action31, 31);
			keyIdMap.put(StringRes.action32, 32);
			keyIdMap.put(StringRes.action33, 33);
			keyIdMap.put(StringRes.action34, 34);
			keyIdMap.put(StringRes.action35, 35);
			keyIdMap.put(StringRes.action38, 38);
			keyIdMap.put(StringRes.action39, 39);
			keyIdMap.put(StringRes.action27, 27);
			keyIdMap.put(StringRes.action28, 28);
			keyIdMap.put(StringRes.action43, 43);
			keyIdMap.put(StringRes.action45, 45);
			keyIdMap.put(StringRes.action46, 46);
		}
		// action49 and action55 get ids on every device, whatever the API level.
		keyIdMap.put(StringRes.action49, 49);
		keyIdMap.put(StringRes.action55, 55); 
		// action51 to action54 and action56 appear only in the extended custom-key list, and they
		// get ids under the same hasExtendedKeys condition.
		if (AppUtils.hasExtendedKeys()) {
			keyIdMap.put(StringRes.action51, 51);
			keyIdMap.put(StringRes.action52, 52);
			keyIdMap.put(StringRes.action56, 56);
			keyIdMap.put(StringRes.action53, 53);
			keyIdMap.put(StringRes.action54, 54);
		}
		keyIdMap.put(StringRes.action58, 58);
		// action60 gets an id from API 24, where keysApi24 first lists it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			keyIdMap.put(StringRes.action60, 60);
		// action36 and action61 get ids from API 21, where keysApi21 first lists them; on older
		// flagged devices that list them, they come out as 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			keyIdMap.put(StringRes.action36, 36);
			keyIdMap.put(StringRes.action61, 61);
		}
		keyIdMap.put(StringRes.action62, 62);
		keyIdMap.put(StringRes.action66, 66);
		keyIdMap.put(StringRes.action63, 63);

		// action64 and action65 get ids only from API 23; action65 appears only in the custom-key
		// device lists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			keyIdMap.put(StringRes.action64, 64);
			keyIdMap.put(StringRes.action65, 65);
		}
		// actionNone, the last entry of every supported-key list, maps to 0.
		keyIdMap.put(StringRes.actionNone, 0);
	}
}
