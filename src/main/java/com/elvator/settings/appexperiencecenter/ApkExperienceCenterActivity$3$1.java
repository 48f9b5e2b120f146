package com.elvator.settings.appexperiencecenter;

import com.elvator.common.AppUtils;
import com.elvator.settings.DownloadThread;
import com.elvator.support.app.FullScreenDialog;

final class ApkExperienceCenterActivity$3$1 implements FullScreenDialog.onResultListener {
	final ApkExperienceCenterActivity$3 outer;

	ApkExperienceCenterActivity$3$1(ApkExperienceCenterActivity$3 outer) {
		this.outer = outer;
	}

	@Override
	public final void onResult(boolean result) {
		if (result) {
			outer.host.apkFileName = outer.host.selectedApk.getName() + ".apk";
			outer.host.downloadUrl = "http://203.0.113.34:8080/MarketSite/usermanager/download.do?name=" + outer.host.selectedApk.getName();
			AppUtils.a("UtilDebug", "mDownloadUrl:" + outer.host.downloadUrl);
			DownloadThread downloadThread = new DownloadThread(outer.host.downloadUrl, outer.host.downloadDir, outer.host.apkFileName, outer.host.downloadHandler, outer.host.selectedApk.getFileSize().intValue());
			outer.host.downloading = true;
			outer.host.downloadProgress = 0;
			downloadThread.start();
		}
	}
}
