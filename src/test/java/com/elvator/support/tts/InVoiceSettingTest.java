package com.elvator.support.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.elvator.common.SelectorWidget;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/** Per-app voice settings (InVoiceSettingActivity): the eight values in the default preferences and the voice prefix. */
@RunWith(RobolectricTestRunner.class)
public class InVoiceSettingTest {
	private InVoiceSettingActivity a;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		TestHost.setUp();
		a = Robolectric.buildActivity(InVoiceSettingActivity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(a);
	}

	private static void press(Activity a, int... keys) {
		for (int code : keys) {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			ShadowLooper.idleMainLooper();
		}
	}

	/** Moves down to the row at this position (from the top of a fresh page) and presses OK. */
	private void open(int row) {
		// The loop runs row + 1 times because the first down on a fresh page selects row 0.
		for (int i = 0; i <= row; i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	@Test
	public void valuesAreSavedAndTheVoicePrefixIsBuiltFromThem() {
		open(5); // word reading
		// Entering word reading opens a fresh page, so open(1) picks its second choice, saved as
		// 1.
		open(1); // letter by letter
		assertEquals(1, prefs.getInt("word", 0));

		// Four ups from the word reading row land on speed, per the comment below.
		press(a, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP,
				KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER); // speed
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// The selector started for a result is run by hand, and its result is handed back to the
		// settings screen below.
		SelectorWidget selector = Robolectric.buildActivity(SelectorWidget.class, started.intent).setup().get();
		press(selector, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		shadowOf(a).receiveResult(started.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals(6, prefs.getInt("speed", 0));
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("语速设置成功"));
		// The prefix holds one bracketed value for each of the eight settings, always in this
		// order.
		assertEquals("[m4][s6][v8][t5][n0][h1][f1][e0]", InVoiceHelper.getPrefix());
	}

	@Test
	public void anHdRoleNeedsANewerPhoneApp() {
		open(0);
		open(1); // 晓燕（高清女声）, the host's phone app is 4146
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("请安装最新版晨光读屏后再试!"));
		// An HD role with a phone app at 4146 is refused and nothing is stored, so role keeps the
		// default -1.
		assertEquals(-1, prefs.getInt("role", -1));
	}
}
