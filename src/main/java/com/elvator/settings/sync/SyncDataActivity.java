package com.elvator.settings.sync;

import android.os.Bundle;
import android.os.Handler;

import com.elvator.support.auth.DAuth;
import com.elvator.support.auth.sync.SyncFragment;
import com.elvator.support.auth.sync.SyncType;
import com.elvator.support.ui.CommonListActivity;

/**
 * Entry screen for syncing these settings with the cloud account; it signs the user in first if
 * needed, then opens the backup and restore list.
 */
public class SyncDataActivity extends CommonListActivity {
	
	Handler handler = new Handler();
	/**
	 * Posted shortly after a restore has handled its download, to run the follow-up steps on the main
	 * thread.
	 */
	Runnable restoreRunnable = new SyncDataActivity$1(this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a login there is no auth token, so sync waits for the login callback.
		if (!DAuth.isLogin()) {
			setPrompt("星语设置同步界面！");
			DAuth.getInstance().loginCloud(this, this.getPackageName(), new SyncDataActivity$2(this));
		} else {
			startSync(this);
		}
	}

	/**
	 * Both handlers capture the given activity; restore and backup work against it, not against
	 * this instance directly.
	 */
	final void startSync(final CommonListActivity activity) {
		activity.enter(new SyncFragment(activity, SyncType.SETTINGS, new SyncDataActivity$3(this, activity),
				new SyncDataActivity$4(this, activity)));
	}

}
