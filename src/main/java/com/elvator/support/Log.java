package com.elvator.support;

/**
 * Debug log of the support package, written under one tag.
 */
public class Log {
	public static final String TAG = "elvator";

	public static void d(String msg) {
		// Every message goes out at debug level under TAG, so filter the log by that tag.
		android.util.Log.d(TAG, msg);
	}
}
