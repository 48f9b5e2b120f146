/*
 * Listener for the oversize-backup dialog: whatever the user answers, it only speaks a message
 * saying the backup was cancelled.
 */
package com.elvator.settings.sync;

import com.elvator.support.Fusion;
import com.elvator.support.app.FullScreenDialog;

final class SettingsSync$1$2 implements FullScreenDialog.onResultListener {
	final SettingsSync$1 owner;

	SettingsSync$1$2(SettingsSync$1 task) {
		owner = task;
	}

	@Override
	public void onResult(boolean confirmed) {
		Fusion.syncTTS("取消备份,无法备份超过3兆的数据");
	}
}
