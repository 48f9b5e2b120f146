package com.elvator.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvator.settings.DownloadThread;
import com.elvator.settings.bean.MarketApkInfo;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * 新版本检查: 在后台从市场服务器取点明应用列表(与自动安装相同的category.do, id=51)，列表中本应用
 * 的版本号高于已安装的版本时，用确认对话框(请求码1000)询问是否更新；确认后confirmUpdate下载并安装。
 * 检查失败(无网络、服务器出错、没有新版本)时不作任何提示。
 */
public class UpdateChecker {
	private static final String CHECK_URL = "http://market.example/market/category.do";

	private final String appName;
	private final Activity activity;
	private MarketApkInfo newVersion;
	private String downloadDir;
	private String fileName;

	/**
	 * Bound to the Looper of the thread that builds the checker; speech and install run on that
	 * thread.
	 */
	private final Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DownloadThread.SUCCESS:
				File file = new File(downloadDir, fileName);
				// SUCCESS counts only with arg1 equal to 1 and the file on disk; anything else is
				// spoken as a failure.
				if (msg.arg1 == 1 && file.exists()) {
					if (AppUtils.verifyApkFile(file)) {
						SpeechManager.getInstance().speak("下载成功,开始安装...");
						AppUtils.installApk(activity, fileName);
					} else {
						SpeechManager.getInstance().speak("下载文件不完整或格式不对，请重新尝试下载！");
					}
				} else {
					SpeechManager.getInstance().speak("下载失败，请稍候再试！");
				}
				break;
			case DownloadThread.PROGRESS:
				// arg1 carries the percentage here.
				SpeechManager.getInstance().speak("已下载百分之" + msg.arg1);
				break;
			case DownloadThread.ERROR:
				SpeechManager.getInstance().speak("下载失败，请稍候再试！");
				break;
			default:
				break;
			}
		}
	};

	public UpdateChecker(String appName, Activity activity) {
		this.appName = appName;
		this.activity = activity;
	}

	public void startCheck() {
		new Thread() {
			@Override
			public void run() {
				// The network query runs on this worker thread; only the dialog start is posted
				// back to the UI thread.
				final MarketApkInfo info = queryNewVersion();
				if (info != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Kept for confirmUpdate, which does nothing until a newer version has
							// been found.
							newVersion = info;
							Intent intent = new Intent(activity, DialogActivity.class);
							intent.putExtra("PromptString", "发现" + appName + "新版本" + info.getVersionname() + "，确定要下载更新吗？");
							// The caller's onActivityResult has to match request code 1000 and
							// then call confirmUpdate.
							activity.startActivityForResult(intent, 1000);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * The market's entry of this app when its version code is higher than the installed one, else
	 * null (also on any failure).
	 */
	private MarketApkInfo queryNewVersion() {
		try {
			HttpRequest request = HttpRequest.post(CHECK_URL);
			request.connectTimeout(5 * 1000);
			request.readTimeout(5 * 1000);
			request.form("id", "51");
			if (request.ok()) {
				JSONObject reply = JSONObject.parseObject(request.body());
				List<MarketApkInfo> apps = JSON.parseArray(reply.getString("content"), MarketApkInfo.class);
				int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
				for (MarketApkInfo app : apps) {
					// The first entry of this package with a higher code wins, even if a later
					// entry is higher still; equal codes are not offered.
					if (activity.getPackageName().equals(app.getPname()) && app.getVersioncode() > versionCode) {
						return app;
					}
				}
			}
		} catch (Exception e) {
			// Network, parse and package lookup failures all end here and return null, so the user
			// hears nothing.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Downloads the new version into the download folder and installs it when it is a whole apk.
	 */
	public void confirmUpdate() {
		if (newVersion == null) {
			return;
		}
		try {
			downloadDir = AppUtils.getStorageRoot(activity).getAbsolutePath() + "/下载/";
			// Only the last path part of the market name is kept, so the file lands in
			// downloadDir; e.g. "a/b" gives "b.apk".
			fileName = new File(newVersion.getName()).getName() + ".apk";
			// Only the file path is encoded; the mirror is prefixed as given.
			String url = newVersion.getMirror() + URLEncoder.encode(newVersion.getFilePath(), "utf-8");
			new DownloadThread(url, downloadDir, fileName, downloadHandler, (int) newVersion.getSize()).start();
		} catch (Exception e) {
			SpeechManager.getInstance().speak("下载失败，请稍候再试！");
		}
	}
}
