/*
 * Backup callback for the sync screen: it backs up system settings and then runs a SettingsSync$1
 * inside a progress dialog.
 */
package com.elvator.settings.sync;

import android.app.Activity;

import com.elvator.settings.SettingsUtils;
import com.elvator.support.app.AsyncTaskDialog;
import com.elvator.support.auth.DAuth;
import com.elvator.support.auth.sync.IOnBackupHandler;
import com.elvator.support.auth.sync.SyncType;
import com.elvator.support.auth.sync.SyncUtil;
import com.elvator.support.ui.CommonListActivity;

import java.io.File;

final class SyncDataActivity$4 implements IOnBackupHandler {
	
	final SyncDataActivity outer;
	final CommonListActivity activity;
	
	SyncDataActivity$4(SyncDataActivity outer, CommonListActivity activity)
	{
		this.outer = outer;
		this.activity = activity;
	}

	public void run(SyncType type)
	{
		com.b.a.b.logEvent(activity, "SettingBackUp");
		SettingsUtils.backupSystemSettings(activity);
		final Activity ac = activity;
		String authToken = DAuth.getInstance().getAuthToken();
		// Restore uses the same settings directory, so export and unzip share one location.
		final File backupDir = SyncUtil.syncDir(ac, "settings");
		// The archive uses a fixed name in the app's files directory, so each backup reuses the
		// same path.
		final File zipFile = new File((new StringBuilder()).append(ac.getFilesDir()).append(File.separator).append("settings.zip").toString());
		AsyncTaskDialog dialog = new AsyncTaskDialog(ac, "星语同步", "准备同步到云端的星语设置数据");
		// The dialog cannot be dismissed while the export and zip are running.
		dialog.setCancelable(false);
		dialog.open("", new SettingsSync$1(ac, backupDir, zipFile, authToken));
	}
}
