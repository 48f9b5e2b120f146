/*
 * Handles download-thread messages for the activity: what 1 is completion with a status in arg1,
 * what 2 is the progress percent in arg1, and what 3 is an error text in obj.
 */
package com.elvator.settings.appexperiencecenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;

import java.io.File;

final class ApkExperienceCenterActivity$2 extends Handler {
	final ApkExperienceCenterActivity host;

	ApkExperienceCenterActivity$2(ApkExperienceCenterActivity host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			host.downloading = false;
			File apkFile = new File(host.downloadDir + "/" + host.apkFileName);
			if (apkFile.exists()) {
				int updateStatus = msg.arg1;
				// Status 1 installs only after the APK check passes; 101 gets a retry-later
				// prompt; any other status, or a missing file, gets a generic failure prompt.
				if (updateStatus == 1) {
					boolean valid = AppUtils.verifyApkFile(new File(host.downloadDir, host.apkFileName));
					if (valid) {
						SpeechManager.getInstance().speak("下载成功,开始安装...");
						AppUtils.installApk(host, host.apkFileName);
					} else {
						SpeechManager.getInstance().speak("下载文件不完整或格式不对，请重新尝试下载！");
					}
				} else if (updateStatus == 101) {
					SpeechManager.getInstance().speak("正在编译主包，请五分钟后再尝试下载");
				} else {
					SpeechManager.getInstance().speak("下载失败，请稍候再试！");
				}
			} else {
				SpeechManager.getInstance().speak("下载失败，请稍候再试！");
			}
			break;
		}
		case 2: {
			host.downloadProgress = msg.arg1;
			// Speaks at most one percentage at a time; updates that arrive while it speaks only
			// refresh downloadProgress, which the operation screen reports.
			if (!host.progressTipShowing) {
				host.progressTipShowing = true;
				SpeechManager.getInstance().speakWithCallback("已下载百分之" + host.downloadProgress, new ApkExperienceCenterActivity$2$1(this));
			}
			break;
		}
		case 3: {
			host.downloading = false;
			String errorMsg = (String) msg.obj;
			SpeechManager.getInstance().speak("下载失败，请稍候再试！");
			Toast.makeText(host.mContext, "Fail:" + errorMsg, Toast.LENGTH_LONG).show();
			break;
		}
		}
	}
}
