package com.elvator.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.elvator.common.ContentDetailView;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Gesture help, from the main list's gesture_query row. */
@RunWith(RobolectricTestRunner.class)
public class GestureHelpTest {
	@Before
	public void setUp() {
		TestHost.setUp();
	}

	private static List<String> press(SystemSettingActivity a, int code) {
		// Drops earlier speech so the returned list holds only what this key caused.
		SpeakServiceStandIn.takeSpoken();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	private static String last(List<String> spoken) {
		return spoken.get(spoken.size() - 1);
	}

	@Test
	public void gestureRowOpensEachEntryInTheTextReader() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class, launcher).setup().get();
		// Capped at 20 presses so a missing row cannot loop forever.
		for (int i = 0; i < 20 && a.mListView.getFocusedIndex() != R.string.gesture_query; i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("手势说明界面,", last(press(a, KeyEvent.KEYCODE_DPAD_CENTER)));
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// The screen's title is the second thing said on this press, not the first.
		assertEquals("手势详情界面,", press(a, KeyEvent.KEYCODE_DPAD_CENTER).get(1));
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("[n0]删除,[n2]屏幕上方，左滑", press(a, KeyEvent.KEYCODE_DPAD_DOWN).get(0));
		// Drains earlier starts so the next getNextStartedActivity returns the screen opened by
		// OK.
		while (shadowOf(a).getNextStartedActivity() != null)
			; // the phone app's screenshot permission screen
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ContentDetailView.class.getName(), detail.getComponent().getClassName());
		// The spoken row's [n0] and [n2] parts become separate lines in the detail text.
		assertEquals("删除\n屏幕上方，左滑", detail.getStringExtra("ContentDetail"));
		assertEquals(20, detail.getIntExtra("TextSize", 0));
	}
}
