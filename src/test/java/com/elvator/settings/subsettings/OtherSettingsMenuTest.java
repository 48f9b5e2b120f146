package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static com.elvator.settings.subsettings.Keys.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.support.app.ConfirmDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The reader settings' "other" menu (OtherSettingsMenu): focus location and the reading toggles. */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingsMenuTest {
	private final SpeechManager store = SpeechManager.getInstance();
	private SystemSettingActivity a;

	@Before
	public void setUp() {
		TestHost.setUp();
		// Both tests start on the "other" menu under the reader settings.
		a = launch(R.string.tts_settings, R.string.othersetting);
	}

	@Test
	public void focusLocationAndTogglesAreSaved() {
		open(a, R.string.focus_location);
		// Choosing top focus turns the LRU focus flag off and the top one on. Each is read with
		// the opposite default.
		open(a, R.string.enable_top_focus);
		assertFalse(store.getBoolean("LruAFEnable", true));
		assertTrue(store.getBoolean("TopAFEnable", false));
		assertTrue(rows(a).contains("焦点定位,定位到第一个焦点"));

		// Each toggle speaks only its new state.
		assertEquals(Arrays.asList("已开启"), open(a, R.string.enable_single_tap));
		assertTrue(store.getBoolean("pref_single_tap", false));
		assertEquals(Arrays.asList("已关闭"), open(a, R.string.disable_granularity_anykey));
		assertFalse(store.getBoolean("DisableGranularityAnyKey", true));
	}

	@Test
	public void superReadingIsTurnedOnOnlyOnceConfirmed() {
		open(a, R.string.super_reading);
		((ConfirmDialog) ShadowDialog.getLatestDialog()).onFlingLeft();
		assertFalse(store.getBoolean("SuperReading", false));
		open(a, R.string.super_reading);
		((ConfirmDialog) ShadowDialog.getLatestDialog()).onFlingRight();
		assertTrue(store.getBoolean("SuperReading", false));
		// turning it off asks nothing
		assertEquals(Arrays.asList("已关闭"), open(a, R.string.super_reading));
		assertFalse(store.getBoolean("SuperReading", true));
	}
}
