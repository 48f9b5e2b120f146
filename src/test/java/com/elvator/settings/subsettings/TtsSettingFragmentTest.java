package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static com.elvator.settings.subsettings.Keys.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TTSSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader settings menu (SettingsListFragment) and its speech engine page (TtsSettingFragment). */
@RunWith(RobolectricTestRunner.class)
public class TtsSettingFragmentTest {
	private SystemSettingActivity a;
	private final SpeechManager store = SpeechManager.getInstance();

	@Before
	public void setUp() {
		TestHost.setUp();
		a = launch();
		open(a, R.string.tts_settings);
	}

	/**
	 * Rows are read by their string id, and every item is cast to CmdItem.
	 */
	private List<Integer> ids() {
		List<Integer> ids = new ArrayList<>();
		for (ListItem item : a.mItemList)
			ids.add(((CmdItem) item).cmdStrId);
		return ids;
	}

	@Test
	public void readerMenuRowsOpenWhatTheCodeSays() {
		// The menu's order is pinned, so adding or moving a row fails here.
		assertEquals(Arrays.asList(R.string.voicesetting, R.string.voicepromptsetting, R.string.shortcut_operation_settings,
				R.string.auto_input_password, R.string.screenshotterocrsetting, R.string.picture_manager,
				R.string.othersetting), ids());
		// Opening a page speaks its title, then the page name with the focused row.
		assertEquals(Arrays.asList("[n0]语音设置", "语音设置界面,"), open(a, R.string.voicesetting));
		// BACK returns to the reader menu before the next row is opened.
		press(a, KeyEvent.KEYCODE_BACK);
		open(a, R.string.shortcut_operation_settings);
		assertEquals(R.string.shortcut_management, (int) ids().get(0));
		press(a, KeyEvent.KEYCODE_BACK);
		open(a, R.string.auto_input_password);
		// Auto password opens its own activity, and the menu stays focused.
		assertEquals(AutoInputpasswordSettings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		open(a, R.string.picture_manager);
		// The picture manager is opened by action, not by class.
		assertEquals("com.elvator.phoneapp.translation", shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void nativeEngineIsStoredAndOpensTheVoiceParameters() {
		// The other engines are turned on first, so choosing the native one must clear them.
		store.putBoolean("UseHQTTS", true);
		store.putBoolean("UseDoubleVoice", true);
		open(a, R.string.voicesetting);
		assertTrue(open(a, R.string.use_native_tts).contains("进入"));
		assertFalse(store.getBoolean("UseHQTTS", true) || store.getBoolean("UseDoubleVoice", true)
				|| store.getBoolean("UseThirdPartyTTS", true));
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(TTSSettingActivity.class.getName(), started.getComponent().getClassName());
		// The native single voice passes VoiceType 0 and LangType 0.
		assertEquals(0, started.getIntExtra("VoiceType", -1));
		assertEquals(0, started.getIntExtra("LangType", -1));
	}

	@Test
	public void doubleVoiceAndTheWeChatQqVoiceKeepTheirOwnFlags() {
		open(a, R.string.voicesetting);
		open(a, R.string.use_native_double_tts);
		assertTrue(store.getBoolean("UseDoubleVoice", false));
		// Double voice lists separate Chinese and English settings.
		assertEquals(Arrays.asList(R.string.cnttssettings, R.string.enttssettings), ids());
		open(a, R.string.enttssettings);
		// The English settings pass LangType 2.
		assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("LangType", -1));

		press(a, KeyEvent.KEYCODE_BACK);
		// The WeChat/QQ voice keeps its own double-voice flag and passes VoiceType 1 and LangType
		// 1.
		open(a, R.string.mmqqvoicesetting);
		assertEquals(Arrays.asList(R.string.use_native_tts, R.string.use_native_double_tts, R.string.use_thirdparty_tts), ids());
		open(a, R.string.use_native_double_tts);
		assertTrue(store.getBoolean("UseQQDoubleVoice", false));
		open(a, R.string.cnttssettings);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(1, started.getIntExtra("VoiceType", -1));
		assertEquals(1, started.getIntExtra("LangType", -1));
	}

	@Test
	public void thirdPartyVoiceNeedsAnotherSystemEngine() {
		open(a, R.string.voicesetting);
		List<String> spoken = open(a, R.string.use_thirdparty_tts);
		// With no default system synth set, third-party voice is refused, the system TTS settings
		// open, and the flag stays off.
		assertTrue(spoken.contains("请在系统的文字转语音(TTS)输出设置中选择第三方的语音合成服务后再试！"));
		assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
		assertFalse(store.getBoolean("UseThirdPartyTTS", false));

		// Once a default synth is set, the same choice is stored.
		Settings.Secure.putString(a.getContentResolver(), "tts_default_synth", "com.example.tts");
		open(a, R.string.voicesetting);
		open(a, R.string.use_thirdparty_tts);
		assertTrue(store.getBoolean("UseThirdPartyTTS", false));
		SpeakServiceStandIn.takeSpoken();
	}
}
