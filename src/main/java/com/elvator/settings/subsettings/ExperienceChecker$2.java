/*
 * Voices the events of ExperienceChecker's download: message 1 finishes it and may verify and
 * install the APK, message 2 reports progress, and message 3 reports an error. Messages 1 and 3
 * clear checking so that the menu can start another download.
 */
package com.elvator.settings.subsettings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;

import java.io.File;

final class ExperienceChecker$2 extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 下载完成
				ExperienceChecker.checking = false;
				File file = new File(ExperienceChecker.downloadPath + "/" + ExperienceChecker.cachedVersion);
				if (!file.exists()) {
					SpeechManager.getInstance().speak("下载失败，请稍候再试！");
					return;
				}

				int errorType = msg.arg1;
				// arg1 is the result code: 1 still needs APK verification before install, 101
				// means the package is still being built, and anything else is a failure.
				if (errorType == 1) {
					if (AppUtils.verifyApkFile(new File(ExperienceChecker.downloadPath, ExperienceChecker.cachedVersion))) {
						SpeechManager.getInstance().speak("下载成功,开始安装...");
						AppUtils.installApk(ExperienceChecker.activity, ExperienceChecker.cachedVersion);
					} else {
						SpeechManager.getInstance().speak("下载文件不完整或格式不对，请重新尝试下载！");
					}
				} else if (errorType == 101) {
					SpeechManager.getInstance().speak("正在编译主包，请五分钟后再尝试下载");
				} else {
					SpeechManager.getInstance().speak("下载失败，请稍候再试！");
				}
				break;

			case 2: // 进度
				ExperienceChecker.pendingFlag = msg.arg1;
				// updated lets only one progress announcement run at a time: while 10 is being
				// spoken, updates 11 and 12 are not voiced, yet pendingFlag still records 12.
				if (!ExperienceChecker.updated) {
					ExperienceChecker.updated = true;
					SpeechManager.getInstance().speakWithCallback(
							"已下载百分之" + ExperienceChecker.pendingFlag,
							new Runnable() {
								@Override
								public void run() {
									ExperienceChecker.updated = false;
								}
							});
				}
				break;

			case 3: // 出错了
				ExperienceChecker.checking = false;
				String strError = (String) msg.obj;
				SpeechManager.getInstance().speak("下载失败，请稍候再试！");
				Toast.makeText(ExperienceChecker.activity, "Fail:" + strError, Toast.LENGTH_LONG)
						.show();
				break;

			default:
				break;
			}
		}
}
