package com.elvator.common;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.elvator.speech.ISpeakService;

import java.util.Map;
import java.util.Set;

/**
 * 朗读管理: speaks, plays earcons and keeps the settings through the phone app's speech service
 * (com.elvator.phoneapp) once an activity has bound it and handed it over with setSpeakService.
 * While no service is bound, speech goes to the system's TextToSpeech and the settings to this
 * app's own preferences; earcons belong to the phone app and are then left out.
 * <p>
 * speak queues the text after what is being said; speakNow cuts that off first.
 */
public class SpeechManager {
	private static final String PHONE_APP = "com.elvator.phoneapp";
	private static final String PREFS = "speech_settings";
	private static final String PREFS_BACKUP = "speech_settings_backup";

	/**
	 * Created on first use by the synchronized getInstance and shared by every screen.
	 */
	private static SpeechManager instance;

	/**
	 * Bound to the main looper, so toasts and speech callbacks run on the main thread whichever
	 * thread posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ISpeakService service;
	/** The connection that handed over the current service; only it may take it back. */
	private ServiceConnection connection;
	private Context context;
	private TextToSpeech localTts;
	/** Text given to the local engine before it was ready; spoken once it is. */
	private String pendingLocalText;
	private String lastText;
	/** Text cut off by pauseSpeech, spoken again by resumeSpeech. */
	private String pausedText;
	/** Counts stopSpeaking calls: a callback waits only on the speech it was given with. */
	private int stopCount;

	public static synchronized SpeechManager getInstance() {
		if (instance == null) {
			instance = new SpeechManager();
		}
		return instance;
	}

	/* ******************** 朗读服务 ******************** */

	public void attach(Activity activity) {
		// Only the application context is kept, so the singleton never holds an activity.
		context = activity.getApplicationContext();
	}

	/**
	 * Called from onServiceConnected with the service and from onServiceDisconnected with null.
	 * Several screens bind the same service; a null only clears it when it comes from the
	 * connection that handed it over.
	 */
	public void setSpeakService(ISpeakService speakService, Context ctx, ServiceConnection conn) {
		// A null ctx leaves the kept context as it is.
		if (ctx != null) {
			context = ctx.getApplicationContext();
		}
		if (speakService != null) {
			service = speakService;
			connection = conn;
		} else if (connection == null || connection == conn) {
			service = null;
			connection = null;
		}
	}

	public boolean isServiceConnected() {
		return service != null;
	}

	/**
	 * Version code of the phone app behind the bound service, 0 while none is bound.
	 */
	public int getServiceVersion() {
		// The version itself comes from the package manager, not from the service.
		return isServiceConnected() ? getVersionCode() : 0;
	}

	/**
	 * Forgets the text pauseSpeech kept, so a new start does not speak it again.
	 */
	public void resetState() {
		pausedText = null;
		// lastText is cleared too, so a pause that comes right after this has nothing old to keep.
		lastText = null;
	}

	/* ******************** 朗读 ******************** */

	public void speak(String text) {
		speak(text, TextToSpeech.QUEUE_ADD);
	}

	public void speakNow(String text) {
		speak(text, TextToSpeech.QUEUE_FLUSH);
	}

	public void forceSpeak(String text) {
		speakNow(text);
	}

	public void prompt(String text) {
		speak(text);
	}

	public void speakPrompt(String text) {
		speak(text);
	}

	public void speakHint(String text) {
		speak(text);
	}

	public void speakNotice(String text) {
		speak(text);
	}

	public void speakAlert(String text) {
		speakNow(text);
	}

	public void speakError(String text) {
		speakNow(text);
	}

	public void speakWarning(String text) {
		speakNow(text);
	}

	public void announce(String text) {
		speak(text);
	}

	/**
	 * Speaks for a screen; its context is kept when no other has been given yet.
	 */
	public void announce(Context ctx, String text) {
		if (context == null && ctx != null) {
			context = ctx.getApplicationContext();
		}
		speak(text);
	}

	public void speakWithContext(Context ctx, String text) {
		announce(ctx, text);
	}

	/**
	 * Shows the text as a toast and speaks it.
	 */
	public void toast(final String text) {
		final Context ctx = context();
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
			}
		});
		speak(text);
	}

	public void showMessage(String text) {
		toast(text);
	}

	/**
	 * Speaks the text and runs callback on the main thread once all speech has ended; speech cut
	 * off by stopSpeaking gives no callback.
	 */
	public void speakWithCallback(String text, final Runnable callback) {
		speak(text);
		// Snapshot of the stop count: any stopSpeaking before the wait ends changes it and drops
		// the callback.
		final int count = stopCount;
		// The first check comes after 100 ms, which gives the speech time to start, and then again
		// every 100 ms. Speech queued by later calls also holds the callback back. If the speech
		// is never reported as speaking, the callback runs after the first 100 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (count != stopCount) {
					return;
				}
				if (isSpeaking()) {
					handler.postDelayed(this, 100);
				} else {
					callback.run();
				}
			}
		}, 100);
	}

	public void speakThen(String text, Runnable callback) {
		speakWithCallback(text, callback);
	}

	public void stopSpeaking() {
		stopCount++;
		// The field is read once, so the null check and the call use the same binder even if
		// lost() clears the field in between.
		ISpeakService s = service;
		if (s != null) {
			try {
				s.stop();
				return;
			} catch (RemoteException e) {
				// A dead service falls through to stopping the local engine.
				lost();
			}
		}
		if (localTts != null) {
			localTts.stop();
		}
		// Dropped so that an engine finishing its init after the stop does not speak the text it
		// was holding.
		pendingLocalText = null;
	}

	public void stop() {
		stopSpeaking();
	}

	/**
	 * Cuts off the speech when the screen is left; resumeSpeech says the cut-off text again.
	 */
	public void pauseSpeech() {
		if (isSpeaking()) {
			// Only the last text given is kept, so earlier texts still queued are not resumed.
			pausedText = lastText;
		}
		stopSpeaking();
	}

	public void pauseSpeaking() {
		pauseSpeech();
	}

	public void resumeSpeech() {
		String text = pausedText;
		pausedText = null;
		// Resumed text is queued after whatever is being said then.
		if (text != null) {
			speak(text);
		}
	}

	/**
	 * A list starts scrolling: the item being spoken is already stale.
	 */
	public void onScrollStart() {
		stopSpeaking();
	}

	public void playEffect(EffectType type) {
		// The enum's ordinal is the effect id, so reordering EffectType changes which sound plays.
		playEffect(type.ordinal(), 1.0f);
	}

	public void playEffect(int effectId) {
		playEffect(effectId, 1.0f);
	}

	public void playEffectWithPitch(EffectType type, float pitch) {
		playEffect(type.ordinal(), pitch);
	}

	private void playEffect(int effectId, float pitch) {
		ISpeakService s = service;
		if (s != null) {
			try {
				s.playEffect(effectId, pitch);
			} catch (RemoteException e) {
				lost();
			}
		}
	}

	private void speak(String text, int queueMode) {
		// A null text is ignored and leaves lastText as it was.
		if (text == null) {
			return;
		}
		lastText = text;
		ISpeakService s = service;
		if (s != null) {
			try {
				s.speak(text, queueMode);
				return;
			} catch (RemoteException e) {
				// A failed remote call sends this same text to the local engine.
				lost();
			}
		}
		speakLocal(text, queueMode);
	}

	/**
	 * The system engine does not know the phone app's pause and number marks such as [p2000] or
	 * [n1], so they are taken out.
	 */
	private void speakLocal(String text, int queueMode) {
		Context ctx = context();
		if (ctx == null) {
			return;
		}
		// A lowercase letter and digits in brackets are removed: "[n1]下一项" becomes "下一项". "[P2]"
		// and "[p]" are kept.
		String plain = text.replaceAll("\\[[a-z]\\d+\\]", "");
		if (localTts == null) {
			// Created once, on the first local speech. Init runs asynchronously, so speak calls
			// made before it finishes return ERROR.
			localTts = new TextToSpeech(ctx, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					String pending = pendingLocalText;
					pendingLocalText = null;
					if (status == TextToSpeech.SUCCESS && pending != null) {
						// Pending text is always queued, whatever mode it was first given with.
						localTts.speak(pending, TextToSpeech.QUEUE_ADD, null, null);
					}
				}
			});
		}
		if (localTts.speak(plain, queueMode, null, null) == TextToSpeech.ERROR) {
			// Each refused text replaces the one before it, so only the last text refused before
			// init is spoken.
			pendingLocalText = plain;
		}
	}

	private boolean isSpeaking() {
		ISpeakService s = service;
		if (s != null) {
			try {
				return s.isSpeaking();
			} catch (RemoteException e) {
				lost();
			}
		}
		return localTts != null && localTts.isSpeaking();
	}

	/* ******************** 设置 ******************** */

	public boolean getBoolean(String key, boolean defValue) {
		ISpeakService s = service;
		if (s != null) {
			try {
				return s.getBoolean(key, defValue);
			} catch (RemoteException e) {
				lost();
			}
		}
		// Settings written while the service was bound live in the phone app, not in these
		// preferences.
		return prefs().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		ISpeakService s = service;
		if (s != null) {
			try {
				s.putBoolean(key, value);
				return;
			} catch (RemoteException e) {
				lost();
			}
		}
		// apply writes to disk asynchronously; commit() waits for the write.
		prefs().edit().putBoolean(key, value).apply();
	}

	/**
	 * Writes the value and has the phone app take it up at once.
	 */
	public void putSyncedBoolean(String key, boolean value) {
		putBoolean(key, value);
		syncSettings();
	}

	public boolean isEnabled(String key) {
		return getBoolean(key, false);
	}

	public int getInt(String key, int defValue) {
		ISpeakService s = service;
		if (s != null) {
			try {
				return s.getInt(key, defValue);
			} catch (RemoteException e) {
				lost();
			}
		}
		return prefs().getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		ISpeakService s = service;
		if (s != null) {
			try {
				s.putInt(key, value);
				return;
			} catch (RemoteException e) {
				lost();
			}
		}
		prefs().edit().putInt(key, value).apply();
	}

	public void setInt(String key, int value) {
		putInt(key, value);
	}

	/**
	 * Stores the sound chosen for one kind of event, -1 for none.
	 */
	public void setEffect(String key, int index) {
		putInt(key, index);
	}

	public String getString(String key, String defValue) {
		ISpeakService s = service;
		if (s != null) {
			try {
				return s.getString(key, defValue);
			} catch (RemoteException e) {
				lost();
			}
		}
		return prefs().getString(key, defValue);
	}

	public void putString(String key, String value) {
		ISpeakService s = service;
		if (s != null) {
			try {
				s.putString(key, value);
				return;
			} catch (RemoteException e) {
				lost();
			}
		}
		prefs().edit().putString(key, value).apply();
	}

	public void saveSetting(String key, String value) {
		putString(key, value);
	}

	/**
	 * Writes the settings put so far to storage before returning.
	 */
	public void commit() {
		ISpeakService s = service;
		if (s != null) {
			try {
				s.commit();
				return;
			} catch (RemoteException e) {
				lost();
			}
		}
		prefs().edit().commit();
	}

	public void flush() {
		commit();
	}

	public void save() {
		commit();
	}

	/**
	 * Has the phone app take up the settings written so far, all at once.
	 */
	public void syncSettings() {
		ISpeakService s = service;
		if (s != null) {
			try {
				s.syncSettings();
				return;
			} catch (RemoteException e) {
				lost();
			}
		}
		// Without the service, syncing only means committing this app's own preferences.
		commit();
	}

	/**
	 * Has the phone app reread one group of its settings, e.g. 4 after they were restored into
	 * its provider. This app's own preferences hold nothing of that group.
	 */
	public void reload(int type) {
		// Without the service, nothing is reloaded.
		ISpeakService s = service;
		if (s != null) {
			try {
				s.reload(type);
			} catch (RemoteException e) {
				lost();
			}
		}
	}

	/**
	 * 1: back up the settings, 2: restore that backup, 3: restore the defaults.
	 */
	public void setOperationType(int type) {
		ISpeakService s = service;
		if (s != null) {
			try {
				s.setOperationType(type);
				return;
			} catch (RemoteException e) {
				lost();
			}
		}
		SharedPreferences settings = prefs();
		// The backup is a separate preferences file in this app.
		SharedPreferences backup = context().getSharedPreferences(PREFS_BACKUP, Context.MODE_PRIVATE);
		if (type == 1) {
			// A backup replaces the whole earlier backup, because copy clears the target first.
			copy(settings, backup);
		} else if (type == 2 && !backup.getAll().isEmpty()) {
			copy(backup, settings);
		} else if (type == 3) {
			// Restoring the defaults clears every key, so each getter returns the default its
			// caller passes.
			settings.edit().clear().apply();
		}
	}

	@SuppressWarnings("unchecked")
	private static void copy(SharedPreferences from, SharedPreferences to) {
		// Within one edit, clear is applied before the puts, so the target ends up holding exactly
		// the source's entries.
		SharedPreferences.Editor editor = to.edit().clear();
		for (Map.Entry<String, ?> entry : from.getAll().entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Integer) {
				editor.putInt(entry.getKey(), (Integer) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) value);
			} else if (value instanceof Long) {
				editor.putLong(entry.getKey(), (Long) value);
			} else if (value instanceof Float) {
				editor.putFloat(entry.getKey(), (Float) value);
			} else if (value instanceof String) {
				editor.putString(entry.getKey(), (String) value);
			} else if (value instanceof Set) {
				editor.putStringSet(entry.getKey(), (Set<String>) value);
			}
		}
		editor.apply();
	}

	/** 列表项是否播报序号 */
	public boolean isReportSerialNum() {
		return getBoolean("SerialNumberPromptEnabled", false);
	}

	/** 序号在列表项内容之前播报 */
	public boolean isReportSerialNumBefore() {
		return getBoolean("SerialNumberPromptAtFirst", true);
	}

	/** 系统触摸浏览已开启: 触摸以悬停事件送达 */
	public boolean isAccessibilityMode() {
		// Read from the system on every call.
		return isTouchExploring(context());
	}

	public boolean isHoverTouchEnabled(Activity activity) {
		return isTouchExploring(activity);
	}

	private static boolean isTouchExploring(Context ctx) {
		AccessibilityManager am = (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
		// Touch exploration counts only while accessibility is enabled as well.
		return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
	}

	/* ******************** 设备与版本 ******************** */

	/**
	 * The IMEI followed by the 17 characters of the WLAN MAC address.
	 */
	public String getImeiAndMac() {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return (imei == null ? "" : imei) + getMacAddress();
	}

	public String getMacAddress() {
		WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	public int getScreenWidth() {
		return context().getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return context().getResources().getDisplayMetrics().heightPixels;
	}

	/** 主包(点明安卓)的版本号, 未安装为0 */
	public int getVersionCode() {
		PackageInfo info = getPhoneAppInfo();
		return info == null ? 0 : info.versionCode;
	}

	public String getVersionName() {
		PackageInfo info = getPhoneAppInfo();
		return info == null ? "" : info.versionName;
	}

	public String getVersionNumber() {
		return String.valueOf(getVersionCode());
	}

	private PackageInfo getPhoneAppInfo() {
		try {
			// Flags 0: only the basic package info, which is enough for the version fields.
			return context().getPackageManager().getPackageInfo(PHONE_APP, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Has the phone app run one UI automation step (JSON of a GenericTaskItem).
	 * @return the service's status, -1 while no service is bound
	 */
	public int executeTask(String json) {
		ISpeakService s = service;
		if (s != null) {
			try {
				return s.executeTask(json);
			} catch (RemoteException e) {
				lost();
			}
		}
		return -1;
	}

	/**
	 * @param mode 1 on, 2 off
	 * @return 1 when done, -1 while no service is bound
	 */
	public int setTouchExploreMode(int mode) {
		ISpeakService s = service;
		if (s != null) {
			try {
				return s.setTouchExploreMode(mode);
			} catch (RemoteException e) {
				lost();
			}
		}
		return -1;
	}

	private Context context() {
		// Before attach or setSpeakService has given a context, the one from AppUtils is used.
		return context != null ? context : AppUtils.appContext;
	}

	private SharedPreferences prefs() {
		return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** A dead binder: fall back until a screen binds the service again. */
	private void lost() {
		// The connection is cleared as well, so the next bind from any screen takes over, and any
		// later null is accepted.
		service = null;
		connection = null;
	}
}
