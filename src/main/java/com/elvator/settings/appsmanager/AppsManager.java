/*
 * Singleton that scans launcher activities on its own HandlerThread and sorts them into own apps
 * (package prefix com.elvator.) and other apps. getApps returns a copy of the lists cached so far,
 * stores the mode and callback, then schedules a reload. When that reload finishes, loadApps
 * passes a copy of the chosen list to the callback once and clears it. Methods that touch the
 * lists, mode or callback are synchronized on the instance, so the worker thread and callers do
 * not interleave.
 */
package com.elvator.settings.appsmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class AppsManager {
	private final Context context;
	private final HandlerThread workerThread; // 负责异步加载应用信息
	private final Handler workerHandler; // 管理应用加载

	private List<AppInfo> ownApps = new ArrayList<AppInfo>(); // 收集的自有应用列表
	private List<AppInfo> otherApps = new ArrayList<AppInfo>(); // 收集的其他应用列表
	private boolean ownAppsMode = false;
	private AppListCallback callback = null;

	private static AppsManager instance = null;

	/**
	 * This method is not synchronized. The context from the first call is kept, and contexts
	 * passed later are ignored.
	 */
	public static AppsManager getInstance(Context ctx) {
		if (instance == null)
			instance = new AppsManager(ctx);
		return instance;
	}
	

	/**
	 * 加载应用列表
	 * 
	 */
	final synchronized void loadApps() {
		// 清理现有的应用列表，重新提取
		ownApps.clear();
		// Both lists are rebuilt from scratch on every load, so uninstalled apps drop out.
		otherApps.clear();
		
		PackageManager pm = context.getPackageManager();
        Intent queryIntent = new Intent(Intent.ACTION_MAIN);
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolves = pm.queryIntentActivities(queryIntent, 0);
        
        int count = resolves.size();
        for (int i = 0; i < count; i++) {
        	ResolveInfo resolve = resolves.get(i);
        	if (resolve == null || resolve.activityInfo == null) {
        		continue;
        	}
        	String pkg = resolve.activityInfo.packageName;
        	String cls = resolve.activityInfo.name;
        	String name = resolve.activityInfo.loadLabel(pm).toString();
        	AppInfo ai = new AppInfo(name, pkg, cls);

        	// Apps whose package starts with "com.elvator." count as own apps; the phone package
        	// is split into four fixed entries, one per activity.
        	if (pkg.startsWith("com.elvator.")) {
        		// For the phone package, the AppInfo built above is discarded.
        		if (pkg.equals("com.elvator.phonepackage")) {
					ownApps.add(new AppInfo("青禾电话", pkg, pkg + ".PhoneCallActivity"));
					ownApps.add(new AppInfo("青禾短信", pkg, pkg + ".SmsActivity"));
					ownApps.add(new AppInfo("青禾联系人", pkg, pkg + ".ContactActivity"));
					ownApps.add(new AppInfo("青禾通话记录", pkg, pkg + ".CallHistoryActivity"));
        		} else {
        			ownApps.add(ai);
        		}
        	} else {
        		otherApps.add(ai);
        	}
        }
        
        // This entry is appended after every scan whatever is installed, so ownApps is never empty
        // after a load.
        AppInfo desktopInfo = new AppInfo("应用管理", "com.elvator.desktop", "com.elvator.desktop.AppList");
        ownApps.add(desktopInfo);
        if (callback != null) {
        	// The callback runs on the worker thread and gets a copy, so the next clear() does not
        	// empty the list it holds.
        	callback.onAppsLoaded(new ArrayList<AppInfo>(ownAppsMode ? ownApps : otherApps));
        	// Clearing the callback means each getApps call is answered by at most one load.
        	callback = null;
        }
	}

	public final synchronized List<AppInfo> getApps(boolean ownOnly, AppListCallback cb) {
		List<AppInfo> ret = new ArrayList<AppInfo>();
		// On the first call both lists are still empty, so an empty list is returned and the
		// filled list arrives only through the callback.
		ret.addAll(ownOnly ? ownApps : otherApps);
		// Mode and callback are overwritten, so with two concurrent requests only the later caller
		// is notified.
		ownAppsMode = ownOnly;
		callback = cb;
		scheduleLoad();
		return ret;
	}

	@SuppressWarnings("unused")
	private final static int REQUEST_LOAD_APPS = 1;

	private AppsManager(Context c) {
		context = c;
		workerThread = new HandlerThread("AppsManagerWorker");
		workerThread.setPriority(Thread.NORM_PRIORITY);
		workerThread.start();

		// Bound to the worker thread's looper, so loadApps runs off the caller's thread.
		workerHandler = new Handler(workerThread.getLooper()) {
			@Override
			public final void handleMessage(Message msg) {
				switch (msg.what) {
				case REQUEST_LOAD_APPS:
					loadApps();
					break;
				}
			}
		};
	}

	public final synchronized void scheduleLoad() {
		// Removing pending requests first collapses rapid repeated calls into a single queued
		// load.
		workerHandler.removeMessages(REQUEST_LOAD_APPS);
		workerHandler.sendEmptyMessage(REQUEST_LOAD_APPS);
	}
}
