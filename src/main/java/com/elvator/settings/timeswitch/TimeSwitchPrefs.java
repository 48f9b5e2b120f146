/*
 * Stores the two schedules as strings in the app's default shared preferences, with one key each
 * for power-on and shutdown.
 */
package com.elvator.settings.timeswitch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class TimeSwitchPrefs {
	private static SharedPreferences preferences = null;
	private static TimeSwitchPrefs instance = null;
	
	public static final String RESUME_BY_ALARM_TIME_KEY = "RESUME_BY_ALARM_TIME_KEY";
	public static final String TIMED_SHUTDOWN_TIME_KEY = "TIMED_SHUTDOWN_TIME_KEY";
	
	/**
	 * The preferences handle is set from the first context given and kept; every static getter and
	 * setter needs one earlier getInstance call.
	 */
	public static synchronized TimeSwitchPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new TimeSwitchPrefs();
		}
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return instance;
	}

	public static String getResumeByAlarmTime() {
		// An unset key yields an empty string.
		return preferences.getString(RESUME_BY_ALARM_TIME_KEY, "");
	}

	public static void setResumeByAlarmTime(String time) {
		// commit writes synchronously before returning.
		preferences.edit().putString(RESUME_BY_ALARM_TIME_KEY, time).commit();
	}
	
	public static String getTimedShutdownTime() {
		return preferences.getString(TIMED_SHUTDOWN_TIME_KEY, "");
	}

	public static void setTimedShutdownTime(String time) {
		preferences.edit().putString(TIMED_SHUTDOWN_TIME_KEY, time).commit();
	}
}
