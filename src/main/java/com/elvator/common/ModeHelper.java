package com.elvator.common;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * 运行模式: standalone (the phone app is not installed, so lists are plain, silent and tapped)
 * or with the phone app, and the focus movement mode of its gestures.
 */
public class ModeHelper {
	/**
	 * Created on first use by the synchronized getInstance.
	 */
	private static ModeHelper instance;

	/**
	 * Until setStandalone runs, configured stays false and isSimpleMode reports false, so the app
	 * acts as if the phone app were there.
	 */
	private boolean configured = false;
	private boolean standalone = false;

	public static synchronized ModeHelper getInstance() {
		if (instance == null) {
			instance = new ModeHelper();
		}
		return instance;
	}

	/** 简洁模式: 没有主包, 普通列表, 不朗读 */
	public static boolean isSimpleMode() {
		return getInstance().standalone;
	}

	/** Whether this run has decided between standalone and the phone app yet. */
	public static boolean isConfigured() {
		return getInstance().configured;
	}

	/**
	 * 新手模式: the phone app speaks but the system's touch exploration is off, so the list
	 * itself selects the item under the finger.
	 */
	public static boolean isBeginnerMode() {
		// Touch exploration is read from the system on every call, so a change in the system
		// settings counts at once.
		return !isSimpleMode() && !SpeechManager.getInstance().isAccessibilityMode();
	}

	/** 触摸模式: taps reach the buttons, touch exploration does not take them. */
	public static boolean isTouchMode() {
		// Unlike isBeginnerMode, this is also true in standalone mode.
		return !SpeechManager.getInstance().isAccessibilityMode();
	}

	public static void showMessage(Activity activity, String message) {
		SpeechManager.getInstance().toast(message);
	}

	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
		configured = true;
	}

	/**
	 * 焦点切换模式, stored by CursorMovementBean: 0 晨星模式, 1 talkback模式; 0 when none is
	 * stored or it cannot be read, as CursorMovementBean.save reads it.
	 */
	public int getCursorMovementMode() {
		String json = SpeechManager.getInstance().getString("CursorMovementMode", null);
		if (TextUtils.isEmpty(json)) {
			return 0;
		}
		try {
			// A stored object without currentCursorMovementMode also reads as 0.
			return JSON.parseObject(json).getIntValue("currentCursorMovementMode");
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public int getMode() {
		return getCursorMovementMode();
	}
}
