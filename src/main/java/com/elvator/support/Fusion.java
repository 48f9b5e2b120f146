package com.elvator.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvator.common.ContentDetailView;
import com.elvator.common.ModeHelper;
import com.elvator.common.SpeechManager;
import com.elvator.push.PushFusion;

/**
 * Shared helpers of the support package: speech shortcuts, server addresses, messages and the
 * text reader. isEmpty and getNetworkType come from PushFusion.
 */
public class Fusion extends PushFusion {

	/**
	 * 帮助模式: 为true时列表项点击播报帮助信息
	 */
	public static boolean HELP_MODE = false;

	/**
	 * 为true时播报内容中的标签(如[a1])
	 */
	public static boolean PREF_TTS_LABLE_ENABLED = false;

	/**
	 * 服务器地址, getServerURL的路径拼在其后
	 */
	public static final String SERVER_HOST = "www.appstore.example/";

	/**
	 * 简洁模式下不播报语音
	 */
	public static boolean forbiddenTTS() {
		// Simple mode is the only thing that silences syncTTS. syncForceTTS ignores it.
		return ModeHelper.isSimpleMode();
	}

	/**
	 * 立即播报, 禁止语音时不播报
	 */
	public static void syncTTS(String text) {
		if (!forbiddenTTS()) {
			SpeechManager.getInstance().speakNow(text);
		}
	}

	/**
	 * 无论是否禁止语音都立即播报
	 */
	public static void syncForceTTS(String text) {
		SpeechManager.getInstance().forceSpeak(text);
	}

	public static String getServerURL(String path) {
		// SERVER_HOST already ends with "/", so path must not start with one.
		return getURL(SERVER_HOST, path);
	}

	/**
	 * @param host 主机及路径前缀, 如 sync.example/account/
	 * @param path 接口路径, 如 apisync/backup.do
	 * @return http://host + path
	 */
	public static String getURL(String host, String path) {
		// No separator is added. host must end with "/", or it runs straight into path.
		return "http://" + host + path;
	}

	public static void toast(Context context, String msg) {
		// context is not used; the message goes through SpeechManager.
		SpeechManager.getInstance().toast(msg);
	}

	/**
	 * 打开文本详情界面阅读text
	 */
	public static void openTextDetail(Activity activity, String text) {
		Intent intent = new Intent(activity, ContentDetailView.class);
		// The key under which the text is handed to ContentDetailView.
		intent.putExtra("ContentDetail", text);
		activity.startActivity(intent);
	}
}
