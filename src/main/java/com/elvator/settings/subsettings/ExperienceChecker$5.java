/*
 * Executes the command chosen in the app action menu for the row stored in
 * ExperienceChecker.updateListener. View shows its versionName on a detail screen, and launch
 * starts the app by package key. Install, update and upgrade build a confirmation prompt and open
 * DialogActivity with request code 27; nothing is downloaded here.
 */
package com.elvator.settings.subsettings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ContentDetailView;
import com.elvator.common.DialogActivity;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SettingsUtils;

final class ExperienceChecker$5 implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CmdItem item = (CmdItem) ExperienceChecker.activity.mItemList.get(position);

		switch (item.cmdStrId) {
		case R.string.view_app:
			Intent i = new Intent(ExperienceChecker.activity, ContentDetailView.class);
			i.putExtra("TextSize", 20);
			i.putExtra("ContentDetail", ExperienceChecker.updateListener.versionName);
			ExperienceChecker.activity.startActivity(i);
			break;

		case R.string.launch_app:
			// key is used as the package name; if it is null or the package has no launcher
			// intent, the tap does nothing.
			if (ExperienceChecker.updateListener.key != null) {
				Intent startIntent = ExperienceChecker.activity.getPackageManager().getLaunchIntentForPackage(ExperienceChecker.updateListener.key);
			    if (startIntent != null) {
			        // A fresh MAIN/LAUNCHER intent is built from the resolved component with
			        // NEW_TASK and RESET_TASK_IF_NEEDED, so the app starts as it would from the
			        // launcher.
			        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			        launchIntent.setComponent(startIntent.getComponent());
			        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			        ExperienceChecker.activity.startActivity(launchIntent);
			    }
			}
			break;

		case R.string.update_app:
		case R.string.upgrade_app:
		case R.string.install_app:
			if (!AppUtils.isNetworkConnected(ExperienceChecker.activity)) {
				AppUtils.openNetworkSettings();
				return;
			}

			// checking is true while a download runs; the user hears the current percentage from
			// pendingFlag, for example 45, and is told to retry later.
			if (ExperienceChecker.checking) {
				SpeechManager.getInstance().speakNow(String.format("正在下载应用程序，已下载百分之%d，请稍候再试！", ExperienceChecker.pendingFlag));
				return;
			}

			String prompt = "";
			Intent activityIntent = new Intent(ExperienceChecker.activity, DialogActivity.class);

			// retryCount 1 and 2 produce identical prompts. Only the trial list, which covers
			// every other value, phrases install and upgrade as trial versions and, for update,
			// warns that the installed copy is newer.
			if (ExperienceChecker.retryCount == 1) {
				if (item.cmdStrId == R.string.install_app) {
					prompt = "确定要下载" + ExperienceChecker.updateListener.title + "安装吗？";
				} else if (item.cmdStrId == R.string.upgrade_app) {
					prompt = "确定要下载" + ExperienceChecker.updateListener.title + "升级吗？";
				} else {
					prompt = "确定要下载" + ExperienceChecker.updateListener.title
							+ "老版本替换设备上的新版本吗？";
				}
			} else if (ExperienceChecker.retryCount == 2) {
				if (item.cmdStrId == R.string.install_app) {
					prompt = "确定要下载" + ExperienceChecker.updateListener.title + "安装吗？";
				} else if (item.cmdStrId == R.string.upgrade_app) {
					prompt = "确定要下载" + ExperienceChecker.updateListener.title + "升级吗？";
				} else {
					prompt = "确定要下载" + ExperienceChecker.updateListener.title
							+ "老版本替换设备上的新版本吗？";
				}
			} else {
				if (item.cmdStrId == R.string.install_app) {
					prompt = "确定要下载安装安卓应用" + ExperienceChecker.updateListener.title + "体验版吗？";
				} else if (item.cmdStrId == R.string.upgrade_app) {
					prompt = "确定要下载安装安卓应用" + ExperienceChecker.updateListener.title + "体验版吗？";
				} else {
					prompt = "您手机上安装的" + ExperienceChecker.updateListener.title
							+ "比服务器上的新，确定要下载老版本替换设备上的新版本吗？";
				}
			}
			// iconUrl is parsed as the file size; a positive value is appended in formatted form,
			// otherwise the prompt says the size is unknown.
			int fileSize = SettingsUtils.parseIntSafe(ExperienceChecker.updateListener.iconUrl);

			if (fileSize > 0) {
				prompt += "此文件大小为：" + AppUtils.formatSizeDetail(fileSize) + ",";
			} else {
				prompt += "此文件大小未知,";
			}

			activityIntent.putExtra("PromptString", prompt);
			ExperienceChecker.activity.startActivityForResult(activityIntent,
					27);
			break;

		default:
			break;
		}
	}
}
