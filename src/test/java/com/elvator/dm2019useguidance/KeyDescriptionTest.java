package com.elvator.dm2019useguidance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;

import com.elvator.settings.TestHost;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Key descriptions: each row opens its read-only list of names and descriptions. */
@RunWith(RobolectricTestRunner.class)
public class KeyDescriptionTest {
	@Before
	public void setUp() {
		TestHost.setUp();
	}

	private static List<String> press(Activity a, int code) {
		// Same press as in the guidance tests, with no hold: it drops earlier speech and returns
		// what this press spoke.
		return GuidanceTest.press(a, code, 0);
	}

	@Test
	public void keyDescriptionRowsOpenTheirListsSpokenAsTheUserMoves() {
		KeyDescriptionActivity a = Robolectric.buildActivity(KeyDescriptionActivity.class).setup().get();
		// Three downs reach the row of the input method shortcuts.
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// Opening a row speaks the row title, then the name of the screen it opens.
		assertEquals(Arrays.asList("青禾输入法快捷键操作说明,", "青禾输入法快捷键操作说明界面,"), press(a, KeyEvent.KEYCODE_DPAD_CENTER));
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// Each entry is read as its name and its description, joined by a comma.
		assertEquals(Arrays.asList("如何切换到标点符号输入？,在输入模式下，短按井号键可以切换到标点符号输入，输入完标点符号，自动切换回原来的输入模式。"),
				press(a, KeyEvent.KEYCODE_DPAD_DOWN));
		press(a, KeyEvent.KEYCODE_DPAD_UP);
		press(a, KeyEvent.KEYCODE_DPAD_UP); // wraps to the last row, which opens the long-press keys
		assertEquals("更多便捷按键操作界面,", press(a, KeyEvent.KEYCODE_DPAD_CENTER).get(1));
		// The list of long-press keys has 10 rows.
		assertEquals(10, a.getListItems().size());
		press(a, KeyEvent.KEYCODE_BACK);
		press(a, KeyEvent.KEYCODE_BACK);
		press(a, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("通用快捷键按键列表界面,", press(a, KeyEvent.KEYCODE_DPAD_CENTER).get(1));
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("音量键快捷键操作说明界面,", press(a, KeyEvent.KEYCODE_DPAD_CENTER).get(1));
		// The list of volume key shortcuts has 5 rows.
		assertEquals(5, a.getListItems().size());
	}
}
