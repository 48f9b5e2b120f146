package com.elvator.tools.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elvator.common.AppUtils;
import com.elvator.imei.ImeiHelper;
import com.elvator.settings.CheckConfigActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids and checks of the automatic configuration.
 * A condition id (also a task's loop id) names a state the tasks bring about: 1 system
 * accessibility on, 2 the phone app's accessibility service on, 3 web script injection off,
 * 4/7/9/10/11/12/14/15 an app installed (input method, desktop, market, phone package, lock
 * screen, clock, voice, desktop launcher), 5 input method enabled, 6 input method default,
 * 8 desktop default launcher, 13 phone package default SMS app.
 * A task id is group id * 1000 + priority; a group holds the tasks of one app (0-6, 13), of the
 * system (7) or the combined tasks (8-12).
 */
public final class Conditions {

	/**
	 * Returns {package name, apk file name} for each install condition id, and null for any other
	 * id.
	 */
	private static String[] getApp(int id) {
		switch (id) {
		case 4:
			return new String[] {"com.elvator.inputmethod", "DMInputService.apk"};
		case 7:
			return new String[] {"com.elvator.desktop", "DMDesktop.apk"};
		case 9:
			return new String[] {"com.elvator.market", "DMMarket.apk"};
		case 10:
			return new String[] {"com.elvator.phonepackage", "DMPhonePackage.apk"};
		case 11:
			return new String[] {"com.elvator.lockscreen", "DMLockScreen.apk"};
		case 12:
			return new String[] {"com.elvator.clock", "DMClock.apk"};
		case 14:
			return new String[] {"com.elvator.dmvoice", "DMVoice.apk"};
		case 15:
			return new String[] {"com.elvator.desktopshell", "DMDesktopShell.apk"};
		default:
			return null;
		}
	}

	public static String getPkgNameByID(int id) {
		String[] app = getApp(id);
		return app == null ? null : app[0];
	}

	public static String getApkNameByID(int id) {
		String[] app = getApp(id);
		return app == null ? null : app[1];
	}

	/**
	 * A loop id counts as an install task exactly when getApp knows it.
	 */
	public static boolean isInstallTask(int loopId) {
		return getApp(loopId) != null;
	}

	public static boolean ifByID(Context context, int id) {
		switch (id) {
		case 1:
			return CheckConfigActivity.isAccessibilityEnabled(context);
		case 2:
			return CheckConfigActivity.isElvatorAccessibilityEnabled(context);
		case 3:
			// Condition 3 holds when injection is off, hence the negation.
			return !CheckConfigActivity.isScriptInjectionEnabled(context);
		case 5:
			String enabledMethods = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
			// contains rather than equals, because the setting lists "package/class" entries
			// separated by ':'.
			return enabledMethods != null && enabledMethods.contains("com.elvator.inputmethod");
		case 6:
			String method = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
			// The setting holds a "package/class" entry, so the package is matched as a substring.
			return method != null && method.contains("com.elvator.inputmethod");
		case 8:
			// Cleared before the lookup so the result comes only from this call.
			CheckConfigActivity.defaultLauncher = null;
			CheckConfigActivity.findDefaultLauncher(context);
			// Either the desktop or the desktop shell counts as the default launcher.
			return TextUtils.equals(CheckConfigActivity.defaultLauncher, "com.elvator.desktop")
					|| TextUtils.equals(CheckConfigActivity.defaultLauncher, "com.elvator.desktopshell");
		case 13:
			return ImeiHelper.isDefaultSmsApp(context);
		default:
			// The remaining ids are install conditions. An id that getApp does not know gives
			// false.
			String pkgName = getPkgNameByID(id);
			return pkgName != null && AppUtils.isPackageInstalled(context, pkgName);
		}
	}

	/**
	 * The web script task is only offered below Android 4.4, as in the manual check.
	 */
	public static boolean needScriptInjectionTask() {
		// One device model is excluded by name, even below 19.
		return Build.VERSION.SDK_INT < 19 && !"KJ_KONKA K77_msm8x25q_n378_k77".equals(AppUtils.getDeviceModel());
	}

	public static int createTaskId(int groupId, int priority) {
		// For example, group 3 with priority 5 gives 3005. Priority must stay below 1000, or it
		// spills into the group id.
		return groupId * 1000 + priority;
	}

	public static int getGroupIdByTaskId(int taskId) {
		// 3005 / 1000 gives group 3.
		return taskId / 1000;
	}

	public static int getPriorityByTaskId(int taskId) {
		// 3005 % 1000 gives priority 5.
		return taskId % 1000;
	}

	/**
	 * Keeps the order of the list inside each group.
	 */
	public static SparseArray<List<IndependentTask>> groupTasks(List<IndependentTask> tasks) {
		// SparseArray keeps its keys in ascending group order; within a group, tasks keep the
		// order of the input list.
		SparseArray<List<IndependentTask>> groups = new SparseArray<List<IndependentTask>>();
		for (IndependentTask task : tasks) {
			int groupId = getGroupIdByTaskId(task.getTaskId());
			List<IndependentTask> group = groups.get(groupId);
			if (group == null) {
				group = new ArrayList<IndependentTask>();
				groups.put(groupId, group);
			}
			group.add(task);
		}
		return groups;
	}

	public static String getAppByGroupId(int groupId) {
		switch (groupId) {
		case 0:
			return "点明安卓";
		case 1:
			return "点明输入法";
		case 2:
			return "点明桌面";
		case 3:
			return "点明通讯";
		case 4:
			return "点明市场";
		case 5:
			return "点明锁屏";
		case 6:
			return "点明时钟";
		case 7:
			return "系统设置";
		case 13:
			return "点明语音";
		default:
			// Groups 8-12 hold combined tasks and have no app name, so they return null.
			return null;
		}
	}

	/**
	 * -1 when no group has this name.
	 */
	public static int getGroupId(String appName) {
		// The loop stops at 13 because 13 is the highest group with a name.
		for (int groupId = 0; groupId <= 13; groupId++) {
			if (TextUtils.equals(appName, getAppByGroupId(groupId))) {
				return groupId;
			}
		}
		return -1;
	}

	/**
	 * The condition id that says the group's app is installed; 0 for groups without an app to
	 * install.
	 */
	public static int getInstallApkIdByGroupId(int groupId) {
		// Maps a group to the install condition id used by getApp, e.g. group 3 to 10 and group 13
		// to 14.
		switch (groupId) {
		case 1:
			return 4;
		case 2:
			return 7;
		case 3:
			return 10;
		case 4:
			return 9;
		case 5:
			return 11;
		case 6:
			return 12;
		case 13:
			return 14;
		default:
			return 0;
		}
	}

	/**
	 * Preference key of a task's saved check state. Tasks whose state is read from the phone each
	 * time (checks, downloads, enabling and setting an app) have none: "".
	 */
	public static String getPrefKeyByDesc(String desc) {
		// Matching is on the description text, so renaming a task changes whether its state is
		// saved.
		if (TextUtils.isEmpty(desc) || desc.startsWith("检查") || desc.startsWith("下载安装")
				|| desc.startsWith("使能") || desc.startsWith("设置点明")) {
			return "";
		}
		// For example, desc "X" gives "check_state_X". A changed desc loses its saved state.
		return "check_state_" + desc;
	}

	/**
	 * Folder of the downloaded apps, ending with "/"; AppUtils.installApk installs from it.
	 */
	public static String getDownloadDir(Context context) {
		// The trailing "/" lets callers append a file name directly.
		return AppUtils.getStorageRoot(context).getAbsolutePath() + "/下载/";
	}

	/**
	 * Label of the activity that answers the home key: the default launcher, or the system's
	 * chooser ("Android系统") when there is none.
	 */
	public static CharSequence getDefaultLauncherLabel(Activity activity) {
		PackageManager pm = activity.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// null when nothing resolves the home intent.
		return info == null ? null : info.loadLabel(pm);
	}
}
