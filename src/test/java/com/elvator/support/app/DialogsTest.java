package com.elvator.support.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.R;
import com.elvator.support.file.FileSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The spoken full-screen dialogs, opened over a real list screen that has bound the speech service. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private FileSelector activity;
	/**
	 * Records each onResult in order, across all dialogs of a test.
	 */
	private final List<Boolean> results = new ArrayList<>();
	private final FullScreenDialog.onResultListener listener = new FullScreenDialog.onResultListener() {
		@Override
		public void onResult(boolean yesOrNo) {
			results.add(yesOrNo);
		}
	};

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		tmp.newFile("a.txt");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FileSelector.class).putExtra("dir", tmp.getRoot().getPath());
		activity = Robolectric.buildActivity(FileSelector.class, i).setup().get();
		SpeakServiceStandIn.takeSpoken();
	}

	private static List<String> press(Dialog d, int code) {
		ShadowLooper.idleMainLooper(); // the dialog's window is attached
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	/** A finger moved from (x0,y0) to (x1,y1). */
	private static List<String> swipe(Dialog d, float x0, float y0, float x1, float y1) {
		// Five events 20 ms apart: down, three moves, up, evenly spaced. For example, 40 to 280
		// gives x values of 40, 100, 160, 220 and 280.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			d.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		}
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	@Test
	public void confirmIsTrueOnRightFlingAndFalseOnBack() {
		ConfirmDialog.open(activity, "删除文件吗", listener);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("删除文件吗,确定,取消"), SpeakServiceStandIn.takeSpoken());
		// A left-to-right swipe is the right fling that confirms and closes the dialog.
		assertEquals(Arrays.asList("确定"), swipe(d, 40, 200, 280, 210));
		assertFalse(d.isShowing());
		ConfirmDialog.open(activity, "删除文件吗", listener);
		SpeakServiceStandIn.takeSpoken();
		// Back gives false, so the results read true then false.
		assertEquals(Arrays.asList("返回"), press(ShadowDialog.getLatestDialog(), KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList(true, false), results);
	}

	@Test
	public void inputIsCheckedByItsValidator() {
		final List<String> inputs = new ArrayList<>();
		InputDialog.openInput(activity, "名称", "", "", InputType.TYPE_CLASS_TEXT, new InputValidator(1, 5, false),
				new InputDialog.IInputHandler() {
					@Override
					public void onInput(String line) {
						inputs.add(line);
					}
				});
		Dialog d = ShadowDialog.getLatestDialog();
		// The prompt speaks the validator's rules: empty input is refused and at most 5 characters
		// are allowed.
		assertEquals(Arrays.asList("名称，内容不能为空，最多可输入5个字符"), SpeakServiceStandIn.takeSpoken());
		EditText edit = d.findViewById(R.id.name);
		// Empty and 7-character input are refused with a spoken reason, and the dialog stays open.
		// "abc" is accepted, and the handler gets it once.
		String[] typed = { "", "abcdefg", "abc" };
		String[] spoken = { "您当前的输入为空", "您最多可以输入5个字符，您已输入7个字符", "收起键盘" };
		for (int i = 0; i < typed.length; i++) {
			edit.setText(typed[i]);
			edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
			// Runs work posted with a delay, up to 500 ms.
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			assertEquals(Arrays.asList(spoken[i]), SpeakServiceStandIn.takeSpoken());
		}
		assertEquals(Arrays.asList("abc"), inputs);
		assertFalse(d.isShowing());
	}

	@Test
	public void datePickerStepsYearByKeyAndMonthBySwipe() {
		DatePickDialog d = new DatePickDialog(activity, "生日", new GregorianCalendar(2020, Calendar.JANUARY, 31).getTime());
		d.setOnResultListener(listener);
		d.show();
		// The date is the second line spoken, after the title.
		assertEquals("2020年01月31日", SpeakServiceStandIn.takeSpoken().get(1));
		// A down key steps the year by one.
		assertEquals(Arrays.asList("2021年"), press(d, KeyEvent.KEYCODE_DPAD_DOWN));
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		// A vertical swipe of 80 px down the middle steps the month.
		assertEquals(Arrays.asList("2月"), swipe(d, w / 2, 100, w / 2, 180));
		// 31 January 2021 plus one month falls back to 28 February, since February 2021 has 28
		// days.
		assertEquals(new GregorianCalendar(2021, Calendar.FEBRUARY, 28).getTime(), d.getDate());
		press(d, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Arrays.asList(true), results);
	}

	@Test
	public void numberPickerStaysWithinItsRange() {
		NumberPickDialog d = new NumberPickDialog(activity, "音量", 1, 5);
		d.setIndexValue(4);
		d.show();
		assertEquals(Arrays.asList("音量,当前为4"), SpeakServiceStandIn.takeSpoken());
		// At the top of the range 1 to 5, down stays at 5 and does not wrap.
		assertEquals(Arrays.asList("5"), press(d, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(Arrays.asList("5"), press(d, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(Arrays.asList("4"), press(d, KeyEvent.KEYCODE_DPAD_UP));
		// getIndexValue counts from the lower bound: the value 4 in range 1 to 5 reads back as 3.
		assertEquals(3, d.getIndexValue());
	}

	@Test
	public void backgroundTaskSpeaksProgressAndOutcome() throws Exception {
		final CountDownLatch go = new CountDownLatch(1);
		// An array, so the task sees the code changed for its second run.
		final int[] code = { 200 };
		IAsyncTask task = new DefaultAsyncTask() {
			@Override
			public Integer doInBackground(AsyncTaskDialog dialog) {
				// Progress is set before blocking, so the test can see 50 while the task waits.
				dialog.setPercent(50);
				try {
					// The latch holds the task in the background until the test releases it. The 5
					// s cap ends a stuck run.
					go.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					return -1;
				}
				return code[0];
			}
		};
		AsyncTaskDialog.open(activity, "同步", "同步笔记", task);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("正在同步笔记"), SpeakServiceStandIn.takeSpoken());
		waitFor(d, true);
		assertEquals(Arrays.asList("正在同步笔记,进度:50%"), press(d, KeyEvent.KEYCODE_DPAD_DOWN));
		go.countDown();
		waitFor(d, false);
		// The task's 200 is spoken as success. The 500 below is spoken as failure.
		assertEquals("同步笔记成功", SpeakServiceStandIn.takeSpoken().get(0));

		code[0] = 500;
		AsyncTaskDialog.open(activity, "同步", "同步笔记", task);
		waitFor(ShadowDialog.getLatestDialog(), false);
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("同步笔记失败"));
	}

	/** Lets the task's thread run: until the progress is shown, or until the dialog has closed. */
	private static void waitFor(Dialog d, boolean progress) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			// Reads the dialog's percent field directly instead of waiting for speech.
			if (progress ? ((AsyncTaskDialog) d).percent == 50 : !d.isShowing())
				return;
			Thread.sleep(20);
		}
		// d is never null here, so this always fails, with the message "timed out".
		assertNull("timed out", d);
	}
}
