/*
 * Exports settings from a content provider into a config file in the backup directory, zips that
 * file and then uploads the archive. doInBackground returns 200 on success, -3 with no network and
 * -1 on export errors. onFail turns the code into a spoken message, and onSuccess checks the
 * archive size and network type before uploading.
 */
package com.elvator.settings.sync;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import com.elvator.support.Fusion;
import com.elvator.support.Zip;
import com.elvator.support.app.AsyncTaskDialog;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.DefaultAsyncTask;
import com.elvator.support.auth.sync.Sync;
import com.elvator.support.auth.sync.SyncType;
import com.elvator.support.text.Formatter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class SettingsSync$1 extends DefaultAsyncTask {
	final Activity activity;
	final File backupDir;
	final File zipFile;
	final String authToken;

	public Integer doInBackground(AsyncTaskDialog dialog) {

		// A negative network type means there is no connection, so the task stops before it opens
		// the provider.
		if(Fusion.getNetworkType(activity) < 0)
		{
			return -3;
		}
		InputStream inputstream;
		java.io.FileOutputStream fileoutputstream;
		ContentResolver contentresolver = activity.getContentResolver();
		Uri uri = Uri.parse("content://com.elvator.phoneapp/backup_settings");
		inputstream = null;
		fileoutputstream = null;
		try {
			int count;
			byte buffer[];
			inputstream = contentresolver.openInputStream(uri);
			fileoutputstream = new java.io.FileOutputStream((new StringBuilder()).append(backupDir).append(File.separator).append("cloud_backup_config.xml").toString());
			buffer = new byte[2048];
			for (; (count = inputstream.read(buffer)) > 0; fileoutputstream.write(buffer, 0, count));
			
			fileoutputstream.flush();
			// Only names ending in the config name pass the filter, so other files in the backup
			// directory stay out of the archive.
			Zip.zipFiles(backupDir.listFiles(new SettingsSync$1$1(this)), zipFile);
			return 200;
		} catch (java.io.FileNotFoundException e) {
			// Reached when the provider URI or the output file cannot be opened, and the user
			// hears an install prompt.
			Fusion.syncTTS((new StringBuilder()).append("您还没有安装新版星语安卓，请从星语市场上免费下载安装后再试").toString());
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (inputstream != null)
				try
			{
				inputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (fileoutputstream != null)
				try
			{
				fileoutputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	public boolean onFail(int code) {
		// -3 gets the no-network message, and every other code, including -1, gets the
		// database-access message.
		if (code == -2)
			Fusion.syncForceTTS("没有需要同步的数据");
		else if (code==-3) {
			Fusion.syncForceTTS("当前没有可用的网络连接");
		} else
			Fusion.syncForceTTS("备份失败,无法访问数据库");
		return true;
	}

	public boolean onSuccess() {
		// 0x300000 is 3 × 1024 × 1024 = 3,145,728 bytes, and a larger archive is refused.
		if (zipFile.length() > 0x300000L) {
			ConfirmDialog.open(activity, "无法备份超过3兆的数据", new SettingsSync$1$2(this));
		} else

		{

			int networkType = Fusion.getNetworkType(activity);


			if (networkType>=0) {
				// Type 0 first asks for confirmation and shows the formatted archive size. Any
				// other non-negative type uploads at once.
				if (networkType == 0) {
					ConfirmDialog.open(activity, (new StringBuilder()).append("本次同步备份大概需要").append(Formatter.formatSize(zipFile.length())).append("的流量,确定开始同步吗?").toString(), new SettingsSync$1$3(this));
				}else {
					Sync.upload(activity, authToken, SyncType.SETTINGS, zipFile);
				}
			} else {
				Fusion.toast(activity, "您当前似乎没有可用的网络,请打开数据网络后再试");
			}

		}
		return true;
	}

	SettingsSync$1(Activity activity, File backupDir, File zipFile, String authToken) {
		this.activity = activity;
		this.backupDir = backupDir;
		this.zipFile = zipFile;
		this.authToken = authToken;
	}
}
