/*
 * Schedules and cancels the exact alarms behind timed power-on and power-off. Stored switches
 * arrive as JSON strings from TimeSwitchPrefs and are parsed into TimeSwitch objects.
 * scheduleByType routes each one by its type to scheduleNextPowerOn or scheduleNextPowerOff, which
 * fire a broadcast to TimerSwitchDMReceiver carrying the matching action from TimeSwitchActions.
 * Every PendingIntent uses request code 0 and one action per type. A later schedule of the same
 * type therefore replaces the earlier alarm, and cancelAlarm can rebuild a matching intent.
 */
package com.elvator.settings.timeswitch;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.elvator.common.AppUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

public final class TimeSwitchAlarms {
    /**
     * Used only to format log messages; SimpleDateFormat is not thread-safe, and both methods that
     * use it are static synchronized, so they share the class lock.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");


    /**
     * The action is the only thing that tells power-on from power-off here, which is what lets
     * cancelAlarm rebuild an equal PendingIntent from the type alone.
     */
    private static Intent buildIntent(Context context, final String action) {
        Intent intent = new Intent(context, TimerSwitchDMReceiver.class);
        intent.setAction(action);
        return intent;
    }

    /**
     * Reads only the timed-shutdown entry; returns null both when nothing is stored and when the
     * JSON fails to parse, so callers must handle null.
     */
    public static TimeSwitch loadTimeSwitch(Context context) {
        TimeSwitchPrefs instance = TimeSwitchPrefs.getInstance(context);
        String timedShutdownTime = instance.getTimedShutdownTime();
        if (timedShutdownTime != null) {
            try {
                return JSON.parseObject(timedShutdownTime, TimeSwitch.class);
            } catch (JSONException ex) {
                return null;
            }
        }
        return null;

    }

    @SuppressLint("NewApi")
    public static synchronized void scheduleNextPowerOn(Context context, TimeSwitch timeSwitch) {
        if (timeSwitch != null) {
            // Integer division truncates toward zero: a switch time 30,000 ms in the past gives
            // -30000/60000 = 0 and is still scheduled, while 60,000 ms or more in the past gives
            // -1 or less and nothing is set. A switch with lock off is skipped as well.
            if (timeSwitch.isLockOn() && ((timeSwitch.getSwitchTime() - System.currentTimeMillis()) / 60000L >= 0L)) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                PendingIntent powerOnIntent = PendingIntent.getBroadcast(context, 0, buildIntent(context, TimeSwitchActions.powerOnAction), PendingIntent.FLAG_UPDATE_CURRENT);
                // Alarm type that wakes the device from power-off; looked up by reflection on other systems
                int type = 7;
                // If the reflective lookup throws, the empty catch leaves type at 7 and the alarm
                // is still set.
                if (!AppUtils.isCustomSystem()) {
                    try {
                        Field declaredField = AlarmManager.class.getDeclaredField("RTC_POWEROFF_WAKEUP");
                        type = declaredField.getInt(declaredField.getName());
                    } catch (Exception ex) {
                    }
                }
                long time = timeSwitch.getSwitchTime();
                AppUtils.log("Util_Time", "Enter into this 下次开机时间 is: " + dateFormat.format(Long.valueOf(time)));
                alarmManager.setExact(type, time, powerOnIntent);
            }
        }
    }

    /**
     * Re-arms both stored switches. A parse failure leaves timeSwitch null, which scheduleByType
     * ignores. Switches that are off or already past are dropped inside the schedule methods.
     */
    public static void restoreAlarms(Context context) {
        TimeSwitchPrefs timeSwitchPrefs = TimeSwitchPrefs.getInstance(context);
        String szTimedShutdownTime = timeSwitchPrefs.getTimedShutdownTime();
        String szResumeByAlarmTime = timeSwitchPrefs.getResumeByAlarmTime();
        if (szTimedShutdownTime != null) {
            TimeSwitch timeSwitch = null;
            try {
                timeSwitch = JSON.parseObject(szTimedShutdownTime, TimeSwitch.class);
            } catch (JSONException ex) {
            }
            scheduleByType(context, timeSwitch);
        }
        if (szResumeByAlarmTime != null) {
            TimeSwitch timeSwitch = null;
            try {
                timeSwitch = JSON.parseObject(szResumeByAlarmTime, TimeSwitch.class);
            } catch (JSONException ex) {
            }
            scheduleByType(context, timeSwitch);
        }
    }

    public static synchronized void cancelAlarm(Context context, TimeSwitch timerSwitch) {
        if (timerSwitch != null) {
            if (timerSwitch.getType() != null) {
                String action = null;
                // Only the type is read, so any switch of the right type cancels the alarm
                // whatever its time. AlarmManager.cancel matches on an equal PendingIntent: same
                // receiver, action and request code 0 as when it was set.
                switch (timerSwitch.getType()) {
                    case RESUME_BY_ALARM: {
                        action = TimeSwitchActions.powerOnAction;
                        break;
                    }
                    case TIMED_SHOTDOWN: {
                        action = TimeSwitchActions.powerOffAction;
                        break;
                    }
                }
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                PendingIntent intent = PendingIntent.getBroadcast(context, 0, buildIntent(context, action), PendingIntent.FLAG_UPDATE_CURRENT);
                if (intent != null) {
                    alarmManager.cancel(intent);
                }

            }
        }
    }

    @SuppressLint("NewApi")
    public static synchronized void scheduleNextPowerOff(Context context, TimeSwitch timeSwitch) {
        if (timeSwitch != null) {
            if (timeSwitch.isLockOn() && ((timeSwitch.getSwitchTime() - System.currentTimeMillis()) / 60000L >= 0L)) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                PendingIntent powerOffIntent = PendingIntent.getBroadcast(context, 0, buildIntent(context, TimeSwitchActions.powerOffAction), PendingIntent.FLAG_UPDATE_CURRENT);
                long time = timeSwitch.getSwitchTime();
                AppUtils.log("Util_Time", "Enter into this 下次关机时间 is: " + dateFormat.format(Long.valueOf(time)));
                // Power-off uses the standard RTC_WAKEUP type, unlike power-on, which uses type 7
                // or the reflected field.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, powerOffIntent);
            }
        }
    }

    /**
     * A null switch or null type schedules nothing, and a type matching neither case falls through
     * the switch without effect.
     */
    private static void scheduleByType(Context context, TimeSwitch timeSwitch) {
        if (timeSwitch != null) {
            if (timeSwitch.getType() != null) {
                switch (timeSwitch.getType()) {
                    case RESUME_BY_ALARM: {
                        scheduleNextPowerOn(context, timeSwitch);
                        break;
                    }
                    case TIMED_SHOTDOWN: {
                        scheduleNextPowerOff(context, timeSwitch);
                        break;
                    }
                }

            }
        }
    }
}
