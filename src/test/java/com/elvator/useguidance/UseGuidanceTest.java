package com.elvator.useguidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.KeyEvent;

import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Use guidance: its rows and their read-only lists; the keyboard guide. */
@RunWith(RobolectricTestRunner.class)
public class UseGuidanceTest {
	@Before
	public void setUp() {
		TestHost.setUp();
	}

	private static List<String> press(Activity a, int code) {
		// Earlier speech is dropped, so only what this key caused comes back.
		SpeakServiceStandIn.takeSpoken();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	@Test
	public void rowsOpenTheirListsSpokenAsTheUserMoves() {
		UseGuidanceActivity a = Robolectric.buildActivity(UseGuidanceActivity.class).setup().get();
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// The first row starts the keyboard guide as an activity instead of a list level.
		assertEquals(KeyboardGuideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// Index 0 is the row name spoken again; index 1 is the title of the new list.
		assertEquals("通用快捷键按键列表界面,", press(a, KeyEvent.KEYCODE_DPAD_CENTER).get(1));
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("音量键快捷键操作说明界面,", press(a, KeyEvent.KEYCODE_DPAD_CENTER).get(1));
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(Arrays.asList("长按音量加键,默认启动或停止倒计时"), press(a, KeyEvent.KEYCODE_DPAD_DOWN));
		// Two backs return to the main list, its selection kept.
		press(a, KeyEvent.KEYCODE_BACK);
		press(a, KeyEvent.KEYCODE_BACK);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("点明输入法快捷键操作说明界面,", press(a, KeyEvent.KEYCODE_DPAD_CENTER).get(1));
		// The list has 23 rows.
		assertEquals(23, a.getListItems().size());
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_UP); // wraps to the last row, id 22, which opens the long-press keys
		assertEquals("更多便捷按键操作界面,", press(a, KeyEvent.KEYCODE_DPAD_CENTER).get(1));
		// The list has 10 rows.
		assertEquals(10, a.getListItems().size());
	}

	@Test
	public void keyboardGuideSpeaksEachTappedKeyAndEndsAfterThirtyIdleSeconds() {
		ActivityController<KeyboardGuideActivity> c = Robolectric.buildActivity(KeyboardGuideActivity.class).setup();
		KeyboardGuideActivity a = c.get();
		// The guide turns this system flag on while it is open, and pause turns it off.
		assertEquals(1, Settings.System.getInt(a.getContentResolver(), "dm.keyboard.guide", 0));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
		// At about 25.2 s after start, a key with no description says nothing and leaves the 30 s
		// count running.
		assertTrue(press(a, KeyEvent.KEYCODE_MENU).isEmpty()); // no description, no new 30 s
		assertTrue(press(a, KeyEvent.KEYCODE_7).get(0).startsWith("数字7键,"));
		// Still open 29 s after the 7, though 54 s have passed since start, so a described key
		// restarts the 30 s.
		ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
		assertFalse(a.isFinishing());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(a.isFinishing());
		c.pause();
		assertEquals(0, Settings.System.getInt(a.getContentResolver(), "dm.keyboard.guide", 1));
	}
}
