package com.elvator.shortcut;

/**
 * 机型类别: ShortcutKeyMapper 按机型选出可设置的按键、可选的功能和各键的默认功能。
 * 常量用作 switch 的 case 标签, 须为编译期常量且互不相同。
 */
public final class DeviceType {
	/** 全键盘机 */
	public static final int FULL_KEYPAD = 1;
	/** 带功能键(F3)的键盘机 */
	public static final int KEYPAD_F3 = 2;
	/** 带微信键和F2键的键盘机 */
	public static final int KEYPAD_MM = 3;
	/** DM-2016 / MY-2016 */
	public static final int DM_2016 = 4;
	/** 按机型名识别的其他键盘机 */
	public static final int OTHER_KEYPAD = 5;
	/** 其他机型, 只有音量键组合 */
	public static final int GENERIC = 6;

	/**
	 * Holds only constants; the private constructor keeps it from being created.
	 */
	private DeviceType() {
	}
}
