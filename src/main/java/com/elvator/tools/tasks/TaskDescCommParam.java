package com.elvator.tools.tasks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the adapter server needs to pick this phone's tasks: maker, product and the version codes
 * of the package installer, the system settings and the maker's system manager.
 */
public class TaskDescCommParam {
	/**
	 * The makers' system manager apps that the model guides and tasks drive; a phone has one.
	 */
	private static final String[] SYSTEM_MANAGERS = {
		"com.miui.securitycenter",
		"com.huawei.systemmanager",
		"com.samsung.android.sm",
		"com.gionee.softmanager",
		"com.lenovo.safecenter"
	};

	private String manufacture;
	private String product;
	private int installerVersion;
	private int settingsVersion;
	private int systemManagerVersion;

	public static TaskDescCommParam newInstance(Context context) {
		PackageManager pm = context.getPackageManager();
		TaskDescCommParam param = new TaskDescCommParam();
		param.manufacture = Build.MANUFACTURER;
		param.product = Build.PRODUCT;
		param.installerVersion = getPackageVersionCode(pm, "com.android.packageinstaller");
		param.settingsVersion = getPackageVersionCode(pm, "com.android.settings");
		// The order of this list decides which manager counts: the loop stops at the first one
		// installed with a version code above 0. When none is installed, every lookup returns 0,
		// and so the field ends at 0.
		for (String pkg : SYSTEM_MANAGERS) {
			param.systemManagerVersion = getPackageVersionCode(pm, pkg);
			if (param.systemManagerVersion > 0) {
				break;
			}
		}
		return param;
	}

	/**
	 * 0 when the package is not installed.
	 */
	public static int getPackageVersionCode(PackageManager pm, String packageName) {
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is missing reads as version 0. Callers cannot tell it from an
			// installed package whose version code is 0.
			return 0;
		}
	}

	public String getManufacture() {
		return manufacture;
	}

	public String getProduct() {
		return product;
	}

	public int getInstallerVersion() {
		return installerVersion;
	}

	public int getSettingsVersion() {
		return settingsVersion;
	}

	public int getSystemManagerVersion() {
		return systemManagerVersion;
	}
}
