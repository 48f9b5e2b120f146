package com.elvator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.file.FileSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/** The sound screen: silent and vibrate, ringtones from the list or a file, volumes, max volume. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.Audio.class, HostShadows.Wifi.class })
public class RingAndVolumeSettingsTest {
	private AudioManager audio;

	@Before
	public void setUp() {
		TestHost.setUp();
		audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
	}

	private static RingAndVolumeSettings launch(int launchMode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingAndVolumeSettings.class);
		RingAndVolumeSettings a = Robolectric.buildActivity(RingAndVolumeSettings.class,
				intent.putExtra("LaunchMode", launchMode)).setup().get();
		// Drops what was said on launch so each test starts with no speech.
		SpeakServiceStandIn.takeSpoken();
		return a;
	}

	private static List<String> press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	/** Moves to the row (an id on a command list, else a position) and presses OK. */
	private static List<String> open(ListTouchFormActivity a, int row) {
		// R.string ids are large, so a value under 100 is taken as a list position. Capped at 20
		// presses so a missing row cannot loop forever.
		for (int i = 0; i < 20 && (row < 100 ? a.mListView.getSelectedPosition() : a.mListView.getFocusedIndex()) != row; i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// Drops what was said while moving, so only OK's speech is returned.
		SpeakServiceStandIn.takeSpoken();
		return press(a, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	private static List<String> rows(ListTouchFormActivity a) {
		List<String> rows = new ArrayList<>();
		for (ListItem item : a.mItemList)
			rows.add(((CmdItem) item).cmdStr + "," + ((CmdItem) item).cmdDes);
		return rows;
	}

	/** Runs the screen the app started for a result, lets keys work on it and hands its result back. */
	private static void answer(Activity a, int[] keys) {
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// Any screen other than SelectorWidget is taken to be the FileSelector.
		Class<? extends Activity> screen = started.intent.getComponent().getClassName().equals(SelectorWidget.class.getName())
				? SelectorWidget.class : FileSelector.class;
		Activity b = Robolectric.buildActivity(screen, started.intent).setup().get();
		for (int key : keys)
			press(b, key);
		// Hands back b's result code and data as if b had finished on its own.
		shadowOf(a).receiveResult(started.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void silentAndVibrateToggles() {
		RingAndVolumeSettings a = launch(1);
		assertEquals(Arrays.asList("已开启"), open(a, R.string.slientmode));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode()); // vibrate_in_silent defaults to on
		assertTrue(rows(a).contains("静音模式,开启"));
		assertEquals(Arrays.asList("当前为静音模式，无法设置手机铃声"), open(a, R.string.phoneringtone));

		open(a, R.string.vibratemode);
		// Only the first thing said is checked.
		assertEquals(Arrays.asList("一律不振动"), open(a, R.string.vibrate_never).subList(0, 1));
		assertEquals(0, Settings.System.getInt(a.getContentResolver(), "vibrate_in_silent", -1));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(AudioManager.VIBRATE_SETTING_OFF, audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		assertTrue(rows(a).contains("振动模式,一律不"));

		assertEquals(Arrays.asList("已关闭"), open(a, R.string.slientmode));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void ringtoneFromTheListOrFromAFile() {
		RingAndVolumeSettings a = launch(1);
		open(a, R.string.smsringtone);
		press(a, KeyEvent.KEYCODE_BACK); // leaving the SMS list by Back, the next pick is no SMS ringtone
		open(a, R.string.phoneringtone);
		assertEquals("钢琴曲", ((RingItem) a.mItemList.get(2)).label); // the media store's sounds, by title
		// Position 2 is the row whose label was checked just above.
		open(a, 2);
		assertTrue(rows(a).contains("来电铃声,Default (钢琴曲)"));

		open(a, R.string.phoneringtone);
		// The last row opens the file picker.
		assertEquals(Arrays.asList("进入"), open(a, a.mItemList.size() - 1)); // 更多铃声
		answer(a, new int[] { KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, // Music
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER }); // 生日快乐.mp3
		assertTrue(rows(a).contains("来电铃声,Default (生日快乐.mp3)"));
		String path = new File(Environment.getExternalStorageDirectory(), "Music/生日快乐.mp3").getAbsolutePath();
		Cursor c = a.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(path), null, "_data=?",
				new String[] { path }, null);
		assertEquals(1, c.getCount()); // added to the media store as a ringtone
	}

	@Test
	public void volumesAreSetThroughTheSelector() {
		RingAndVolumeSettings a = launch(1);
		open(a, R.string.media_volume);
		// Volumes start at 0 here, so two presses of Up give 2.
		answer(a, new int[] { KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER });
		// answer() does not collect speech, so it is taken here directly.
		assertEquals(Arrays.asList("设置成功"), SpeakServiceStandIn.takeSpoken().subList(0, 1));
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(rows(a).contains("媒体音量,2"));

		// the selector changes the volume as it goes; back puts the old one back
		open(a, R.string.alarm_volume);
		answer(a, new int[] { KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_BACK });
		assertEquals(Arrays.asList("取消设置"), SpeakServiceStandIn.takeSpoken());
		// Up had raised the alarm volume to 1 while choosing; Back puts it back to 0.
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_ALARM));
	}

	@Test
	public void otherAppsOpenOneVolumeByLaunchMode() {
		RingAndVolumeSettings a = launch(5);
		assertEquals("请设置铃声音量，当前铃声音量为", shadowOf(a).peekNextStartedActivityForResult().intent.getStringExtra("CounterPrompt1"));
		// One press of Up from 0 gives a ring volume of 1.
		answer(a, new int[] { KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER });
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION)); // follows the ring volume
		// In launch mode 5 the screen finishes after setting that one volume.
		assertTrue(a.isFinishing());

		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		a = launch(4);
		a.onNewIntent(new Intent().putExtra("LaunchMode", 5)); // a second request while open
		// A second request that arrives while the screen is open also finishes it.
		assertTrue(a.isFinishing());
	}

	@Test
	public void maxVolumeAndAccessibilityVolume() {
		// Makes this the maker's system, where the max volume row applies.
		ShadowSystemProperties.override("ro.sys.swversion", "12"); // the maker's system
		RingAndVolumeSettings a = launch(1);
		SpeechManager.getInstance().putBoolean("ENABLE_ACCESSIBILITY_VOLUME", true); // as the voice settings page stores it
		open(a, R.string.use_max_volume);
		Dialog confirm = ShadowDialog.getLatestDialog();
		long t = SystemClock.uptimeMillis();
		// Five points 60 px and 20 ms apart move from x = 40 to x = 280, 240 px to the right in 80
		// ms, with down at i = 0 and up at i = 4.
		for (int i = 0; i <= 4; i++) // a swipe to the right confirms
			confirm.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i,
					i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 40 + 60 * i, 200, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("确定", "已开启"), SpeakServiceStandIn.takeSpoken());
		// In HostShadows.Audio, "15" is what index 13 on the pseudo stream stores.
		assertEquals("15", SystemProperties.get("persist.custom.max_volume"));
		assertTrue(rows(a).contains("使用最大音量,开启"));
		assertEquals(Arrays.asList("已关闭"), open(a, R.string.use_max_volume));

		open(a, R.string.accessibility_volume);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.elvator.phoneapp.action.adjustaccessibilityvolume", started.intent.getAction());
		// The accessibility volume screen is started for a result with request code 30.
		assertEquals(30, started.requestCode);
	}
}
