package com.b.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Stands in for the analytics SDK the app reports page views, events and crashes to (another
 * program; its entry class is com.b.a.b, and the app also knew it under the names Analytics and
 * AppInfo). It sends nothing: each event is printed as a line "ANALYTICS: event", and the crash
 * report fields hold what the SDK would fill in.
 */
public class b {
	/** Address the app posts its crash reports to. */
	public static String reportUrl = "http://report.example/crash/report.do";
	/** Version name of the app, known once a page has been resumed. */
	public static String packageVersion = "";
	public static String phoneModel = Build.MODEL;
	public static String androidVersion = Build.VERSION.RELEASE;

	/** Page left. */
	public static void a(Context context) {
	}

	/** Page shown. */
	public static void b(Context context) {
		try {
			packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/** Event with its id, e.g. "Setting_25". */
	public static void a(Context context, String event) {
		System.out.println("ANALYTICS: " + event);
	}

	public static void onPause(Context context) {
		a(context);
	}

	public static void onResume(Context context) {
		b(context);
	}

	public static void onEvent(Context context, String event) {
		a(context, event);
	}

	public static void logEvent(Context context, String event) {
		a(context, event);
	}
}
