/*
 * Builds an "about" page for one package. The constructor reads the package's label, version name
 * and requested permissions from PackageManager, and fillListView turns them into rows. If the
 * label could not be read, fillListView speaks a failure message and leaves the level instead of
 * adding rows. The FAQ and history rows are added only when the matching market apps are
 * installed. onCmdItemClicked maps their ids to explicit intents that open a market activity for
 * the same package.
 */
package com.elvator.support.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.util.AppInfoUtils;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.elvator.support.R;

import java.util.List;

public class AboutListLevel extends CommonListFragment {
	private final String packageName;
	private String[] requestedPermissions;
	private String appName = null;
	private String versionName = null;

	public AboutListLevel(CommonListActivity activity, String packageName) {
		super(activity);
		this.packageName = packageName;
		
		PackageManager packageManager = activity.getPackageManager();
		// If the package is not installed, NameNotFoundException leaves appName and versionName
		// null, and fillListView relies on that null appName to back out.
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					this.packageName, PackageManager.GET_PERMISSIONS);
			appName = packageManager.getApplicationLabel(
					packageInfo.applicationInfo).toString();
			versionName = packageInfo.versionName;
			
			requestedPermissions = packageInfo.requestedPermissions;
			// requestedPermissions is null when the package requests no permissions
			if (requestedPermissions != null) {
				for (String permission : requestedPermissions) {
					// Each permission is only logged; this class does not read the array anywhere
					// else.
					Log.d(permission);
				}
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private String getVersion() {
		// A null or empty versionName becomes a fixed message, so the version row always has a
		// description to speak.
		return Fusion.isEmpty(versionName) ? ("无法获取版本信息") : versionName;
	}

	@Override
	public void fillListView(List<ListItem> itemList) {
		if (Fusion.isEmpty(appName)) {
			Fusion.syncForceTTS("获取关于信息失败");
			// back() is called while the list is still being filled; on level 1 this finishes the
			// whole activity.
			mActivity.back();
		} else {
			// The version row uses its string resource id as its command id, which matches no case
			// in onCmdItemClicked, so clicking it only speaks the row.
			itemList.add(new CommandListItem(R.string.item_about_version,
					mActivity.getString(R.string.item_about_version), getVersion()));
			if (AppInfoUtils.isMarketQAInstalled(mActivity))
				itemList.add(new CommandListItem(LIST_ITEM_NOACTION, mActivity.getString(R.string.item_about_faq)));
			if (AppInfoUtils.isMarketHistoryInstalled(mActivity))
				itemList.add(new CommandListItem(LIST_ITEM_NOACTION + 1, mActivity.getString(R.string.item_about_history)));
		}
	}
	
	@Override
	public String getPromptText() {
		// An empty prompt is returned when the label lookup failed, so "null" is never spoken.
		return appName == null ? "" : appName + "关于界面";
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		super.onCmdItemClicked(item);
		switch (item.cmdStrId) {
			case LIST_ITEM_NOACTION: {
				Context context = mActivity;
				// The page opened here is for the packageName passed to the constructor, not this
				// activity's own package.
				ComponentName name = new ComponentName("com.elvator.market", "com.elvator.market.ApkQAActivity");
				try {
					Intent intent = new Intent();
					intent.setComponent(name);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String appPackageName = packageName;
					intent.putExtra("packageName", appPackageName);
					// The label sent to the market page is looked up again through AppInfoUtils
					// rather than taken from appName.
					intent.putExtra("appName", AppInfoUtils.getAppLabel(context, appPackageName));
					// Any exception from the start, such as a missing market activity, is
					// swallowed, so the tap only produces the speech from onItemClick.
					context.startActivity(intent);
				} catch (Exception e) {
					// the market page could not be opened
				}
				break;
			}
			case LIST_ITEM_NOACTION + 1: {
				Context context = mActivity;
				ComponentName name = new ComponentName("com.elvator.market",
						"com.elvator.market.ApkHistoryActivity");
				try {
					Intent intent = new Intent();
					intent.setComponent(name);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String appPackageName = packageName;
					intent.putExtra("packageName", appPackageName);
					intent.putExtra("appName", AppInfoUtils.getAppLabel(context, appPackageName));
					context.startActivity(intent);
				} catch (Exception e) {
					// the market page could not be opened
				}
				break;
			}
			default:
				break;
		}
	}
}
