package com.elvator.common.util;

import android.app.Activity;
import android.util.Log;

/**
 * Stands in for the maker's error reporting (a library of the maker's other programs that sends
 * a problem report to its server). It only logs the report.
 */
public final class ErrorReporter {
	public static void report(Activity activity, String message) {
		Log.e("ErrorReporter", activity.getClass().getSimpleName() + ": " + message);
	}
}
