/*
 * Handles the power-off alarm by loading the stored schedule and rescheduling repeating shutdowns.
 * It shuts the device down unless the alarm arrived a minute or more late. If a call is in
 * progress, a call-state listener waits for idle and then shuts down using the saved context and
 * telephony manager.
 */
package com.elvator.settings.timeswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 闹铃接收
 */
public class TimerSwitchDMReceiver extends BroadcastReceiver {
	private static final String tag =TimerSwitchDMReceiver.class.getSimpleName();
	static Context appContext;
	static TelephonyManager telephonyManager;
	private static PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_IDLE && telephonyManager != null) {
				shutDown(appContext);
			}
		}
	};
    /**
     * Stops call listening and closes system dialogs, then starts the system operation service
     * with so set to shutdown.
     */
    public static void shutDown(Context context) {
    	Log.d("Util_Time", tag + ":Failed to parse the fireShutDown");
    	telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		//关闭系统对话框的广播
		context.sendBroadcast(new Intent(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		Intent i = new Intent("com.android.broadcast.SYSTEM_OPERATION");
		i.putExtra("so", "shutdown");
		context.startService(i);
    }
	@Override
	public void onReceive(final Context context, Intent intent) {
		final String action = intent.getAction();//获得intent过滤器名字
		appContext=context;
		if(action.equals(TimeSwitchActions.powerOffAction)) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int curCallState = telephonyManager.getCallState();//获得电话状态
			TimeSwitch timeSwitch=TimeSwitchAlarms.loadTimeSwitch(context);
			if(timeSwitch!=null) {
				//根据定时时间与当前时间的差值判断延时时间
				long diffMins = ((System.currentTimeMillis() - timeSwitch.getSwitchTime()) / 60000);
				//非一次性定时，计算并设置下次关机时间
				if (!timeSwitch.isOnlyonce()) {
					TimeSwitchAlarms.scheduleNextPowerOff(appContext, timeSwitch);
				}
				//响铃时间在1分钟范围内，执行以下操作
				if (diffMins <= 0) {
					//判断电话是否处于空闲态
					if (curCallState != TelephonyManager.CALL_STATE_IDLE) {
						//不是空闲态，等待通话结束
						telephonyManager.listen(phoneStateListener,
								PhoneStateListener.LISTEN_CALL_STATE);
					} else {
						shutDown(context);
					}
				}
			}
		}
	}
}
