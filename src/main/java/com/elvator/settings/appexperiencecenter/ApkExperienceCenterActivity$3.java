/*
 * Operation screen for host.selectedApk. It offers one install-type command, chosen by comparing
 * versions, plus a view-details command. Launch starts the installed app, the three install
 * variants confirm and then download through the activity's handler, and view shows the app's
 * introduction text.
 */
package com.elvator.settings.appexperiencecenter;

import android.content.Intent;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ContentDetailView;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class ApkExperienceCenterActivity$3 extends CommonListFragment {
	final ApkExperienceCenterActivity host;
	
	ApkExperienceCenterActivity$3(ApkExperienceCenterActivity host, CommonListActivity activity) {
		super(activity);
		this.host = host;
	}

	@Override
	public final void fillListView(List<ListItem> list) {
		// Chosen from the installed version set on the main list: -1 means install and equal means
		// launch. A newer server version (for example 12 against an installed 10) means upgrade,
		// and an older one means update, which replaces the newer local build.
		int idInstall;
		if (host.selectedApk.getInstallVersion() != -1) {
			if (host.selectedApk.getVersionCode().intValue() == host.selectedApk.getInstallVersion()) {
				idInstall = R.string.launch_app;
			} else if (host.selectedApk.getVersionCode().intValue() > host.selectedApk.getInstallVersion()) {
				idInstall = R.string.upgrade_app;
			} else {
				idInstall = R.string.update_app;
			}
		} else {
			idInstall = R.string.install_app;
		}
		list.add(new CommandBrandListItem(idInstall, host.getString(idInstall)));
		list.add(new CommandBrandListItem(R.string.view_app, host.getString(R.string.view_app)));
	}

	@Override
	public final String getPromptText() {
		return "应用操作界面";
	}

	@Override
	public final void onCmdItemClicked(CmdItem item) {
		switch (item.cmdStrId) {
		case R.string.launch_app:
		    String mPackageName = host.selectedApk.getPackageName();
		    if (mPackageName != null) {
		        // The package's launcher component is copied into a fresh MAIN/LAUNCHER intent; a
		        // null package name, or a package with no launch intent, makes the tap do nothing.
		        Intent toLaunch = host.mContext.getPackageManager().getLaunchIntentForPackage(mPackageName);
		        if (toLaunch != null) {
		          Intent LaunchIntent = new Intent("android.intent.action.MAIN");
		          LaunchIntent.addCategory("android.intent.category.LAUNCHER");
		          LaunchIntent.setComponent(toLaunch.getComponent());
		          // NEW_TASK is required when starting an activity from a non-Activity context.
		          LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		          host.mContext.startActivity(LaunchIntent);
		        }
		    }
			break;

		case R.string.install_app:
		case R.string.upgrade_app:
		case R.string.update_app: {
			// With no network it opens settings instead; a running download is announced with its
			// current percent, so only one download runs at a time.
			if (!AppUtils.isNetworkConnected(host.mContext)) {
				AppUtils.openNetworkSettings();
			} else if (host.downloading) {
				SpeechManager.getInstance().speakNow(String.format("正在下载应用程序，已下载百分之%d，请稍候再试！", host.downloadProgress));
			} else {
				StringBuilder sb = new StringBuilder();
				if (item.cmdStrId == R.string.install_app) {
					sb.append("确定要下载安装安卓应用").append(host.selectedApk.getName()).append("体验版吗？");
				} else if (item.cmdStrId == R.string.upgrade_app) {
					sb.append("确定要下载安装安卓应用").append(host.selectedApk.getName()).append("体验版吗？");
				} else {
					sb.append("您手机上安装的").append(host.selectedApk.getName()).append("比服务器上的新，确定要下载老版本替换设备上的新版本吗？");
				}
				Long sz = host.selectedApk.getFileSize();
				// A null or non-positive size reads as unknown rather than as 0 bytes.
				if (sz != null && sz > 0) {
					sb.append("此文件大小为：").append(AppUtils.formatSizeDetail(sz.longValue())).append("。");
				} else {
					sb.append("此文件大小未知。");
				}
				// The listener starts the download only on confirmation.
				ConfirmDialog.open(mActivity, sb.toString(), new ApkExperienceCenterActivity$3$1(this));
			}
			break;
		}
		case R.string.view_app: {
			Intent intent2 = new Intent(host.mContext, ContentDetailView.class);
			intent2.putExtra("TextSize", 20);
			intent2.putExtra("ContentDetail", host.selectedApk.getIntroduction());
			host.mContext.startActivity(intent2);
			break;
		}

		default:
			break;
		}
	}
}
