package com.elvator.dm2019useguidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;

import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Novice guidance: the welcome dialog, the five sections, the hidden combination, the key descriptions. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {
	@Before
	public void setUp() {
		TestHost.setUp();
	}

	/**
	 * The guidance action shows the welcome dialog first. The tests that pass null work on the
	 * menu directly.
	 */
	private static GuidanceActivity launch(String action) {
		return Robolectric.buildActivity(GuidanceActivity.class, new Intent(action)).setup().get();
	}

	/** Presses a key held for held ms (a held key repeats), then lets 50 ms pass. */
	static List<String> press(Window.Callback w, int code, long held) {
		// Drops earlier speech, so the result holds only what this press caused.
		SpeakServiceStandIn.takeSpoken();
		long t = SystemClock.uptimeMillis();
		w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
		if (held > 0)
			w.dispatchKeyEvent(new KeyEvent(t, t + held, KeyEvent.ACTION_DOWN, code, 1));
		w.dispatchKeyEvent(new KeyEvent(t, t + held, KeyEvent.ACTION_UP, code, 0));
		// 50 ms lets posted work run without reaching the timed reminders.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		return SpeakServiceStandIn.takeSpoken();
	}

	/** Moves to the section's row of the menu and opens it; returns the dialog it shows. */
	private static Dialog open(GuidanceActivity a, int row) {
		// At most 7 downs, more than the 6 rows, so a row that is never reached ends the loop
		// instead of spinning.
		for (int i = 0; i < 7 && a.getListView().getSelectedPosition() != row; i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN, 0);
		press(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void welcomeDialogRemindsAndOneStartsTheSections() {
		GuidanceActivity a = launch("com.elvator.action.use.2019guidance");
		Dialog welcome = ShadowDialog.getLatestDialog();
		// The reminder to press 1 is spoken within 6.5 s while the welcome dialog waits.
		ShadowLooper.idleMainLooper(6500, TimeUnit.MILLISECONDS);
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("请按1开始练习"));
		assertEquals(Arrays.asList("该按键无效，开始练习请按1，结束练习请按2"), press(welcome, KeyEvent.KEYCODE_5, 0));
		press(welcome, KeyEvent.KEYCODE_1, 0);
		assertFalse(welcome.isShowing());
		// Six rows: the five sections, and last the key descriptions.
		assertEquals(6, a.getListItems().size());
		// Once the sections have started, the reminder never comes again, even after 7 s.
		ShadowLooper.idleMainLooper(7000, TimeUnit.MILLISECONDS);
		assertFalse(SpeakServiceStandIn.takeSpoken().contains("请按1开始练习"));
	}

	@Test
	public void welcomeDialogQuitsOnlyOnTheSecondRefusal() {
		GuidanceActivity a = launch("com.elvator.action.use.2019guidance");
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("确定不进行新手引导吗，稍后可在星途设置中找到新手引导，按1开始引导，按2取消引导"),
				press(welcome, KeyEvent.KEYCODE_2, 0));
		assertFalse(a.isFinishing());
		// Back after the first refusal is the second refusal, and it finishes the activity.
		press(welcome, KeyEvent.KEYCODE_BACK, 0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void sectionOneSpeaksEachKeyAndALongDownMovesOn() {
		GuidanceActivity a = launch(null);
		Dialog keys = open(a, 0);
		assertTrue(press(keys, KeyEvent.KEYCODE_5, 0).isEmpty()); // the intro is still being spoken
		// Lets the intro end, so the keys after this are described.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList("5键，布局了字母j、k、l，长按开始或停止录音；"), press(keys, KeyEvent.KEYCODE_5, 0));
		assertEquals(Arrays.asList("接听键，可接听电话，可拨打电话；通话状态下使用分机号，可以长按此键来进行正常模式和快拨模式的切换；"),
				press(keys, KeyEvent.KEYCODE_CALL, 0));
		assertTrue(press(keys, KeyEvent.KEYCODE_DPAD_DOWN, 1100).contains("请松手进入下一节"));
		assertFalse(keys.isShowing());
		// The section dialogs are anonymous classes of GuidanceActivity. $4 and $5 follow their
		// order in its source, so adding one earlier changes these names.
		assertTrue(ShadowDialog.getLatestDialog() instanceof GuidanceActivity$4);
	}

	@Test
	public void sectionTwoChecksShortLongDoubleAndCombinedPresses() {
		Dialog d = open(launch(null), 1);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList("错误，您按的是5键，请按0键"), press(d, KeyEvent.KEYCODE_5, 0));
		assertEquals(Arrays.asList("正确[p600]下一个，请长按0键。"), press(d, KeyEvent.KEYCODE_0, 0));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// Held 500 ms, the press is too short for a long press.
		assertEquals(Arrays.asList("长按时间不够，请长按一秒"), press(d, KeyEvent.KEYCODE_0, 500));
		// Held 1100 ms: the release request is spoken while the key is down, then the next step
		// after it comes up.
		assertEquals(Arrays.asList("，请松手", "正确[p600]下一个，请双击0键。"), press(d, KeyEvent.KEYCODE_0, 1100));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		press(d, KeyEvent.KEYCODE_0, 0);
		// A second of gap is too long between the two presses of a double click.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList("错误，请快速双击0键"), press(d, KeyEvent.KEYCODE_0, 0)); // too far apart
		press(d, KeyEvent.KEYCODE_0, 0);
		assertTrue(press(d, KeyEvent.KEYCODE_0, 0).get(0).startsWith("正确"));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList("错误，您按的是0键，请按下微信键松手，再快速按0"), press(d, KeyEvent.KEYCODE_0, 0));
		// F2 is the key the prompt names 微信; it must come before the 0.
		press(d, KeyEvent.KEYCODE_F2, 0);
		assertTrue(press(d, KeyEvent.KEYCODE_0, 0).get(0).startsWith("恭喜您，完成第二节练习"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof GuidanceActivity$5);
	}

	@Test
	public void sectionsThreeToFiveReadTheirTextsInTurn() {
		GuidanceActivity a = launch(null);
		// Three downs land on row 2, the third section, the same row open(a, 2) picks.
		for (int i = 0; i < 3; i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN, 0);
		List<String> spoken = new ArrayList<>(press(a, KeyEvent.KEYCODE_DPAD_CENTER, 0));
		// One second is enough for the texts of sections three to five and the closing words to be
		// spoken in turn.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		spoken.addAll(SpeakServiceStandIn.takeSpoken());
		assertEquals(Arrays.asList("[n0]第三节：打电话", GuidanceActivity.getGuidanceText(2, false), GuidanceActivity.getGuidanceText(3, true),
				GuidanceActivity.getGuidanceText(4, true), "练习结束"), spoken);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aSkippedTextMovesOnOnceAndThePowerKeyAsksForSleep() {
		GuidanceActivity a = launch(null);
		Dialog d = open(a, 2);
		press(d, KeyEvent.KEYCODE_DPAD_DOWN, 1100);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList(GuidanceActivity.getGuidanceText(4, true), "练习结束"), SpeakServiceStandIn.takeSpoken());

		d = open(a, 3);
		// Drains the services started so far, so the next one is the request sent by the power
		// key.
		while (shadowOf(a).getNextStartedService() != null)
			; // the speech service the list binds
		press(d, KeyEvent.KEYCODE_POWER, 0);
		assertFalse(d.isShowing());
		Intent sleep = shadowOf(a).getNextStartedService();
		assertEquals("com.android.broadcast.SYSTEM_OPERATION", sleep.getAction());
		assertEquals("sleep", sleep.getStringExtra("so"));
	}

	@Test
	public void lastRowOpensTheKeyDescriptions() {
		GuidanceActivity a = launch(null);
		// Launching the guidance sets this flag to 1.
		assertEquals(1, Settings.System.getInt(a.getContentResolver(), "dm.keyboard.guide", 0));
		open(a, 5);
		assertEquals(KeyDescriptionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shortF1ThenF2WithinASecondSetsTheFirstBootFlag() {
		GuidanceActivity a = launch(null);
		press(a, KeyEvent.KEYCODE_F1, 0);
		// A second between F1 and F2 is too long for the pair.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		press(a, KeyEvent.KEYCODE_F2, 0);
		assertFalse(a.isFinishing());
		// Held 300 ms, F1 is no longer a short press, so the pair does not count.
		press(a, KeyEvent.KEYCODE_F1, 300); // too long for a short press
		press(a, KeyEvent.KEYCODE_F2, 0);
		assertFalse(a.isFinishing());
		press(a, KeyEvent.KEYCODE_F1, 0);
		assertEquals(Arrays.asList("开机引导打开成功！"), press(a, KeyEvent.KEYCODE_F2, 0));
		assertEquals(1, Settings.System.getInt(a.getContentResolver(), "com.elvator.fistboot.useguidance", 0));
		assertTrue(a.isFinishing());
	}
}
