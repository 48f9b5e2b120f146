package com.elvator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/** Voice parameters (TTSSettingActivity, from the speech engine page and from other apps) and the high-quality voice. */
@RunWith(RobolectricTestRunner.class)
public class TTSSettingActivityTest {
	private final SpeechManager store = SpeechManager.getInstance();

	@Before
	public void setUp() {
		TestHost.setUp();
	}

	/**
	 * Extras come in key/value pairs and every value is put as an int. An odd count throws
	 * ArrayIndexOutOfBoundsException, and a value that is not a number throws
	 * NumberFormatException.
	 */
	private static TTSSettingActivity start(String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], Integer.parseInt(extras[i + 1]));
		return Robolectric.buildActivity(TTSSettingActivity.class, intent).setup().get();
	}

	/**
	 * A down and an up make one key press. Idling the main looper runs what the press posted
	 * before the caller asserts.
	 */
	private static void press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
	}

	/** Moves to the row with this title id and presses OK. */
	private static void open(ListTouchFormActivity a, int id) {
		// This stops after 30 presses so a missing id cannot loop forever. OK is then pressed on
		// whatever row has focus.
		for (int i = 0; i < 30 && a.mListView.getFocusedIndex() != id; i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	/** Runs the value selector the activity started: the keys, then its result back to the activity. */
	private static List<String> select(Activity a, int... keys) {
		// This takes the started intent off the queue, so each call needs a fresh start. It is
		// null if nothing was started, and the next line then fails.
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SelectorWidget.class.getName(), started.intent.getComponent().getClassName());
		// The queue is drained first, so heard holds only what the selector speaks.
		SpeakServiceStandIn.takeSpoken();
		SelectorWidget selector = Robolectric.buildActivity(SelectorWidget.class, started.intent).setup().get();
		for (int key : keys)
			press(selector, key);
		List<String> heard = SpeakServiceStandIn.takeSpoken();
		// The same intent is handed back so its request code matches. The selector's code and data
		// then arrive in the activity's onActivityResult.
		shadowOf(a).receiveResult(started.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		ShadowLooper.idleMainLooper();
		return heard;
	}

	/**
	 * Returns null when no row has this title id.
	 */
	private static String row(ListTouchFormActivity a, int id) {
		for (Object item : a.mItemList)
			if (((CmdItem) item).cmdStrId == id)
				return ((CmdItem) item).cmdDes;
		return null;
	}

	@Test
	public void speedIsPickedThroughTheSelectorSavedAndShown() {
		TTSSettingActivity a = start("VoiceType", "0", "LangType", "0");
		open(a, R.string.voicespeed);
		// the selector speaks each value at that speed
		List<String> heard = select(a, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		// The value starts at 4, and two UP presses speak 5 and then 6. OK saves 6.
		assertEquals(Arrays.asList(",请设置发音速度，当前速度为[s4]4", "[s5]5", "[s6]6"), heard);
		assertEquals(6, store.getInt("IvTTSSPEEDValue", 0));
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("语速设置成功"));
		assertEquals("6", row(a, R.string.voicespeed));
	}

	@Test
	public void roleAndListSettingsAreSavedUnderTheirKeysAndTheHelpKeySpeaksTheRow() {
		TTSSettingActivity a = start("VoiceType", "0", "LangType", "1");
		open(a, R.string.voicerole);
		open(a, R.string.role_yufeng);
		assertEquals(4, store.getInt("CNIvTTSROLEValue", 0));
		assertEquals(a.getString(R.string.role_yufeng), row(a, R.string.voicerole));

		open(a, R.string.ivTTS_READ_DIGIT);
		open(a, R.string.ivTTS_READDIGIT_AS_VALUE);
		assertEquals(2, store.getInt("CNIvTTSREADDIGIT", 0));
		assertEquals(a.getString(R.string.ivTTS_READDIGIT_AS_VALUE), row(a, R.string.ivTTS_READ_DIGIT));

		SpeakServiceStandIn.takeSpoken();
		press(a, KeyEvent.KEYCODE_MENU);
		assertEquals(Arrays.asList(SettingsHelpText.getHelpText(R.string.ivTTS_READ_DIGIT)), SpeakServiceStandIn.takeSpoken());
	}

	@Test
	public void otherAppsOpenTheSpeedOrVolumeSelectorDirectly() {
		// LaunchMode 3: the QQ English speed, then the activity closes
		TTSSettingActivity speed = start("VoiceType", "1", "LangType", "2", "LaunchMode", "3");
		select(speed, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(3, store.getInt("QQENIvTTSSPEEDValue", 0));
		assertTrue(speed.isFinishing());

		// LaunchMode 2: a cancelled volume keeps the stored value and closes too
		TTSSettingActivity volume = start("VoiceType", "0", "LangType", "0", "LaunchMode", "2");
		select(volume, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_BACK);
		// The -1 default tells a key that was never written from any stored value.
		assertEquals(-1, store.getInt("IvTTSVOLUMEValue", -1));
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("取消设置"));
		assertTrue(volume.isFinishing());
	}

	@Test
	public void refusalsAndRestores() {
		// no VoiceType/LangType: nothing to set
		assertTrue(start("LaunchMode", "1").isFinishing());

		// an HD role needs a phone app newer than 4238 (the host's is 4146): refused, not saved
		TTSSettingActivity a = start("VoiceType", "0", "LangType", "0");
		open(a, R.string.voicerole);
		open(a, R.string.role_xiaoyan_HD);
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("请安装最新版晨星安卓后再试!"));
		assertEquals(-1, store.getInt("IvTTSROLEValue", -1));

		// the in-call volume is tried on the music stream, kept on OK, and the stream put back
		press(a, KeyEvent.KEYCODE_BACK);
		AudioManager audio = a.getSystemService(AudioManager.class);
		// The music stream is set to 5 beforehand, so the check below shows the stream was put
		// back.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		open(a, R.string.phoneoffhook_volume);
		select(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(12, store.getInt("phoneoffhook_volume", 0));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void highQualityVoiceTurnsItselfOnAndEditsItsOwnKeys() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		HQTTSSettingActivity.startSettings(from);
		assertTrue(store.getBoolean("UseHQTTS", false));
		Intent started = shadowOf(from).getNextStartedActivity();
		HQTTSSettingActivity a = Robolectric.buildActivity(HQTTSSettingActivity.class, started).setup().get();
		open(a, R.string.voicerole);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(1, store.getInt("xttsVoicer", 0));
		open(a, R.string.voicespeed);
		select(a, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(13, store.getInt("xttsSpeed", 0));
		assertEquals("13", row(a, R.string.voicespeed));
	}
}
