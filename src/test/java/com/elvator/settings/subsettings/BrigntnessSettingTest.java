package com.elvator.settings.subsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.KeyEvent;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The brightness screen, and the wake-keys switch written through the system-operation service. */
@RunWith(RobolectricTestRunner.class)
public class BrigntnessSettingTest {
	@Before
	public void setUp() {
		TestHost.setUp();
	}

	private static BrigntnessSetting launch() {
		BrigntnessSetting a = Robolectric.buildActivity(BrigntnessSetting.class).setup().get();
		// Drops the speech from entering the screen, so each check hears only its own.
		SpeakServiceStandIn.takeSpoken();
		return a;
	}

	@Test
	public void levelIsStoredAppliedAndSpoken() {
		BrigntnessSetting a = launch();
		assertEquals(Arrays.asList("设置成功,返回"), Keys.open(a, R.string.screen_brightness_5));
		// The level is kept both in the system settings and in the app's own store.
		assertEquals(5, Settings.System.getInt(a.getContentResolver(), "ScreenBrightnessValue", 0));
		assertEquals(5, SpeechManager.getInstance().getInt("ScreenBrightnessValue", 0));
		// Level 5 becomes system brightness 130 of 255. The window gets 130 / 255 ≈ 0.51.
		assertEquals(130, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
		assertEquals(130 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());

		// "same as the system" is stored, and leaves the system's brightness alone
		a = launch();
		Keys.open(a, R.string.same_as_system_settings);
		// "Same as the system" is stored as level 11 and writes no system brightness.
		assertEquals(11, SpeechManager.getInstance().getInt("ScreenBrightnessValue", 0));
		assertEquals(130, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
	}

	@Test
	public void wakeKeysSwitchReachesTheSystemOperationService() {
		SystemSettingActivity a = Keys.launch();
		Keys.open(a, R.string.othersetting);
		// No refresher adds this row yet; the click listener waits for it under this id.
		a.mItemList.add(new CmdItem(R.string.wakeup_with_keys_power_and_dpaddown,
				a.getString(R.string.wakeup_with_keys_power_and_dpaddown), a.getString(R.string.close)));
		// Refreshes the list so that the added row can be clicked.
		a.mListAdapter.notifyDataSetChanged();
		assertEquals(Arrays.asList("已开启"), Keys.open(a, R.string.wakeup_with_keys_power_and_dpaddown));
		// The switch is written to this persisted system property, with "1" meaning on.
		assertEquals("1", SystemProperties.get("persist.wakeup.with.keys.powerdpaddown"));
		assertTrue(Keys.rows(a).contains(a.getString(R.string.wakeup_with_keys_power_and_dpaddown) + ",开启"));
		// The centre key on the same row switches it back off.
		Keys.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("0", SystemProperties.get("persist.wakeup.with.keys.powerdpaddown"));
	}
}
