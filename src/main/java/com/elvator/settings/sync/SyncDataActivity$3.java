/*
 * Restore callback for the sync screen. For a chosen sync file, it downloads that settings backup
 * by id through Sync.restore into the settings sync directory. A SettingsSync$2 handles the
 * download, and then the activity's follow-up runnable is posted.
 */
package com.elvator.settings.sync;

import com.elvator.support.auth.DAuth;
import com.elvator.support.auth.sync.IOnRecoverHandler;
import com.elvator.support.auth.sync.Sync;
import com.elvator.support.auth.sync.SyncFile;
import com.elvator.support.auth.sync.SyncType;
import com.elvator.support.auth.sync.SyncUtil;
import com.elvator.support.ui.CommonListActivity;

import java.io.File;

final class SyncDataActivity$3 implements IOnRecoverHandler {
	
	final SyncDataActivity outer;
	final CommonListActivity activity;
	
	SyncDataActivity$3(SyncDataActivity outer, CommonListActivity activity)
	{
		this.outer = outer;
		this.activity = activity;
	}

	public void run(SyncFile syncfile)
	{
		final CommonListActivity ac = activity;
		final String authToken = DAuth.getInstance().getAuthToken();
		final int id = syncfile.getId();
		final File dest = SyncUtil.syncDir(ac, "settings");
        // This handler does the unzipping and provider writes, while the wrapper below only adds
        // the follow-up.
        final Sync.IRestoreHandler restoreHandler = new SettingsSync$2(ac, dest);
        Sync.restore(ac, authToken, SyncType.SETTINGS, id, new Sync.IRestoreHandler() {
            public boolean onDownload(File file) {
                boolean failed = restoreHandler.onDownload(file);
                // The follow-up runs 500 ms after the downloaded file has been handled.
                outer.handler.postDelayed(outer.restoreRunnable, 500L);
                // Passes the inner result through unchanged, where true means the restore failed.
                // The follow-up is posted either way.
                return failed;
            }
        });
	}
}
