/*
 * Package manager queries. getAppLabel returns an installed package's label, or null when the
 * package is absent. The two market checks build an explicit component intent and return true only
 * when queryIntentActivities finds at least one match, and false otherwise or on any exception.
 */
package com.elvator.common.util;

import java.util.List;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public final class AppInfoUtils {
	public static String getAppLabel(Context context, String packageName) {
		ApplicationInfo info = null;
		PackageManager pm = null;
		// A missing package has no label, so null is returned for it.
		try {
			pm = context.getPackageManager();
			info = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return (String) pm.getApplicationLabel(info);
	}
	
	public static boolean isMarketQAInstalled(Context context){
		// An explicit component intent resolves only to that exact activity, so a non-empty result
		// means the market app with this activity is installed.
		ComponentName componetName=new ComponentName("com.elvator.market","com.elvator.market.ApkQAActivity");
		try{
			Intent intent=new Intent();
			intent.setComponent(componetName);
			List<ResolveInfo> intentActivity=context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
			if(intentActivity.size()>0){
				return true;
			}
		}catch (Exception e) {
			return false;
		}
		return false;
	}
	
	public static boolean isMarketHistoryInstalled(Context context){
		// The same check as isMarketQAInstalled, aimed at the history activity.
		ComponentName componetName=new ComponentName("com.elvator.market","com.elvator.market.ApkHistoryActivity");
		try{
			Intent intent=new Intent();
			intent.setComponent(componetName);
			List<ResolveInfo> intentActivity=context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
			if(intentActivity.size()>0){
				return true;
			}
		}catch (Exception e) {
			return false;
		}
		return false;
	}
}
