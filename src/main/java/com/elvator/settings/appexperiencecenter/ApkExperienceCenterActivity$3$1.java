/*
 * Confirm-dialog listener that starts downloading the selected app when the answer is yes; a no
 * does nothing.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.common.AppUtils;
import com.elvator.settings.DownloadThread;
import com.elvator.support.app.FullScreenDialog;

import java.io.File;

final class ApkExperienceCenterActivity$3$1 implements FullScreenDialog.onResultListener {
	final ApkExperienceCenterActivity$3 outer;

	ApkExperienceCenterActivity$3$1(ApkExperienceCenterActivity$3 outer) {
		this.outer = outer;
	}

	@Override
	public final void onResult(boolean result) {
		if (result) {
			// Keeps only the last path segment, so the name "beta/Demo" gives "Demo.apk", while
			// the full name goes into the URL.
			outer.host.apkFileName = new File(outer.host.selectedApk.getName()).getName() + ".apk";
			outer.host.downloadUrl = TestUserHelper.getServerUrl() + "usermanager/download.do?name=" + outer.host.selectedApk.getName();
			AppUtils.log("UtilDebug", "mDownloadUrl:" + outer.host.downloadUrl);
			// A null file size is passed as 0.
			DownloadThread downloadThread = new DownloadThread(outer.host.downloadUrl, outer.host.downloadDir, outer.host.apkFileName, outer.host.downloadHandler, outer.host.selectedApk.getFileSize() == null ? 0 : outer.host.selectedApk.getFileSize().intValue());
			// These flags are what the operation screen checks to refuse a second download while
			// one is running.
			outer.host.downloading = true;
			outer.host.downloadProgress = 0;
			downloadThread.start();
		}
	}
}
