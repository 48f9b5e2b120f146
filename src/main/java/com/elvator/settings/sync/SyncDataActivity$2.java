/*
 * Login callback: a result of 200 opens the sync screen, and any other result speaks a message
 * saying login is required.
 */
package com.elvator.settings.sync;

import android.content.Context;

import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncTaskDialog;
import com.elvator.support.auth.IDAuthTask;

final class SyncDataActivity$2 implements IDAuthTask {
	
	final SyncDataActivity outer;

	public final void postTask(Context context, int result, String msg)
	{
		if (result == 200) {
			outer.startSync(outer);
		} else {
			Fusion.syncTTS("您需要登陆一个星语账户,之后才能进行同步星语设置");
		}
	}

	public final int runAfter(Context context, AsyncTaskDialog pd, String msg)
	{
		// Does no work and always returns 200.
		return 200;
	}

	SyncDataActivity$2(SyncDataActivity outer)
	{
		this.outer = outer;
	}
}
