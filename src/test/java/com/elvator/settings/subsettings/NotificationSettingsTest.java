package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static com.elvator.settings.subsettings.Keys.press;
import static com.elvator.settings.subsettings.Keys.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.KeyEvent;

import com.elvator.common.SpeechManager;
import com.elvator.push.PushConfig;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Voice prompts (NotificationSettings, MainItemClickListener for PAGE_VOICE_PROMPT), from the reader settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
	private SystemSettingActivity a;
	private final SpeechManager store = SpeechManager.getInstance();

	@Before
	public void setUp() {
		TestHost.setUp();
		// Every test starts on the voice prompt page, two levels under the main list.
		a = launch(R.string.tts_settings, R.string.voicepromptsetting);
	}

	@Test
	public void togglesSpeakTheirNewStateAndOptionPagesSave() {
		// A toggle speaks only its new state. Opening the same row again flips it back.
		assertEquals(Arrays.asList("已开启"), open(a, R.string.vibratewithvoice));
		// Each read passes the default opposite to the expected value, so an unwritten key fails
		// the assertion.
		assertTrue(store.getBoolean("VibrateWithVoice", false));
		assertEquals(Arrays.asList("已关闭"), open(a, R.string.vibratewithvoice));
		assertFalse(store.getBoolean("VibrateWithVoice", true));

		open(a, R.string.effectvolume);
		open(a, R.string.effectvolume1);
		// The default of 2 keeps an unwritten key from passing. The first volume option stores 0,
		// and the parent row's label is read back.
		assertEquals(0, store.getInt("AudioEffectVolume", 2));
		assertTrue(rows(a).contains("音效音量等级,低"));
	}

	@Test
	public void customEffectMenuPreviewsOnFocusAndSavesOnOk() {
		open(a, R.string.effectprompt);
		open(a, R.string.custom_effect_solution);
		// Choosing the custom solution stores 5, before any effect is picked.
		assertEquals(5, store.getInt("EffectPromptSolution", 0));
		open(a, R.string.click);
		// Each move down focuses the next effect, and the focus alone speaks it, with no OK.
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// the picker's select listener speaks the focused effect itself, then previews it
		assertEquals(Arrays.asList("音效一", "音效二"), SpeakServiceStandIn.takeSpoken());
		// OK on an effect speaks the go-back prompt first.
		assertEquals("返回", open(a, R.string.effect2).get(0));
		// This advances the looper clock 3 s, so work posted with a delay runs before the stored
		// effect is checked.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(1, store.getInt("CustomClickEffectKey", 0));
	}

	@Test
	public void subPagesAndSystemKeyedToggles() {
		// push reminders live in Settings.System for other apps; the host turned them off
		assertEquals(Arrays.asList("已开启"), open(a, R.string.push_msg_remind));
		// This toggle writes Settings.System, not the SpeechManager store. The default of 0 means
		// only a written 1 passes.
		assertEquals(1, Settings.System.getInt(a.getContentResolver(), PushConfig.V2_PUSH_NOTIFY_KEY, 0));

		open(a, R.string.report_system_notification);
		open(a, R.string.report_notification_content_only);
		// "Content only" turns notification info on and the app label off. Both are read with
		// opposite defaults.
		assertTrue(store.getBoolean("AllowReportNotificationInfo", false));
		assertFalse(store.getBoolean("AllowReportNotificationAppLabel", true));
		assertTrue(rows(a).contains("播报系统通知消息,仅播报通知内容"));

		open(a, R.string.current_notify_state_settings);
		// Toggles on the state sub-page also speak only their new state and update the row's
		// description.
		assertEquals(Arrays.asList("已关闭"), open(a, R.string.notify_wifi_state));
		assertFalse(store.getBoolean("NotifyWifiState", true));
		assertTrue(rows(a).contains("无线网络状态,关闭"));
	}
}
