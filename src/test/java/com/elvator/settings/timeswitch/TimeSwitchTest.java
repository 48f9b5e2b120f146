package com.elvator.settings.timeswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.SelectorWidget;
import com.elvator.settings.R;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Timed power on/off: setting and saving a timer, its alarm, the power-off receiver, the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class TimeSwitchTest {
	private Context app;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		TestHost.setUp();
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Sends both halves of the key press and runs what they post. Returns, and so clears, what was
	 * spoken.
	 */
	private static List<String> press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	/**
	 * Steps down at most 20 times until the focused entry matches id. It drops what was spoken
	 * while moving, then presses centre. Returns only what that press spoke.
	 */
	private static List<String> open(TimeSwitchMachineSettings a, int id) {
		for (int i = 0; i < 20 && a.mListView.getFocusedIndex() != id; i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		SpeakServiceStandIn.takeSpoken();
		return press(a, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	private static TimeSwitch stored() {
		return JSON.parseObject(TimeSwitchPrefs.getTimedShutdownTime(), TimeSwitch.class);
	}

	/** A timer at 7:00 every day, switched on. */
	private static TimeSwitch timer(TimeSwitchType type) {
		TimeSwitch ts = new TimeSwitch();
		ts.setType(type);
		ts.reset();
		ts.setLockOn(true);
		return ts;
	}

	/** A daily power-off timer, saved as the screens save it. */
	private TimeSwitch saveDailyShutdown() {
		TimeSwitch ts = timer(TimeSwitchType.TIMED_SHOTDOWN);
		// Called only for its side effect, before the static setter below.
		TimeSwitchPrefs.getInstance(app);
		TimeSwitchPrefs.setTimedShutdownTime(JSON.toJSONString(ts));
		return ts;
	}

	@Test
	public void timeRepeatAndWeekdaysAreSavedAndScheduled() {
		TimeSwitchMachineSettings a = Robolectric.buildActivity(TimeSwitchMachineSettings.class).setup().get();
		open(a, R.string.timed_shutdown);
		open(a, R.string.settings_time);
		open(a, R.string.settings_time); // the time picker: hour 7 -> 8, minute 0 -> 59
		ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
		Activity p = Robolectric.buildActivity(SelectorWidget.class, picker.intent).setup().get();
		// Up raises the hour and centre moves to the minutes. Down from 0 wraps to 59, and the
		// second centre ends the picker with a result.
		for (int key : new int[] { KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_CENTER })
			press(p, key);
		// The picker's result is handed back by hand, since the two activities were built apart.
		shadowOf(a).receiveResult(picker.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		open(a, R.string.settings_week);
		// Clearing all days first leaves only Monday and Wednesday chosen.
		assertTrue(open(a, R.string.week_selectno).contains("已取消全部选择！"));
		open(a, R.string.week_monday);
		open(a, R.string.week_wednesday);
		// This press closes the weekday list; the next press of the same label saves the timer.
		open(a, R.string.week_makesure);
		assertEquals("星期一，星期三", ((CmdItem) a.mItemList.get(2)).cmdDes);
		List<String> spoken = open(a, R.string.week_makesure); // 保存

		TimeSwitch ts = stored();
		assertTrue(ts.isLockOn());
		assertEquals("8:59", ts.getTime());
		assertEquals(Arrays.asList(DayWeekType.week_monday, DayWeekType.week_wednesday), ts.getWeek());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(alarm.getTriggerAtMs());
		// Either day can come first, depending on when the test runs.
		assertTrue(next.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || next.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY);
		assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
		assertEquals(59, next.get(Calendar.MINUTE));
		// Even if 8:59 has passed today, the alarm points to a later day.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
		assertTrue(spoken.contains(ts.getDescriptionAll()));
		// getTime is unpadded ("8:59"), while the full description pads and adds seconds ("
		// 08:59:00").
		assertTrue(ts.getDescriptionAll().endsWith(" 08:59:00"));
		assertEquals("星期一，星期三，8:59,已开启", ((CmdItem) a.mItemList.get(1)).cmdDes);

		// reset: back to 7:00 every day, switched off, and the alarm cancelled
		open(a, R.string.timed_shutdown);
		assertTrue(open(a, R.string.time_settings_reset).contains("定时关机已重置"));
		// A reset also cancels the scheduled alarm.
		assertNull(alarms.peekNextScheduledAlarm());
		assertEquals("每天，7:00", stored().getDescription());
		assertTrue(!stored().isLockOn());
	}

	@Test
	public void powerOffAlarmShutsDownOrWaitsForTheCallToEnd() {
		TimeSwitchAlarms.scheduleNextPowerOff(app, saveDailyShutdown());
		// Firing delivers the alarm to its receiver. Idling runs the receiver.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		Intent shutdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.android.broadcast.SYSTEM_OPERATION", shutdown.getAction());
		assertEquals("shutdown", shutdown.getStringExtra("so"));
		assertTrue(alarms.peekNextScheduledAlarm() != null); // a repeating timer's next alarm

		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()); // not in a call
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// Once the call goes idle, the waiting shutdown starts with no further alarm.
		ShadowLooper.idleMainLooper();
		assertEquals("shutdown", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("so"));
	}

	@Test
	public void bootRestoresTheSavedAlarms() {
		saveDailyShutdown();
		TimeSwitch on = timer(TimeSwitchType.RESUME_BY_ALARM);
		on.setOnlyonce(true);
		TimeSwitchPrefs.setResumeByAlarmTime(JSON.toJSONString(on));
		// The timers exist only in preferences until the boot broadcast schedules them.
		assertTrue(alarms.getScheduledAlarms().isEmpty()); // a restart has lost them

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		List<ShadowAlarmManager.ScheduledAlarm> restored = alarms.getScheduledAlarms();
		// One alarm for each saved timer.
		assertEquals(2, restored.size());
		for (ShadowAlarmManager.ScheduledAlarm alarm : restored)
			if (alarm.getType() == AlarmManager.RTC_WAKEUP)
				assertEquals(stored().getSwitchTime(), alarm.getTriggerAtMs()); // the power-off one
			else
				assertEquals(7, alarm.getType()); // power on, the type that wakes a switched-off phone
	}
}
