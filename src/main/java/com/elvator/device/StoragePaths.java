package com.elvator.device;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.elvator.common.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage roots and device identity: the primary storage root, every mounted storage root, the
 * device IMEI and whether the phone is one of the partner's models.
 */
public final class StoragePaths {
	public static File getStorageRoot(Context context) {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * The primary storage root first, then the root of every other mounted storage (SD card),
	 * found by cutting the app's own folder off its external files directories.
	 */
	public static String[] listStoragePaths(Context context) {
		List<String> paths = new ArrayList<>();
		paths.add(getStorageRoot(context).getAbsolutePath());
		File[] dirs = context.getExternalFilesDirs(null);
		// Index 0 is the primary storage, which is already added. An entry can be null for a
		// storage that is not mounted.
		for (int i = 1; i < dirs.length; i++) {
			if (dirs[i] != null) {
				String path = dirs[i].getAbsolutePath();
				int end = path.indexOf("/Android/data/");
				// For example, /storage/ABCD-1234/Android/data/<package>/files becomes
				// /storage/ABCD-1234. A path without that folder is kept whole.
				paths.add(end > 0 ? path.substring(0, end) : path);
			}
		}
		return paths.toArray(new String[paths.size()]);
	}

	public static boolean isPartnerDevice() {
		return AppUtils.isNoainModel();
	}

	@SuppressWarnings("deprecation")
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission, and can give null on a device without telephony.
		return tm.getDeviceId();
	}
}
