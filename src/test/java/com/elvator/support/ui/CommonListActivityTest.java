package com.elvator.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvator.common.ColorRes;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.file.FileSelector;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The spoken multi-level list screen, driven through FileSelector, a real CommonListActivity. */
@RunWith(RobolectricTestRunner.class)
public class CommonListActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File root;

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		root = tmp.newFolder("docs");
		new File(root, "sub").mkdir();
		// sub holds one file, so entering it shows a one-row level.
		new File(root, "sub/c.txt").createNewFile();
		new File(root, "a.txt").createNewFile();
		new File(root, "b.txt").createNewFile();
	}

	private ActivityController<FileSelector> open(File dir) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FileSelector.class).putExtra("dir", dir.getPath());
		return Robolectric.buildActivity(FileSelector.class, i).setup();
	}

	static List<String> press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	@Test
	public void levelsAreSpokenEnteredAndLeft() {
		FileSelector a = open(root).get();
		// Opening speaks the level's title, "当前目录:" plus the directory name.
		assertEquals(Arrays.asList("当前目录:docs,"), SpeakServiceStandIn.takeSpoken());
		// Directories come before files; each name is spoken after "[n0]".
		assertEquals(Arrays.asList("[n0]sub"), press(a, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(Arrays.asList("[n0]a.txt"), press(a, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(Arrays.asList("[n0]sub"), press(a, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(Arrays.asList("[n0]b.txt"), press(a, KeyEvent.KEYCODE_DPAD_UP)); // wraps to the end
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// OK on a directory speaks its name again and then the new level's title; levels count
		// from 1.
		assertEquals(Arrays.asList("[n0]sub", "当前目录:sub,"), press(a, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(2, a.mCurrentLevel);
		assertEquals(Arrays.asList("[n0]c.txt"), press(a, KeyEvent.KEYCODE_DPAD_DOWN));
		// Back speaks the parent's title and its selected row in one text; the selection stays on
		// sub.
		assertEquals(Arrays.asList("当前目录:docs,[n0]sub"), press(a, KeyEvent.KEYCODE_BACK));
		assertEquals(1, a.mCurrentLevel);
		assertFalse(a.isFinishing());
		// Back on level 1 finishes the activity.
		press(a, KeyEvent.KEYCODE_BACK);
		assertTrue(a.isFinishing());
	}

	@Test
	public void serialNumbersAreSpokenWhenSet() {
		FileSelector a = open(root).get();
		SpeakServiceStandIn.takeSpoken();
		SpeechManager.getInstance().putBoolean("SerialNumberPromptEnabled", true);
		// With the prompt on, "[n1]第1项,共3项," comes before the name; the 3 rows are sub, a.txt and
		// b.txt.
		assertEquals(Arrays.asList("[n1]第1项,共3项,[n0]sub"), press(a, KeyEvent.KEYCODE_DPAD_DOWN));
		SpeechManager.getInstance().putBoolean("SerialNumberPromptAtFirst", false);
		String after = press(a, KeyEvent.KEYCODE_DPAD_DOWN).get(0);
		// The text is passed as the message so a failure shows what was spoken.
		assertTrue(after, after.contains("[n0]a.txt") && after.endsWith("[n1]第2项,共3项"));
	}

	@Test
	public void leftAndRightTurnPages() throws Exception {
		File many = tmp.newFolder("many");
		// Thirty files f10 to f39, two digits each, so name order is number order and row i is "f"
		// + (10 + i).
		for (int i = 10; i < 40; i++)
			new File(many, "f" + i).createNewFile();
		FileSelector a = open(many).get();
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// Left on the first row of the first page does not move.
		assertTrue(press(a, KeyEvent.KEYCODE_DPAD_LEFT).isEmpty()); // first page, first item: only a chime
		List<String> spoken = press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		// Right moves one page, so the selection lands on the page size; page > 1 shows a page
		// holds more than one row.
		int page = a.getListView().getSelectedPosition();
		assertTrue(page > 1);
		assertEquals(Arrays.asList("[n0]f" + (10 + page)), spoken);
		press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		// A second page turn lands on twice the page size.
		assertEquals(2 * page, a.getListView().getSelectedPosition());
		assertEquals(Arrays.asList("[n0]f" + (10 + page)), press(a, KeyEvent.KEYCODE_DPAD_LEFT));
	}

	@Test
	public void rightFlingAndMenuKeyGoToThePage() {
		FileSelector a = open(root).get();
		final int[] flings = { 0 };
		// isMenuAttached returns true so a right fling and the menu key reach this page.
		a.enter(new MenuList(a, "测试", null, null) {
			@Override
			public boolean isMenuAttached() {
				return true;
			}

			@Override
			public void onRightFling() {
				flings[0]++;
			}
		});
		long t = SystemClock.uptimeMillis();
		// A 200 px drag to the right over 40 ms, one move halfway.
		float[] xs = { 40, 140, 240 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], 200, 0));
		}
		ShadowLooper.idleMainLooper();
		assertEquals(1, flings[0]);
		// The menu key reaches the same onRightFling as the fling did.
		press(a, KeyEvent.KEYCODE_MENU);
		assertEquals(2, flings[0]);
	}

	@Test
	public void themeFollowsListTouchFormSet() {
		// The theme is read from the system setting ListTouchFormSet; it sets the list background
		// and the static LISTTOUCHFORMTHEME.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "ListTouchFormSet", 2);
		ActivityController<FileSelector> c = open(root);
		int bg2 = c.get().getResources().getColor(ColorRes.BG_THEME_2);
		assertEquals(bg2, ((ColorDrawable) c.get().getListView().getBackground()).getColor());
		assertEquals(2, ListTouchFormActivity.LISTTOUCHFORMTHEME);
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "ListTouchFormSet", 1);
		// Pause and resume make the screen read the setting again.
		c.pause().resume();
		int bg1 = c.get().getResources().getColor(ColorRes.BG_THEME_1);
		assertEquals(bg1, ((ColorDrawable) c.get().getListView().getBackground()).getColor());
		assertEquals(1, ListTouchFormActivity.LISTTOUCHFORMTHEME);
	}

	@Test
	public void menuListHandsTheChoiceToThePageBelow() {
		FileSelector a = open(root).get();
		SpeakServiceStandIn.takeSpoken();
		final CommandListItem[] chosen = { null };
		a.enter(new MenuList(a, "菜单", Arrays.asList(new CommandListItem(1, "复制"), new CommandListItem(2, "删除")),
				new MenuList.SelectionHandler() {
					@Override
					public void onSelect(CommandListItem item) {
						chosen[0] = item;
					}
				}));
		// Entering a menu speaks its title followed by a comma.
		assertEquals(Arrays.asList("菜单,"), SpeakServiceStandIn.takeSpoken());
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// Two downs pass 复制 and select 删除, so the item handed over has id 2.
		assertEquals(2, chosen[0].cmdStrId);
		// After the choice the menu is gone and the page below is current again.
		assertEquals(1, a.mCurrentLevel);
	}

	@Test
	public void aboutPageShowsVersionAndOpensTheMarket() {
		FileSelector a = open(root).get();
		// The market screen is registered so the intent from the about page resolves.
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(
				new ComponentName("com.elvator.market", "com.elvator.market.ApkQAActivity"));
		SpeakServiceStandIn.takeSpoken();
		a.enter(new AboutListLevel(a, "com.elvator.phoneapp"));
		assertEquals(Arrays.asList("com.elvator.phoneapp关于界面,"), SpeakServiceStandIn.takeSpoken());
		// The first row is the version number, 4146 for the phone app the host installs.
		assertEquals(Arrays.asList("版本号,4146"), press(a, KeyEvent.KEYCODE_DPAD_DOWN));
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals("com.elvator.market.ApkQAActivity", started.getComponent().getClassName());
		assertEquals("com.elvator.phoneapp", started.getStringExtra("packageName"));
		press(a, KeyEvent.KEYCODE_BACK);
		SpeakServiceStandIn.takeSpoken();

		// An unknown package: told, and the page below keeps working.
		a.enter(new AboutListLevel(a, "no.such.app"));
		// For an unknown package the failure is spoken and no level is entered.
		assertEquals("获取关于信息失败", SpeakServiceStandIn.takeSpoken().get(0));
		assertEquals(1, a.mCurrentLevel);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// The page below still works: OK on sub enters level 2, and nothing was started.
		assertEquals(2, a.mCurrentLevel);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}
}
