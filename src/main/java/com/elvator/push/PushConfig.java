package com.elvator.push;

/**
 * 晨光消息的设置: 提醒开关保存在 Settings.System 中(其他应用也读它), 1 为开启.
 */
public class PushConfig {

	/**
	 * Settings.System 中晨光消息提醒开关的键
	 */
	public static String V2_PUSH_NOTIFY_KEY = "com.elvator.push.V2PushNotify";

	/**
	 * 未设置过时提醒为开启
	 */
	public static int getDefaultValue() {
		// PushTask compares the setting with 1, so any other stored value turns reminders off.
		return 1;
	}
}
