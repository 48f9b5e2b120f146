/*
 * Listener for the data-usage confirmation dialog: on confirmation it uploads the zipped settings,
 * using the owning task's activity, token and archive.
 */
package com.elvator.settings.sync;

import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.auth.sync.Sync;
import com.elvator.support.auth.sync.SyncType;

final class SettingsSync$1$3 implements FullScreenDialog.onResultListener {
	final SettingsSync$1 owner;

	SettingsSync$1$3(SettingsSync$1 task) {
		owner = task;
	}

	@Override
	public void onResult(boolean confirmed) {
		// Declining does nothing, so the archive stays on disk without being uploaded.
		if (confirmed) {
			Sync.upload(owner.activity, owner.authToken, SyncType.SETTINGS, owner.zipFile);
		}
	}
}
