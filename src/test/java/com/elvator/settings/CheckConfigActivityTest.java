package com.elvator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.KeyEvent;

import com.elvator.speech.SpeakServiceStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/** The manual configuration check: each item, the download of a missing app, the model guides. */
@RunWith(RobolectricTestRunner.class)
public class CheckConfigActivityTest {
	private Application app;
	private final List<String> spoken = new ArrayList<>();
	private ActivityController<CheckConfigActivity> controller;
	private CheckConfigActivity check;

	@Before
	public void setUp() {
		TestHost.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	private static void press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
	}

	/** Opens the check from the main list's row, as the user does. */
	private void open() {
		SystemSettingActivity main = Robolectric.buildActivity(SystemSettingActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Capped at 20 presses so a missing row cannot loop forever; OK then lands on whatever row
		// has focus.
		for (int i = 0; i < 20 && main.mListView.getFocusedIndex() != R.string.manucheckconfiguration; i++)
			press(main, KeyEvent.KEYCODE_DPAD_DOWN);
		press(main, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent intent;
		// Skips other started screens, such as the screenshot permission one, until the check's
		// intent comes up; if none comes, the null intent throws.
		while (!(intent = shadowOf(main).getNextStartedActivity()).getComponent().getClassName().endsWith("CheckConfigActivity"))
			;
		controller = Robolectric.buildActivity(CheckConfigActivity.class, intent).setup();
		check = controller.get();
		// Drops what was said while opening, so spoken holds only what follows each tap.
		SpeakServiceStandIn.takeSpoken();
	}

	/** The user is back from another screen and presses OK: the next item is checked. */
	private void tap() {
		// The pause and resume replay the return from the screen started last, before OK asks for
		// the next item.
		controller.pause().resume();
		press(check, KeyEvent.KEYCODE_DPAD_CENTER);
		spoken.addAll(SpeakServiceStandIn.takeSpoken());
	}

	private ShadowActivity.IntentForResult started() {
		return shadowOf(check).getNextStartedActivityForResult();
	}

	private void until(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times 20 ms, about 10 s, idling the main looper each time so posted
		// download work runs; the final assert fails if the condition never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			spoken.addAll(SpeakServiceStandIn.takeSpoken());
		}
		assertTrue(condition.getAsBoolean());
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private void set(String... keyValues) {
		// Arguments go in key, value pairs; an odd count throws on the last key.
		for (int i = 0; i < keyValues.length; i += 2)
			Settings.Secure.putString(app.getContentResolver(), keyValues[i], keyValues[i + 1]);
	}

	private void accessibilityOn() {
		set("accessibility_enabled", "1", "enabled_accessibility_services", "com.elvator.phoneapp/com.elvator.phoneapp.MyAccessibilityService");
	}

	/** The input method installed, enabled and chosen. */
	private void inputMethodOn() {
		install("com.elvator.inputmethod");
		set("enabled_input_methods", "com.elvator.inputmethod/.DMInputService", "default_input_method", "com.elvator.inputmethod/.DMInputService");
	}

	@Test
	public void eachItemIsCheckedAndSpokenInTurn() {
		open();
		tap();
		ShadowActivity.IntentForResult r = started();
		assertTrue(spoken.contains("请在列表中点击晨星安卓后打开其开关"));
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS + ":4", r.intent.getAction() + ":" + r.requestCode);
		accessibilityOn();
		tap(); // no input method: offered for download, the user declines
		r = started();
		assertEquals("您尚未安装新版晨星输入法，您可以直接单指右划进行下载安装，或者左划取消后以其它方式下载安装。", r.intent.getStringExtra("PromptString"));
		// Declining moves the check on to the next item instead of offering the download again, as
		// the next tap shows.
		shadowOf(check).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
		tap();
		assertTrue(spoken.contains("请激活晨星安卓以防止应用被误卸载！"));
		// the user has put the input method on by other means; no market yet: offered too
		inputMethodOn();
		tap();
		// Request code 2 marks the market download offer; the installer uses 3 and the
		// accessibility screen 4.
		assertEquals(2, started().requestCode);
		install("com.elvator.market");
		tap();
		assertTrue(spoken.contains("恭喜您，晨星软件已成功配置"));
		// The check finishes only after the final sentence is spoken, so the looper is advanced
		// 200 ms first.
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); // once it is said
		assertTrue(check.isFinishing());
	}

	/** The input method is missing: the user accepts its download. */
	private void acceptInputMethodDownload() {
		accessibilityOn();
		open();
		tap();
		shadowOf(check).receiveResult(started().intent, Activity.RESULT_OK, null);
	}

	@Test
	public void aMissingAppIsDownloadedCheckedAndInstalled() throws Exception {
		acceptInputMethodDownload();
		until(() -> spoken.contains("下载成功,开始安装..."));
		ShadowActivity.IntentForResult installer = started();
		assertEquals("DMInputService.apk:3", installer.intent.getData().getLastPathSegment() + ":" + installer.requestCode);
		// the installer has put it on the phone: the next step is to enable it
		install("com.elvator.inputmethod");
		shadowOf(check).receiveResult(installer.intent, Activity.RESULT_OK, null);
		spoken.addAll(SpeakServiceStandIn.takeSpoken());
		assertTrue(spoken.contains("安装成功"));
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started().intent.getAction());
	}

	@Test
	public void aCorruptDownloadIsRefused() throws Exception {
		acceptInputMethodDownload();
		File apk = new File(com.elvator.common.AppUtils.getStorageRoot(check), "下载/DMInputService.apk");
		long size = new File("stubs/server-data/files/DMInputService.apk").length();
		// Waits up to 250 times 20 ms for the file to reach the server copy's full size, then 200
		// ms more, so the appended bytes come after the whole download.
		for (int i = 0; i < 250 && apk.length() != size; i++)
			Thread.sleep(20);
		Thread.sleep(200);
		// Appending changes both length and content, so the checksum test fails and the file is
		// expected to be deleted.
		try (FileOutputStream out = new FileOutputStream(apk, true)) {
			out.write("damaged".getBytes());
		}
		until(() -> spoken.contains("下载失败，文件校验失败，请稍候再试！"));
		assertFalse(apk.exists());
	}

	@Test
	public void theModelsGuideOpensEachVendorScreenWithItsPrompt() {
		ShadowBuild.setManufacturer("HUAWEI");
		ShadowBuild.setModel("GEM-703LT");
		ShadowBuild.setProduct("GEM-703LT");
		// The key is maker, model and product joined by "_", the same form as MODEL in DeviceHost.
		CheckerHolder.instance.applyWorkaround("HUAWEI_GEM-703LT_GEM-703LT");
		accessibilityOn();
		inputMethodOn();
		open();
		List<String> screens = new ArrayList<>();
		// One tap per guide screen; the fourth tap, below, leaves the guide.
		for (int i = 0; i < 3; i++) {
			tap();
			// The last thing said is paired with the screen just started; removing it keeps it
			// from being paired again.
			screens.add(shadowOf(check).getNextStartedActivity().getComponent().getShortClassName() + " " + spoken.remove(spoken.size() - 1));
		}
		assertEquals(List.of(".optimize.process.ProtectActivity 请将所有示例应用设为受保护应用，如果已设置，请直接返回。",
				"com.huawei.permissionmanager.ui.MainActivity 请进入应用选项后设置信任所有示例应用的权限，如果已设置，请直接返回。",
				".optimize.bootstart.BootStartActivity 请将所有示例应用的开机自启动设为允许！如果已设置，请直接返回。"), screens);
		tap(); // the guide is done: the check goes on
		assertTrue(spoken.contains("请激活晨星安卓以防止应用被误卸载！"));
	}

	@Test
	public void aSamsungKeyPicksItsOneStepGuide() {
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G9200");
		ShadowBuild.setProduct("zerofltezc");
		CheckerHolder.instance.applyWorkaround("samsung_SM-G9200_zerofltezc");
		accessibilityOn();
		inputMethodOn();
		open();
		tap();
		assertEquals("com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity",
				shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		tap();
		assertTrue(spoken.contains("请激活晨星安卓以防止应用被误卸载！"));
	}
}
