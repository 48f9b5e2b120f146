package com.elvator.shortcut.bean;

import com.elvator.common.AppUtils;
import com.elvator.common.StringRes;

/**
 * 可设置快捷功能的按键和按键组合。常量名就是保存设置所用的名字
 * (ShortcutKeyMapper.getNewKeyName 加 "new_" 前缀), 不可改名;
 * 播报的名称取自按键表 KeyCodes 所用的同一字符串。
 */
public enum Keys {
	/**
	 * The order of declaration is also the order of ordinal() and values(), so new keys belong at
	 * the end.
	 */
	STLongPressVolumeUp(StringRes.longPressVolumeUp),
	STLongPressVolumeDown(StringRes.longPressVolumeDown),
	STDoubleClickVolumeUp(StringRes.doubleClickVolumeUp),
	STDoubleClickVolumeDown(StringRes.doubleClickVolumeDown),
	STPressVolumeDownUpAtTheSameTime(StringRes.pressVolumeDownUpAtTheSameTime),
	STPhoneAnswerKeyPlus0(StringRes.phoneAnswerKeyPlus0),
	STPhoneAnswerKeyPlus1(StringRes.phoneAnswerKeyPlus1),
	STPhoneAnswerKeyPlus2(StringRes.phoneAnswerKeyPlus2),
	STPhoneAnswerKeyPlus3(StringRes.phoneAnswerKeyPlus3),
	STPhoneAnswerKeyPlus4(StringRes.phoneAnswerKeyPlus4),
	STPhoneAnswerKeyPlus5(StringRes.phoneAnswerKeyPlus5),
	STPhoneAnswerKeyPlus6(StringRes.phoneAnswerKeyPlus6),
	STPhoneAnswerKeyPlus7(StringRes.phoneAnswerKeyPlus7),
	STPhoneAnswerKeyPlus8(StringRes.phoneAnswerKeyPlus8),
	STPhoneAnswerKeyPlus9(StringRes.phoneAnswerKeyPlus9),
	STPhoneAnswerKeyPlusStar(StringRes.phoneAnswerKeyPlusStar),
	STPhoneAnswerKeyPlusPound(StringRes.phoneAnswerKeyPlusPound),
	STPhoneAnswerKeyPlusUp(StringRes.phoneAnswerKeyPlusUp),
	STPhoneAnswerKeyPlusDown(StringRes.phoneAnswerKeyPlusDown),
	STPhoneAnswerKeyPlusLeft(StringRes.phoneAnswerKeyPlusLeft),
	STPhoneAnswerKeyPlusRight(StringRes.phoneAnswerKeyPlusRight),
	STPhoneAnswerKeyLongPress(StringRes.phoneAnswerKeyLongPress),
	STLongPressKey0(StringRes.longPressKey0),
	STLongPressKey1(StringRes.longPressKey1),
	STLongPressKey2(StringRes.longPressKey2),
	STLongPressKey3(StringRes.longPressKey3),
	STLongPressKey4(StringRes.longPressKey4),
	STLongPressKey5(StringRes.longPressKey5),
	STLongPressKey6(StringRes.longPressKey6),
	STLongPressKey7(StringRes.longPressKey7),
	STLongPressKey8(StringRes.longPressKey8),
	STLongPressKey9(StringRes.longPressKey9),
	STLongPressKeyStar(StringRes.longPressKeyStar),
	STLongPressKeyPound(StringRes.longPressKeyPound),
	STLongPressKeyF2(StringRes.longPressKeyF2),
	STLongPressKeyF3(StringRes.longPressKeyF3),
	/**
	 * Spelled as it stands because the saved setting uses this exact name. Changing the spelling
	 * would lose saved choices.
	 */
	STDoubleClicKeyF3(StringRes.doubleClickKeyF3),
	STPressKeyMM(StringRes.pressKeyMM),
	STF3KeyPlus0(StringRes.f3KeyPlus0),
	STF3KeyPlus1(StringRes.f3KeyPlus1),
	STF3KeyPlus2(StringRes.f3KeyPlus2),
	STF3KeyPlus3(StringRes.f3KeyPlus3),
	STF3KeyPlus4(StringRes.f3KeyPlus4),
	STF3KeyPlus5(StringRes.f3KeyPlus5),
	STF3KeyPlus6(StringRes.f3KeyPlus6),
	STF3KeyPlus7(StringRes.f3KeyPlus7),
	STF3KeyPlus8(StringRes.f3KeyPlus8),
	STF3KeyPlus9(StringRes.f3KeyPlus9),
	STF3KeyPlusStar(StringRes.f3KeyPlusStar),
	STF3KeyPlusPound(StringRes.f3KeyPlusPound),
	STF3KeyPlusUp(StringRes.f3KeyPlusUp),
	STF3KeyPlusDown(StringRes.f3KeyPlusDown),
	STF3KeyPlusLeft(StringRes.f3KeyPlusLeft),
	STF3KeyPlusRight(StringRes.f3KeyPlusRight);

	/**
	 * A string resource id that is shared with the key table, so the spoken name and the key
	 * table's name always match.
	 */
	private final int nameId;

	private Keys(int nameId) {
		this.nameId = nameId;
	}

	/**
	 * 按键的中文名称, 如"长按数字1键"。
	 */
	public final String getName() {
		// Read on every call, so the name follows the current language. Needs AppUtils.appContext
		// to be set before the first call.
		return AppUtils.appContext.getString(nameId);
	}
}
