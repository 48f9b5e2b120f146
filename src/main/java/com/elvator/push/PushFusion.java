/*
 * Static helpers for the push package: reading an app's label, reporting the active network type,
 * and an emptiness test that DeviceFeature.init uses to decide which fields to fill. It also holds
 * the push server address as a public mutable static.
 */
package com.elvator.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class PushFusion {
	
	/**
	 * When the package is not found, null is returned.
	 */
	public static String getApplicationName(Context context, String packageName) {
		PackageManager pm = null;
		ApplicationInfo  ai = null;
		try {
			pm = context.getPackageManager();
			ai = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;

		}
		// The label is a CharSequence, so the cast assumes it is a String.
		return (String) pm.getApplicationLabel(ai);
	}
	
	/**
	 * Returns -1 when there is no ConnectivityManager, no active network, or the network is not
	 * available; otherwise returns the ConnectivityManager type constant.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return -1;
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null)
			return -1;
		else {
			if (!info.isAvailable()) {
				return -1;
			}
			return info.getType();
		}
	}

	/**
	 * Only null, a zero-length String, an empty List or an empty Map count as empty; any other
	 * object, such as an empty Set or array, is reported as not empty.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj != null) {
			if (obj instanceof String) {
				return ((String) obj).length() == 0;
			}
			else if (obj instanceof List) {
				return ((List) obj).isEmpty();
			}
			else if (obj instanceof Map) {
				return ((Map) obj).isEmpty();
			}
			else
				return false;
		}
		else
			return true;
	}
	
	public static String SERVER_ADDRESS = "http://push.example/api/querynextv2.do";
}
