/*
 * Restores settings from a downloaded archive. It unzips the archive into the restore directory,
 * streams each matching config file into the provider's restore URI, and then reloads the speech
 * settings. onDownload returns false on success. After any exception it speaks a failure message
 * and returns true.
 */
package com.elvator.settings.sync;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.elvator.common.SpeechManager;
import com.elvator.support.Fusion;
import com.elvator.support.Zip;
import com.elvator.support.auth.sync.Sync;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

final class SettingsSync$2 implements Sync.IRestoreHandler {

	final File restoreDir;
	final Activity activity;

	public boolean onDownload(File file) {
		try {
			ContentResolver contentresolver = activity.getContentResolver();
			Uri uri = Uri.parse("content://com.elvator.phoneapp/resume_settings");
			Zip.upZipFile(file, restoreDir.getAbsolutePath());
			File configFiles[] = restoreDir.listFiles(new SettingsSync$2$1(this));
			// listFiles returns null when the directory cannot be listed, and the resulting
			// exception is handled by the catch as a failed restore.
			int fileCount = configFiles.length;
			
			for (int j = 0; j < fileCount; j++) {
				File configFile = configFiles[j];
				Log.d("File", (new StringBuilder()).append("this file is :").append(configFile.getAbsolutePath()).toString());
				FileInputStream fileinputstream = new FileInputStream(configFile);
				// A new output stream to the same URI is opened for each file, so each config file
				// is written separately.
				OutputStream outputstream = contentresolver.openOutputStream(uri);
				byte buffer[] = new byte[2048];
				do {
					int count;
					if ((count = fileinputstream.read(buffer)) <= 0)
						break;
					outputstream.write(buffer, 0, count);
				} while (true);
				outputstream.flush();
				outputstream.close();
				fileinputstream.close();
			}

			// Reached only after every matching file was copied without an exception.
			SpeechManager.getInstance().reload(4);
		} catch(Exception e)
		{
			e.printStackTrace();
			Fusion.syncForceTTS("恢复数据失败,请您稍后再试");

			return true;
		}

		return false;
		
	}

	SettingsSync$2(Activity activity, File file) {
		this.activity = activity;
		restoreDir = file;
	}
}
