/*
 * Prepares and runs a download of the selected row: the file is named after its title plus .apk,
 * the URL is built from its author field, and progress and results go to uiHandler.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.AppUtils;
import com.elvator.settings.DownloadThread;
import com.elvator.settings.SettingsUtils;

final class ExperienceChecker$7 implements Runnable {
	@Override
	public void run() {
		ExperienceChecker.cachedVersion = ExperienceChecker.updateListener.title + ".apk";
		
		ExperienceChecker.lastError = "http://www.appmarket.example:8080/MarketSite/usermanager/download.do?name=" + ExperienceChecker.updateListener.author;
		AppUtils.log("UtilDebug", "mDownloadUrl:" + ExperienceChecker.lastError);
		DownloadThread downloadThread = new DownloadThread(ExperienceChecker.lastError,
				ExperienceChecker.downloadPath, ExperienceChecker.cachedVersion, ExperienceChecker.uiHandler, SettingsUtils.parseIntSafe(ExperienceChecker.updateListener.iconUrl));

		// checking and pendingFlag are set before the download, so taps during it hear progress
		// that starts from 0.
		ExperienceChecker.checking = true;
		ExperienceChecker.pendingFlag = 0;
		// 在当前线程中直接执行下载
		downloadThread.run();
	}
}
