/*
 * On its broadcast, logs the action and restores the stored time-switch alarms.
 */
package com.elvator.settings.timeswitch;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.elvator.common.AppUtils;

public class TimerSwitchDMInitReceiver extends BroadcastReceiver {
	@SuppressLint("NewApi")
	@Override
	public void onReceive(final Context context, final Intent intent) {
		AppUtils.log("Util_Time", "AlarmInitReceiver " + intent.getAction());
		// goAsync keeps the broadcast open until the posted task has restored the alarms and
		// called finish.
		final PendingResult result = goAsync();
		(new Handler()).post(new Runnable() {
			public void run() {
				TimeSwitchAlarms.restoreAlarms(context);
				result.finish();
			}
		});
	}
}
