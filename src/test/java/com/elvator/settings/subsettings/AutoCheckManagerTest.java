package com.elvator.settings.subsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;

import com.elvator.settings.DmSetting;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/** Automatic configuration: task lists from the adapter server (or a model's assets), groups, runs. */
@RunWith(RobolectricTestRunner.class)
public class AutoCheckManagerTest {
	private Application app;
	private final List<String> spoken = new ArrayList<>();

	@Before
	public void setUp() {
		TestHost.setUp();
		app = RuntimeEnvironment.getApplication();
		// The fetched task lists are cached in this file. Deleting it makes each test fetch them
		// again.
		new File(Environment.getExternalStorageDirectory(), "elvator/autocheckconfiguration.dat").delete();
	}

	/** Lets the main looper and the worker threads run until the condition holds (at most 20 s). */
	private void until(BooleanSupplier condition) throws InterruptedException {
		// Sleeping lets the worker threads run, and idling for 20 ms runs the main looper's due
		// messages. Speech is gathered every round so that nothing said between checks is lost.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			spoken.addAll(SpeakServiceStandIn.takeSpoken());
		}
		spoken.addAll(SpeakServiceStandIn.takeSpoken());
		// On timeout the test fails here instead of going on.
		assertTrue(condition.getAsBoolean());
	}

	private void accessibilityOn() {
		// Marks the phone app's accessibility service as enabled, which the tasks that act on
		// other apps' screens rely on.
		Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
		Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
				"com.elvator.phoneapp/com.elvator.phoneapp.MyAccessibilityService");
	}

	private SystemSettingActivity openAutoCheck() throws InterruptedException {
		SystemSettingActivity a = Keys.launch(R.string.autocheckconfiguration);
		// Waits for the screen's name because the task lists load off the main thread.
		until(() -> "自动检测管理界面".equals(a.getEnterString()));
		return a;
	}

	@Test
	public void mainRowListsThePhonesTaskGroupsWithTheirState() throws Exception {
		SystemSettingActivity a = openAutoCheck();
		// the phone package is installed and the default SMS app: its two tasks count as done
		assertEquals(Arrays.asList("安装全部晨光应用,", "强制检测全部项目,null", "点明安卓,未成功", "点明输入法,未成功",
				"点明桌面,未成功", "点明通讯,已成功", "点明市场,未成功", "点明锁屏,未成功", "点明时钟,未成功", "点明语音,未成功",
				"系统设置,未成功"), Keys.rows(a));
	}

	@Test
	public void launchWithParamsRunsTheNamedGroupsAndFinishes() throws Exception {
		accessibilityOn();
		// LaunchMode 7 runs the groups named in LaunchParams without the list. autoConfigPackages
		// is JSON that adds 点明市场 to the run.
		Intent intent = new Intent(app, SystemSettingActivity.class).putExtra("LaunchMode", 7)
				.putExtra("LaunchParams", "点明通讯").putExtra("autoConfigPackages", "{\"market\":\"点明市场\"}");
		SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
		// Waits for both the finish and the static taskRunning flag to clear.
		until(() -> a.isFinishing() && !DmSetting.taskRunning);
		assertTrue(spoken.containsAll(Arrays.asList("自动配置开始", "正在下载点明通讯，请稍候", "请把点明通讯设为默认短信应用",
				"正在下载点明市场，请稍候", "自动化配置完成")));
		// each download checked and handed to the installer, the app id as request code
		List<String> installs = new ArrayList<>();
		// Only requests with file: URIs are installs, and every other activity started for a
		// result is skipped.
		for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null;)
			if (r.intent.getData() != null && "file".equals(r.intent.getData().getScheme()))
				installs.add(r.intent.getData().getLastPathSegment() + ":" + r.requestCode);
		// The request codes are the app ids: 9 for the market and 10 for the phone package.
		assertEquals(Arrays.asList("DMMarket.apk:9", "DMPhonePackage.apk:10"), installs); // the latest first
	}

	@Test
	public void withoutTheSpeechServiceOpensThePhoneAppAndRetries() throws Exception {
		// With the phone app disabled its speech service cannot be bound, so the screen opens the
		// app's welcome screen instead.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.elvator.phoneapp").applicationInfo.enabled = false;
		// Clearing the static service makes the screen take the bind path.
		SystemSettingActivity.speakService = null;
		SystemSettingActivity a = Keys.launch(R.string.autocheckconfiguration);
		Intent welcome = shadowOf(a).getNextStartedActivity();
		assertEquals("com.elvator.phoneapp.WelcomeScreen", welcome.getComponent().getClassName());
		// the phone app starts and its service can be bound: the retry goes on with the task lists
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.elvator.phoneapp").applicationInfo.enabled = true;
		// The retry runs on the looper, with no further key press needed.
		until(() -> "自动检测管理界面".equals(a.getEnterString()));
		assertTrue(spoken.containsAll(Arrays.asList("请按返回键，回到点明设置进行自动化设置操作！", "信息获取中！")));
	}

	@Test
	public void zteModelsReadTheirBundledTaskLists() throws Exception {
		// Manufacturer, model and product together select task lists bundled in the assets, so the
		// server is not asked.
		ShadowBuild.setManufacturer("ZTE");
		ShadowBuild.setModel("ZTE BA520");
		ShadowBuild.setProduct("P637T10");
		SystemSettingActivity a = openAutoCheck();
		// no system group here: the voice group goes before the last row, the clock
		assertEquals(Arrays.asList("安装全部晨光应用,", "强制检测全部项目,null", "点明安卓,未成功", "点明输入法,未成功",
				"点明桌面,未成功", "点明通讯,已成功", "点明市场,未成功", "点明锁屏,未成功", "点明语音,未成功", "点明时钟,未成功"),
				Keys.rows(a));
	}

	@Test
	public void listsAreCachedForADayAndAPhoneWithoutListsIsTold() throws Exception {
		SystemSettingActivity a = openAutoCheck();
		Keys.press(a, KeyEvent.KEYCODE_BACK);
		// another product now, but the lists fetched today are used without asking the server
		ShadowBuild.setProduct("unknown");
		Keys.open(a, R.string.autocheckconfiguration);
		until(() -> "自动检测管理界面".equals(a.getEnterString()));
		Keys.press(a, KeyEvent.KEYCODE_BACK);
		// Without the cache the server is asked about the "unknown" product, and it has no lists
		// for it.
		new File(Environment.getExternalStorageDirectory(), "elvator/autocheckconfiguration.dat").delete();
		Keys.open(a, R.string.autocheckconfiguration);
		until(() -> spoken.contains("目前没有此款手机的自动配置项！"));
	}

	@Test
	public void aGroupsTaskRunsAloneAndKeepsItsResult() throws Exception {
		SystemSettingActivity a = openAutoCheck();
		// a step of the input method's group needs the app first
		Keys.open(a, 1);
		// The first open enters the group. The second picks its step, which is refused while the
		// app is missing.
		assertEquals(Arrays.asList("请先下载安装该应用后再试！"), Keys.open(a, 1));
		Keys.press(a, KeyEvent.KEYCODE_BACK);
		// the system group's task needs the phone app to click on another app's screen, which it cannot do here
		accessibilityOn();
		Keys.open(a, 7);
		spoken.addAll(Keys.open(a, 0));
		// the batch ends: its result reaches the list, and the screen may go dark again
		until(() -> spoken.contains("自动化配置完成") && (a.getWindow().getAttributes().flags & 128) == 0);
		assertTrue(spoken.contains("正在设置忽略电池优化"));
		// Inside the group only the forced-check row and the one task remain, and the task shows
		// its failed state.
		assertEquals(Arrays.asList("强制检测全部项目,null", "忽略电池优化,未成功"), Keys.rows(a));
	}
}
