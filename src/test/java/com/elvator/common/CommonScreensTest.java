package com.elvator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.file.FileSelector;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screens other screens start for a yes/no, a value or to read a text; started over a list
 * screen that has bound the speech service, as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		tmp.newFile("a.txt");
		// A list screen is set up first because it binds the speech service that the screens under
		// test speak through. The temporary folder gives it one file to list.
		Robolectric.buildActivity(FileSelector.class, new Intent(RuntimeEnvironment.getApplication(), FileSelector.class)
				.putExtra("dir", tmp.getRoot().getPath())).setup();
		// This drops what the list screen spoke, so each test sees only the speech of its own
		// screen.
		SpeakServiceStandIn.takeSpoken();
	}

	private static <T extends Activity> T start(Class<T> c, Intent extras) {
		T a = Robolectric.buildActivity(c, extras.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
		// Runs the work the screen posted while starting, such as its first prompt, before the
		// caller looks at the speech.
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static List<String> press(Activity a, int code) {
		// Sends a full press, down then up, so a screen that acts on either event sees it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	private static void fling(Activity a, float dx) {
		long t = SystemClock.uptimeMillis();
		// Three events 20 ms apart: down, move, up. The x coordinate grows by dx each step, so dx
		// 100 goes 160, 260, 360 within 40 ms, and a negative dx flings left.
		for (int i = 0; i <= 2; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 160 + dx * i, 200, 0));
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void dialogActivityAnswersYesOrNo() {
		Intent prompt = new Intent().putExtra("PromptString", "确定删除吗");
		DialogActivity a = start(DialogActivity.class, prompt);
		assertEquals(Arrays.asList("确定删除吗"), SpeakServiceStandIn.takeSpoken());
		// A rightward fling is the yes answer.
		fling(a, 100);
		assertEquals(Arrays.asList("确定"), SpeakServiceStandIn.takeSpoken());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());

		a = start(DialogActivity.class, prompt);
		// Drops the prompt spoken by the second screen.
		SpeakServiceStandIn.takeSpoken();
		fling(a, -100);
		assertEquals(Arrays.asList("取消,返回"), SpeakServiceStandIn.takeSpoken());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void selectorWidgetReturnsTheValueWithinItsLimits() {
		// The keys ending in 1 belong to the one selector. With the range 0 to 3 and a current
		// value of 2, one press up reaches 3 and a second press hits the limit.
		Intent extras = new Intent().putExtra("Selectors", 1).putExtra("StartValue1", 0).putExtra("EndValue1", 3)
				.putExtra("CurrentValue1", 2).putExtra("CounterPrompt1", "音量").putExtra("NextValueWithLimit", true);
		SelectorWidget a = start(SelectorWidget.class, extras);
		assertEquals(Arrays.asList("音量2"), SpeakServiceStandIn.takeSpoken());
		assertEquals(Arrays.asList("3"), press(a, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(Arrays.asList("已经是最大值"), press(a, KeyEvent.KEYCODE_DPAD_UP));
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("SelectResult1", -1));

		// Without the limit the value wraps around.
		a = start(SelectorWidget.class, extras.putExtra("NextValueWithLimit", false).putExtra("CurrentValue1", 3));
		SpeakServiceStandIn.takeSpoken();
		// Without the limit, 3 plus one wraps to the start value 0.
		assertEquals(Arrays.asList("0"), press(a, KeyEvent.KEYCODE_DPAD_UP));
		press(a, KeyEvent.KEYCODE_BACK);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	public void contentDetailReadsByLineAndCharacter() {
		ContentDetailView a = start(ContentDetailView.class, new Intent().putExtra("ContentDetail", "第一行\n第二行"));
		assertEquals(Arrays.asList("第一行\n第二行"), SpeakServiceStandIn.takeSpoken());
		// Down moves to the next line and speaks it.
		assertEquals(Arrays.asList("第二行"), press(a, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(Arrays.asList("第二行"), press(a, KeyEvent.KEYCODE_DPAD_DOWN)); // last line: stays
		assertEquals(Arrays.asList("第一行"), press(a, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(Arrays.asList("一"), press(a, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(Arrays.asList("第"), press(a, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(Arrays.asList("第"), press(a, KeyEvent.KEYCODE_DPAD_LEFT)); // first character: stays
		// Held right: the characters go on by themselves until the key comes up.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// Long enough for the long press to begin the automatic reading and for one interval to
		// pass, with 100 ms of slack: two characters are spoken.
		ShadowLooper.idleMainLooper(ContentDetailView.LONG_PRESS_DELAY + ContentDetailView.AUTO_SPEAK_INTERVAL + 100,
				TimeUnit.MILLISECONDS);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		// Two seconds after the key comes up nothing more may be spoken, so the automatic reading
		// must have stopped with the key.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("一", "行"), SpeakServiceStandIn.takeSpoken());
		// Center reads from the cursor to the end. The cursor stands on 行, index 2, after the two
		// steps right.
		assertEquals(Arrays.asList("行\n第二行"), press(a, KeyEvent.KEYCODE_DPAD_CENTER));
	}

	@Test
	public void ringingCallStopsTheSpeech() {
		start(ContentDetailView.class, new Intent().putExtra("ContentDetail", "文本"));
		// An array, so the anonymous Runnable can set the flag.
		final boolean[] done = { false };
		Runnable after = new Runnable() {
			@Override
			public void run() {
				done[0] = true;
			}
		};
		// Idle comes first and ringing second; the flag is reset for each round.
		String[] states = { TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_RINGING };
		for (String state : states) {
			done[0] = false;
			SpeechManager.getInstance().speakThen("长文本", after);
			RuntimeEnvironment.getApplication().sendBroadcast(
					new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE, state));
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			// Speech cut off by the call never reports its end.
			assertEquals(state, TelephonyManager.EXTRA_STATE_IDLE.equals(state), done[0]);
		}
	}
}
