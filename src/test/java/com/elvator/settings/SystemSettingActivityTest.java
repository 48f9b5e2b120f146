package com.elvator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import com.elvator.common.ListItem;
import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The launcher's main list: rows, keys, the speech service, the result router, the update check. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {
	private Application app;

	@Before
	public void setUp() {
		TestHost.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	private static SystemSettingActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
		while (shadowOf(a).getNextStartedActivity() != null)
			; // the phone app's screenshot permission screen
		return a;
	}

	private static void press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
	}

	/** Moves down to the row and presses OK. */
	private static List<String> open(SystemSettingActivity a, int row) {
		for (int i = 0; i < 20 && a.mListView.getFocusedIndex() != row; i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		SpeakServiceStandIn.takeSpoken();
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		return SpeakServiceStandIn.takeSpoken();
	}

	private static List<Integer> rows(SystemSettingActivity a) {
		List<Integer> ids = new ArrayList<>();
		for (ListItem item : a.mItemList)
			ids.add(((CmdItem) item).cmdStrId);
		return ids;
	}

	private static String row(Activity a, int id) {
		return "[n0]" + a.getString(id);
	}

	@Test
	public void launchSpeaksTheListAndKeysMoveThroughTheRows() {
		SystemSettingActivity a = launch();
		// no row is selected on launch (CommonListView.setAdapter), so only the list is named
		assertEquals(Arrays.asList(a.getString(R.string.settings_w)), SpeakServiceStandIn.takeSpoken());
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_UP);
		press(a, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(Arrays.asList(row(a, R.string.tts_settings), row(a, R.string.connectionsetting),
				row(a, R.string.tts_settings), row(a, R.string.device_info)), SpeakServiceStandIn.takeSpoken());
	}

	@Test
	public void experienceRowFollowsTheEvaluationAndExperienceFlags() throws Exception {
		// no flag set: the evaluation version
		assertTrue(rows(launch()).containsAll(Arrays.asList(R.string.experienceproduct, R.string.buyproduct)));

		Settings.System.putInt(app.getContentResolver(), "com.elvator.setting.EvaluationVersion", 0);
		SystemSettingActivity full = launch();
		assertFalse(rows(full).contains(R.string.experienceproduct));
		assertEquals(Arrays.asList("您已经是正式版用户了"), open(full, R.string.buyproduct));

		SystemSettingActivity.speakService.putInt("com.elvator.setting.ExperienceVersion", 1);
		SystemSettingActivity experience = launch();
		assertTrue(rows(experience).contains(R.string.experienceproduct));
		assertEquals(Arrays.asList("您已经是体验版用户了"), open(experience, R.string.experienceproduct));
	}

	@Test
	public void rowsFollowTheModel() {
		List<Integer> other = rows(launch());
		assertTrue(other.containsAll(Arrays.asList(R.string.autocheckconfiguration, R.string.gesture_query)));
		assertFalse(other.contains(R.string.use_guidance) || other.contains(R.string.check_system_newversion));

		ShadowSystemProperties.override("ro.sys.swversion", "V1.0");
		SystemSettingActivity own = launch();
		assertTrue(rows(own).containsAll(Arrays.asList(R.string.use_guidance, R.string.check_system_newversion)));
		assertFalse(rows(own).contains(R.string.autocheckconfiguration));
		open(own, R.string.check_system_newversion);
		assertEquals(new ComponentName("com.elvator.sysupdate", "com.elvator.sysupdate.UpdateActivity"),
				shadowOf(own).getNextStartedActivity().getComponent());

		ShadowBuild.setModel("Elvator 2020");
		assertTrue(rows(launch()).contains(R.string.novices_guidance));

		ShadowBuild.setManufacturer("alps");
		ShadowBuild.setModel("DM-2016");
		ShadowBuild.setProduct("DM-2016");
		assertFalse(rows(launch()).contains(R.string.gesture_query));
	}

	@Test
	public void okOpensWhatTheRowSaysAndBackReturns() {
		SystemSettingActivity a = launch();
		open(a, R.string.tts_settings);
		assertEquals(2, a.mCurrentLevel);
		press(a, KeyEvent.KEYCODE_BACK);
		assertEquals(1, a.mCurrentLevel);
		assertEquals(Arrays.asList("返回", a.getString(R.string.settings_w) + row(a, R.string.tts_settings)),
				SpeakServiceStandIn.takeSpoken());

		assertEquals(Arrays.asList(a.getString(R.string.backup_resume_w)), open(a, R.string.backup_resume));
		assertEquals(2, a.mCurrentLevel);
		press(a, KeyEvent.KEYCODE_BACK);

		assertEquals(Arrays.asList("进入"), open(a, R.string.connectionsetting));
		assertEquals(WifiSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		assertEquals(Arrays.asList("您尚未安装点明输入法, 请从点明市场上免费下载安装"), open(a, R.string.inputmethodsetting));
		press(a, KeyEvent.KEYCODE_BACK);
		assertTrue(a.isFinishing());
	}

	@Test
	public void speechGoesThroughTheBoundServiceElseTheLocalEngine() {
		SystemSettingActivity a = launch();
		assertTrue(SpeechManager.getInstance().isServiceConnected());
		// the phone app's service dies: Android tells each connection
		for (ServiceConnection c : shadowOf(app).getBoundServiceConnections())
			c.onServiceDisconnected(new ComponentName("com.elvator.phoneapp", "com.elvator.phoneapp.SpeakServiceForApp"));
		assertNull(SystemSettingActivity.speakService);
		SpeakServiceStandIn.takeSpoken();
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(SpeakServiceStandIn.takeSpoken().isEmpty());
		TextToSpeech tts = ReflectionHelpers.getField(SpeechManager.getInstance(), "localTts");
		assertEquals(a.getString(R.string.tts_settings), shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void resultRouterDoesWhatEachRequestSays() throws Exception {
		SystemSettingActivity a = launch();
		SpeakServiceStandIn.takeSpoken();
		shadowOf(a).callOnActivityResult(16, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("已恢复"), SpeakServiceStandIn.takeSpoken());
		assertEquals("com.elvator.desktop.restoredefault", shadowOf(app).getBroadcastIntents().get(0).getAction());

		open(a, R.string.tts_settings);
		shadowOf(a).callOnActivityResult(28, Activity.RESULT_OK, null);
		assertEquals(1, a.mCurrentLevel);
		open(a, R.string.tts_settings);
		shadowOf(a).callOnActivityResult(11, Activity.RESULT_CANCELED, null);
		assertEquals(2, a.mCurrentLevel);
		shadowOf(a).callOnActivityResult(11, Activity.RESULT_OK, null);
		assertEquals(1, a.mCurrentLevel);
		assertEquals(-1, SystemSettingActivity.speakService.getInt("CountinMinutes", 0));

		SpeakServiceStandIn.takeSpoken();
		while (shadowOf(app).getNextStartedService() != null)
			; // the binds of the speech service
		shadowOf(a).callOnActivityResult(12, Activity.RESULT_OK, null);
		assertEquals("com.elvator.dmvoice.sendmessage", shadowOf(app).getNextStartedService().getAction());
		assertEquals(Arrays.asList("短信已发送，请五分钟后再次尝试获取正式版"), SpeakServiceStandIn.takeSpoken());

		shadowOf(a).callOnActivityResult(22, Activity.RESULT_OK, null);
		assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void accessibilityAndLenovoResults() {
		SystemSettingActivity a = launch();
		SpeakServiceStandIn.takeSpoken();
		shadowOf(a).callOnActivityResult(19, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult sys = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, sys.intent.getAction());
		assertEquals(20, sys.requestCode);
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"com.elvator.phoneapp/.TouchService");
		shadowOf(a).callOnActivityResult(20, Activity.RESULT_CANCELED, null);
		List<String> spoken = SpeakServiceStandIn.takeSpoken();
		assertEquals("设置成功", spoken.get(spoken.size() - 1));

		shadowOf(app).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
		shadowOf(a).callOnActivityResult(19, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("已重设系统辅助功能选项"), SpeakServiceStandIn.takeSpoken());

		shadowOf(a).callOnActivityResult(21, Activity.RESULT_OK, null);
		assertEquals("com.lenovo.safecenter", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
		shadowOf(app).checkActivities(true);
		shadowOf(a).callOnActivityResult(21, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("您的手机不是联想品牌手机或者您的手机上没有安装乐安全软件"), SpeakServiceStandIn.takeSpoken());
	}

	@Test
	public void updateCheckWithNoServerEndsSilently() throws Exception {
		SystemSettingActivity a = launch();
		SpeakServiceStandIn.takeSpoken();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().startsWith("com.elvator.common.UpdateChecker"))
				t.join(10000);
		ShadowLooper.idleMainLooper();
		shadowOf(a).callOnActivityResult(1000, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(SpeakServiceStandIn.takeSpoken().isEmpty());
	}
}
