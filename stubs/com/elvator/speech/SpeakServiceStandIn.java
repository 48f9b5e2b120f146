package com.elvator.speech;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the phone app's speech service (com.elvator.phoneapp, action
 * "com.elvator.phoneapp.SpeakServiceForApp"), which is another program. It prints each text it
 * is asked to speak as a line "SPEAK: text" on standard output, keeps the settings it is given in
 * a map for this run, and answers the evaluation flag from the system setting
 * com.elvator.setting.EvaluationVersion as the app itself reads it. It cannot drive other apps:
 * automation steps are printed as "TASK: json" and reported as not done.
 */
public class SpeakServiceStandIn extends RemoteSpeakServiceStub {
	private final Context context;
	private final Map<String, Object> settings = new HashMap<String, Object>();
	private final Map<String, Object> backup = new HashMap<String, Object>();
	private Map<String, Object> written;
	private static final List<String> spoken = new ArrayList<String>();

	public SpeakServiceStandIn(Context context) {
		this.context = context;
	}

	@Override
	public void speak(String text, int queueMode) {
		System.out.println("SPEAK: " + text);
		synchronized (spoken) {
			spoken.add(text);
		}
	}

	/** The texts spoken since the last call, so a test can read what a run heard. */
	public static List<String> takeSpoken() {
		synchronized (spoken) {
			List<String> texts = new ArrayList<String>(spoken);
			spoken.clear();
			return texts;
		}
	}

	@Override
	public void stop() {
		// Speech is printed at once, so nothing is ever left to stop.
	}

	@Override
	public boolean isSpeaking() {
		return false;
	}

	@Override
	public void playEffect(int effectId, float pitch) {
		// The stand-in has no sounds.
	}

	@Override
	public synchronized int getInt(String key, int defValue) {
		Object value = settings.get(key);
		return value instanceof Integer ? (Integer) value : defValue;
	}

	@Override
	public synchronized void putInt(String key, int value) {
		settings.put(key, value);
	}

	@Override
	public synchronized String getString(String key, String defValue) {
		if (!settings.containsKey(key)) {
			return defValue;
		}
		Object value = settings.get(key);
		return value == null || value instanceof String ? (String) value : defValue;
	}

	@Override
	public synchronized void putString(String key, String value) {
		settings.put(key, value);
	}

	@Override
	public synchronized boolean getBoolean(String key, boolean defValue) {
		Object value = settings.get(key);
		return value instanceof Boolean ? (Boolean) value : defValue;
	}

	@Override
	public synchronized void putBoolean(String key, boolean value) {
		settings.put(key, value);
	}

	@Override
	public void commit() {
		// The map is the whole store of this stand-in.
	}

	@Override
	public void syncSettings() {
		// No other part of the phone app runs here to take the settings up.
	}

	/** Type 4 takes up the settings last written through the settings provider stand-in. */
	@Override
	public synchronized void reload(int type) {
		if (type == 4 && written != null) {
			settings.clear();
			settings.putAll(written);
			written = null;
		}
	}

	/** Settings written to the provider's resume_settings, kept until reload(4). */
	synchronized void written(Map<String, Object> restored) {
		written = restored;
	}

	/** A copy of the settings, for the settings provider stand-in's backup. */
	synchronized Map<String, Object> snapshot() {
		return new HashMap<String, Object>(settings);
	}

	@Override
	public synchronized void setOperationType(int type) {
		if (type == 1) {
			backup.clear();
			backup.putAll(settings);
		} else if (type == 2 && !backup.isEmpty()) {
			settings.clear();
			settings.putAll(backup);
		} else if (type == 3) {
			settings.clear();
		}
	}

	@Override
	public int executeTask(String json) {
		System.out.println("TASK: " + json);
		return -1;
	}

	@Override
	public int setTouchExploreMode(int mode) {
		Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.TOUCH_EXPLORATION_ENABLED, mode == 1 ? 1 : 0);
		return 1;
	}

	/**
	 * As SystemSettingActivity.isEvaluationVersion reads the system setting: a missing value or 1
	 * is the evaluation version.
	 */
	@Override
	public boolean isEvaluationVersion() {
		try {
			return Settings.System.getInt(context.getContentResolver(), "com.elvator.setting.EvaluationVersion") == 1;
		} catch (Settings.SettingNotFoundException e) {
			return true;
		}
	}
}
