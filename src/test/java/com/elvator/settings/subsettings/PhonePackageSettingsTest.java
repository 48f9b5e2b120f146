package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static com.elvator.settings.subsettings.Keys.press;
import static com.elvator.settings.subsettings.Keys.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;

import com.elvator.common.SpeechManager;
import com.elvator.settings.DialpadEditer;
import com.elvator.settings.R;
import com.elvator.settings.SettingsUtils;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Phone package settings (PhonePackageSettings) and its quick-dial editor (DialpadEditer). */
@RunWith(RobolectricTestRunner.class)
public class PhonePackageSettingsTest {
	private SystemSettingActivity a;

	@Before
	public void setUp() {
		TestHost.setUp();
		// Every test starts on the phone package page under other settings.
		a = launch(R.string.othersetting, R.string.phonepackage_manager);
	}

	@Test
	public void callAndSmsOptionsAreSaved() {
		// The first press switches from manual to automatic, stored as SpeakerSwitchManually 0.
		// The default of 1 keeps an unwritten key from passing.
		assertEquals(Arrays.asList("切换为自动切换"), open(a, R.string.speakerswitch));
		assertEquals(0, Settings.System.getInt(a.getContentResolver(), "SpeakerSwitchManually", 1));
		open(a, R.string.incoming_prompt);
		open(a, R.string.incoming_prompt_auto_one);
		// The "auto once" option stores 2.
		assertEquals(2, Settings.System.getInt(a.getContentResolver(), "IncomingPromptAuto", 0));
		assertEquals(Arrays.asList("已开启"), open(a, R.string.sms_prompt));
		assertEquals(1, Settings.System.getInt(a.getContentResolver(), "SmspromptEnabled", 0));
		// stored 1 means off: the first press from "undefined" turns confirming off
		assertEquals(Arrays.asList("已关闭"), open(a, R.string.confirm_before_dail));
		// The default of -1 tells an unwritten key apart from a stored 0 or 1.
		assertEquals(1, SpeechManager.getInstance().getInt("confirm_before_dail", -1));
		// The three rows' descriptions are read back after the changes.
		assertTrue(rows(a).containsAll(Arrays.asList("扬声器切换模式,自动切换", "来电提示方式,自动播报一次", "短信自动播报,开启")));
	}

	@Test
	public void quickDialSlotIsEditedReadBackAndDeleted() {
		open(a, R.string.dialpad_preset);
		open(a, R.string.dialpad_3);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// Editing a slot is started for a result with code 29. The editor is built from that same
		// intent so it gets the slot's extras.
		assertEquals(29, started.requestCode);
		DialpadEditer editer = Robolectric.buildActivity(DialpadEditer.class, started.intent).setup().get();
		// This drops the editor's opening speech, so only the three presses below are checked.
		SpeakServiceStandIn.takeSpoken();
		((EditText) editer.findViewById(R.id.et_name)).setText("前台");
		// The first OK takes the name and asks for the value. The second OK, with the value still
		// empty, is refused.
		press(editer, KeyEvent.KEYCODE_DPAD_CENTER);
		press(editer, KeyEvent.KEYCODE_DPAD_CENTER);
		((EditText) editer.findViewById(R.id.et_value)).setText("8001");
		// With 8001 typed, the third OK saves and speaks success.
		press(editer, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Arrays.asList("请输入分机号内容", "分机号内容不能为空，请输入分机号内容", "分机号设置成功"),
				SpeakServiceStandIn.takeSpoken());
		assertEquals(Activity.RESULT_OK, shadowOf(editer).getResultCode());
		// The editor's result is delivered to the list here, and that refreshes the slot's row.
		shadowOf(a).callOnActivityResult(29, Activity.RESULT_OK, null);
		assertTrue(rows(a).contains("按键 3,前台"));
		assertEquals("8001", SettingsUtils.getPresetNewValue(3));

		open(a, R.string.dialpad_3);
		open(a, R.string.dialpad_delete);
		// Delete asks for a confirmation started with code 30. RESULT_OK confirms it.
		assertEquals(30, shadowOf(a).getNextStartedActivityForResult().requestCode);
		shadowOf(a).callOnActivityResult(30, Activity.RESULT_OK, null);
		// Speech after delete carries the page and slot, then success.
		assertEquals(Arrays.asList("快拨分机号设置界面[n0]按键 3", "删除成功"), SpeakServiceStandIn.takeSpoken());
		// A deleted slot reads back as an empty string, so the row's description is empty.
		assertEquals("", SettingsUtils.getPresetNewValue(3));
		assertTrue(rows(a).contains("按键 3,"));
	}
}
