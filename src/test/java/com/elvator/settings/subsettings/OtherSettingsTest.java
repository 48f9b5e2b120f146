package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static com.elvator.settings.subsettings.Keys.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemProperties;
import android.provider.Settings;

import com.elvator.common.DialogActivity;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.settings.timeswitch.TimeSwitchMachineSettings;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemProperties;

/** The main list's "other settings" page (OtherSettings, MainItemClickListener for PAGE_OTHER). */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingsTest {
	@Before
	public void setUp() {
		TestHost.setUp();
	}

	@Test
	public void rowsDoWhatTheirCaseSays() {
		// This is one level down, on the main list's other-settings page.
		SystemSettingActivity a = launch(R.string.othersetting);
		assertEquals(Arrays.asList("切换为黑字白背景"), open(a, R.string.listtouchformtheme_set));
		// The theme is written to both Settings.System and the SpeechManager store, and each is
		// checked.
		assertEquals(ListTouchFormActivity.LISTTOUCHFORMTHEME_2, Settings.System.getInt(a.getContentResolver(), "ListTouchFormSet", 0));
		assertEquals(ListTouchFormActivity.LISTTOUCHFORMTHEME_2, SpeechManager.getInstance().getInt("ListTouchFormSet", 0));
		assertTrue(rows(a).contains("主题设置,黑字白背景"));

		// the brightness screen's result refreshes the row's label
		Settings.System.putInt(a.getContentResolver(), "ScreenBrightnessValue", 3);
		// The label is read from ScreenBrightnessValue when the result arrives, so the value is
		// put before the result is delivered.
		shadowOf(a).callOnActivityResult(10010, Activity.RESULT_OK, null);
		assertTrue(rows(a).contains("屏幕亮度设置,亮度3"));

		open(a, R.string.reset_accessibility);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// Reset starts DialogActivity for a result with code 19.
		assertEquals(19, started.requestCode);
		assertEquals(DialogActivity.class.getName(), started.intent.getComponent().getClassName());

		open(a, R.string.desktop_related_settings);
		// A desktop sub-page toggle speaks its state and updates its row too.
		assertEquals(Arrays.asList("已关闭"), open(a, R.string.longpress_delete));
		assertFalse(SpeechManager.getInstance().getBoolean("LongPressToDeleteIcon", true));
		assertTrue(rows(a).contains("长按删除图标,关闭"));
	}

	@Test
	public void ownSystemAddsTimeSwitchAndBootSound() {
		// With this property set, the list gains the boot sound and time switch rows.
		ShadowSystemProperties.override("ro.sys.swversion", "V1.0");
		SystemSettingActivity a = launch(R.string.othersetting);
		// The boot sound row starts as on.
		assertTrue(rows(a).contains("开机动画声音,开启"));
		// written through the system-operation service, then read back from the property
		assertEquals(Arrays.asList("已关闭"), open(a, R.string.bootanim_playsound));
		// Off is stored as the string "0" in the persist property, which is then read back for the
		// row.
		assertEquals("0", SystemProperties.get("persist.sys.bootanim.play_sound"));
		assertTrue(rows(a).contains("开机动画声音,关闭"));

		open(a, R.string.time_switch_machine);
		// Time switch opens its own activity without waiting for a result.
		assertEquals(TimeSwitchMachineSettings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
