package com.elvator.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PointF;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.UserManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.elvator.common.util.ApkFileInfo;
import com.elvator.device.StoragePaths;
import com.elvator.push.PushFusion;
import com.elvator.support.text.Formatter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 公用工具: the app context, the device model and its keys, packages, network, files and APK
 * installs, ringtones, brightness and the touch gesture recognizer.
 */
public final class AppUtils {
	/** Application context, set by init when the first screen starts. */
	public static Context appContext = null;
	/** The same context under the name WifiSettingActivity reads. */
	public static Context LOCAL_SPEECH_ENGINE = null;

	/** recognizeGesture: no gesture recognized */
	public static final int GESTURE_NONE = 257;
	/** recognizeGesture: 左划, 返回 */
	public static final int GESTURE_LEFT = 258;
	public static final int GESTURE_RIGHT = 259;
	public static final int GESTURE_UP = 260;
	/** recognizeGesture: 点击 */
	public static final int GESTURE_TAP = 261;
	public static final int GESTURE_DOWN = 262;

	/* ******************** 初始化 ******************** */

	public static void init(Context context) {
		// Keeps the application context rather than the caller's, so the static field does not
		// hold an activity alive.
		appContext = context.getApplicationContext();
		// Both fields are set together here and always hold the same context.
		LOCAL_SPEECH_ENGINE = appContext;
	}

	/**
	 * Every entry point ends in init, so calling any of them again only sets the same context
	 * again.
	 */
	public static void setupContext(Context context) {
		init(context);
	}

	public static void setupActivity(Activity activity) {
		init(activity);
	}

	public static void initActivity(Activity activity) {
		init(activity);
	}

	/**
	 * Tells the system the user is active so the screen stays on; only a system app may.
	 */
	public static void onUserActivity(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		try {
			// Reached through reflection because ordinary apps cannot call it. A SecurityException
			// thrown inside arrives wrapped in InvocationTargetException, which the catch also
			// takes.
			Method userActivity = PowerManager.class.getMethod("userActivity", long.class, boolean.class);
			// The time is on the uptime clock, the base PowerManager uses for event times.
			userActivity.invoke(pm, SystemClock.uptimeMillis(), false);
		} catch (Exception e) {
			// Not a system app: the screen timeout stays as it is.
		}
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		log(tag, msg);
	}

	/* ******************** 机型 ******************** */

	/**
	 * 机型标识: MANUFACTURER_MODEL_PRODUCT, e.g. "alps_DM-2016_DM-2016".
	 */
	public static String getDeviceModel() {
		return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.PRODUCT;
	}

	public static String getDeviceName() {
		return getDeviceModel();
	}

	public static String getDeviceKey() {
		return getDeviceModel();
	}

	public static String getModel() {
		return getDeviceModel();
	}

	public static String getDeviceInfo() {
		return getDeviceModel();
	}

	/** 数字键盘机 */
	public static boolean isNumberKeyDevice() {
		return Resources.getSystem().getConfiguration().keyboard == Configuration.KEYBOARD_12KEY;
	}

	/** 全键盘机 */
	public static boolean isFullKeypadDevice() {
		return Resources.getSystem().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;
	}

	/** 带F3键的键盘机 */
	public static boolean isKeypadF3Device() {
		// deviceHasKey looks at every attached keyboard, so an external one with F3 makes this
		// true.
		return KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_F3);
	}

	/** 带微信键和F2键的键盘机 */
	public static boolean isKeypadMmDevice() {
		return KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_F2);
	}

	/** 带自定义按键的机型 */
	public static boolean hasCustomKeys() {
		// Either key is enough here, while hasExtendedKeys looks at F3 alone.
		return isKeypadF3Device() || isKeypadMmDevice();
	}

	/** 自定义按键中有F3键组合 (47键布局) */
	public static boolean hasExtendedKeys() {
		return isKeypadF3Device();
	}

	public static boolean isNoainModel() {
		// The prefix match is case-sensitive.
		return Build.MODEL.startsWith("NOAIN");
	}

	/** 厂商定制系统: 有软件版本属性 ro.sys.swversion */
	public static boolean isCustomRom() {
		// A failed reflection (null) and an unset property both count as not customized.
		return !TextUtils.isEmpty(getSystemProperty("ro.sys.swversion"));
	}

	public static boolean isCustomSystem() {
		return isCustomRom();
	}

	public static boolean isCustomDevice() {
		return isCustomRom();
	}

	/** 本应用装在系统分区, 可写 persist.sys 属性 */
	public static boolean isSystemDevice() {
		// Reads appContext, so init must have run first. The same holds for every method here that
		// uses appContext.
		return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/** 点明手机(2018起): 厂商定制系统 */
	public static boolean isSupportedModel() {
		return isCustomRom();
	}

	public static boolean isElvator2020() {
		// Case-sensitive substring of the model, and only on a customized system.
		return isSupportedModel() && Build.MODEL.contains("2020");
	}

	/** 点明2017: 定制系统之前的键盘机 */
	public static boolean isLegacySystem() {
		String model = getDeviceModel();
		// Compares the whole MANUFACTURER_MODEL_PRODUCT string exactly, so any other model falls
		// through to false.
		return "alps_DM-2016_DM-2016".equals(model) || "alps_MY-2016_MY-2016".equals(model);
	}

	/** 定时开关机: 定制系统, 或 AlarmManager 有关机唤醒闹钟 */
	public static boolean supportsTimeSwitch() {
		if (isCustomSystem()) {
			return true;
		}
		try {
			// Only the field's existence is checked. Its value is never read.
			android.app.AlarmManager.class.getDeclaredField("RTC_POWEROFF_WAKEUP");
			return true;
		} catch (NoSuchFieldException e) {
			return false;
		}
	}

	/** 低电量提醒: 设备有电池 */
	public static boolean isBatteryRemindSupported() {
		// With a null receiver this returns the last sticky battery broadcast without listening
		// further, or null if there was none.
		Intent battery = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return battery != null && battery.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
	}

	/** 挂断短信: 设备能发短信 */
	public static boolean isSmsHangupSupported() {
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.isSmsCapable();
	}

	public static boolean isDualSim() {
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		// getPhoneCount needs API 23 or later.
		return tm != null && tm.getPhoneCount() > 1;
	}

	/** 当前用户不许管理应用 */
	public static boolean isRestricted() {
		UserManager um = (UserManager) appContext.getSystemService(Context.USER_SERVICE);
		return um != null && um.hasUserRestriction(UserManager.DISALLOW_APPS_CONTROL);
	}

	/** 系统不支持触摸浏览 (Android 4.0 之前) */
	public static boolean isAccessibilityUnsupported() {
		// ICE_CREAM_SANDWICH is API 14.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/** Before API 24 scan results need no location service. */
	public static boolean skipLocationCheck() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
	}

	/** From API 28 on scans are throttled and results come late. */
	public static boolean shouldPollScanResults() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
	}

	private static String getSystemProperty(String key) {
		try {
			// A hidden class reached by reflection. Any failure gives null instead of an
			// exception.
			Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
			return (String) get.invoke(null, key);
		} catch (Exception e) {
			return null;
		}
	}

	/* ******************** 应用与系统 ******************** */

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Flags 0 because only existence matters. A disabled package still counts as installed
			// here.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	public static boolean checkPackage(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	/** 已安装且未被停用 */
	public static boolean isPackageEnabled(Context context, String packageName) {
		try {
			// Installed but disabled gives false here, while isPackageInstalled gives true.
			return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppAvailable(Context context, String packageName) {
		return isPackageEnabled(context, packageName);
	}

	public static boolean hasPermission(Context context, String permission) {
		// During an incoming binder call, the caller's permission counts as well as this app's
		// own.
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** 系统辅助功能已开启 */
	public static boolean isAccessibilityEnabled(Context context) {
		// When the setting is missing it reads as 0, that is, off.
		return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
	}

	/** 点明安卓(主包)的辅助功能服务已勾选 */
	public static boolean isServiceEnabled(Context context) {
		String services = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		// Plain substring match on the colon-separated list of component names, so any service of
		// this package counts.
		return services != null && services.contains("com.elvator.phoneapp/");
	}

	public static boolean isNetworkAvailable(Context context) {
		// Any network type of 0 or above counts as connected.
		return PushFusion.getNetworkType(context) >= 0;
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** 打开系统的无线和网络设置 */
	public static void openNetworkSettings() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// appContext is not an activity, so it can start one only with FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}

	/* ******************** 文件与安装 ******************** */

	public static File getStorageRoot(Context context) {
		return StoragePaths.getStorageRoot(context);
	}

	public static File getStorageDir(Context context) {
		return getStorageRoot(context);
	}

	public static File getStorageDirectory(Context context) {
		return getStorageRoot(context);
	}

	/** 文件是可安装的APK */
	public static boolean verifyApkFile(File file) {
		// A file counts only if a package name can be read from it.
		return ApkFileInfo.load(appContext, file.getAbsolutePath()).getPackageName() != null;
	}

	public static void installApk(Context context, File file) {
		Intent intent = installIntent(file);
		// A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Installs an APK of the download folder (存储根目录/下载/).
	 */
	public static void installApk(Activity activity, String apkName) {
		// e.g. apkName "a.apk" installs <storage root>/下载/a.apk.
		installApk(activity, new File(getStorageRoot(activity), "下载/" + apkName));
	}

	/**
	 * Installs an APK of the download folder; the installer's result comes back to
	 * onActivityResult under requestCode.
	 */
	public static void installApk(Activity activity, String apkName, int requestCode) {
		// No NEW_TASK flag here, because with it startActivityForResult reports a cancel at once.
		activity.startActivityForResult(installIntent(new File(getStorageRoot(activity), "下载/" + apkName)), requestCode);
	}

	private static Intent installIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		return intent;
	}

	/** Installs the APK at path (the market package of an automatic configuration). */
	public static void installApps(Activity activity, String path) {
		installApk(activity, new File(path));
	}

	/* ******************** 格式 ******************** */

	public static String formatDate(long time) {
		return Formatter.formatDate(time);
	}

	public static String formatSize(long size) {
		return Formatter.formatSize(size);
	}

	/** e.g. "1.5MB(1572864字节)" */
	public static String formatSizeDetail(long size) {
		String text = Formatter.formatSize(size);
		// Sizes of 1024 bytes or less get formatSize's text alone, with no byte count.
		return size > 1024 ? text + "(" + size + "字节)" : text;
	}

	/* ******************** 反馈与手势 ******************** */

	public static void playFeedback(Context context) {
		FeedbackUtil.vibrate(context);
	}

	public static void vibrate(Activity activity) {
		FeedbackUtil.vibrate(activity);
	}

	/**
	 * Recognizes a one-finger stroke from the points collected between touch down and up: a tap,
	 * or a swipe left, right, up or down. Two fingers, or a stroke that is no clear line, give
	 * GESTURE_NONE.
	 */
	public static int recognizeGesture(List<PointF> points, List<PointF> point2s) {
		// More than one point in point2s means a second finger touched. A null or one-point
		// point2s counts as one finger.
		if (points == null || points.isEmpty() || (point2s != null && point2s.size() > 1)) {
			return GESTURE_NONE;
		}
		// 20 dp in pixels, e.g. 40 px at density 2.0.
		float slop = 20 * Resources.getSystem().getDisplayMetrics().density;
		PointF start = points.get(0);
		float maxDistance = 0;
		// Measured as the farthest point from the start, so a stroke that goes out and comes back
		// is not a tap.
		for (PointF p : points) {
			maxDistance = Math.max(maxDistance, (float) Math.hypot(p.x - start.x, p.y - start.y));
		}
		if (maxDistance < slop) {
			return GESTURE_TAP;
		}
		// Direction uses only the first and last points, so a stroke that returns near its start
		// gives GESTURE_NONE. Example: dx 100 and dy 40 is a horizontal swipe, while dx 100 and dy
		// 60 is neither.
		PointF end = points.get(points.size() - 1);
		float dx = end.x - start.x;
		float dy = end.y - start.y;
		// A swipe must run at least twice as far along its axis as across it.
		if (Math.abs(dx) >= slop && Math.abs(dx) >= 2 * Math.abs(dy)) {
			return dx < 0 ? GESTURE_LEFT : GESTURE_RIGHT;
		}
		if (Math.abs(dy) >= slop && Math.abs(dy) >= 2 * Math.abs(dx)) {
			return dy < 0 ? GESTURE_UP : GESTURE_DOWN;
		}
		return GESTURE_NONE;
	}

	/* ******************** 铃声与亮度 ******************** */

	/**
	 * @param smsMode the SMS ringtone is the phone app's setting Sms_key_ringtone, not a system
	 *                default
	 */
	public static void setRingtone(Activity activity, Uri uri, int type, boolean smsMode) {
		if (smsMode) {
			SpeechManager.getInstance().putString("Sms_key_ringtone", uri.toString());
			return;
		}
		RingtoneManager.setActualDefaultRingtoneUri(activity, type, uri);
		if (type == RingtoneManager.TYPE_RINGTONE) {
			// Kept for the models whose default ringtone goes missing (RingAndVolumeSettings$6).
			SpeechManager.getInstance().putString("phone_Ringtone", uri.toString());
		}
	}

	/**
	 * Adds the audio file to the media store as a ringtone or notification sound, then sets it.
	 */
	public static void setRingtoneFromFile(Activity activity, String path, int type, boolean smsMode) {
		File file = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, file.getName());
		// Every type other than TYPE_NOTIFICATION, e.g. TYPE_ALARM, is flagged as a ringtone.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, type != RingtoneManager.TYPE_NOTIFICATION);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
		Uri table = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		// Removes any earlier row for the same path first, so the inserted row carries the flags
		// above.
		activity.getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
		Uri uri = activity.getContentResolver().insert(table, values);
		setRingtone(activity, uri, type, smsMode);
	}

	/**
	 * @param brightness 0-255, set for the system and for this window
	 */
	public static void setScreenBrightness(Activity activity, int brightness) {
		// Manual mode must be set first, or automatic brightness would override the value.
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The window takes 0 to 1, e.g. 128 gives about 0.5.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
