package com.elvator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.elvator.common.AppUtils;
import com.elvator.common.DialogActivity;
import com.elvator.common.SpeechManager;
import com.elvator.settings.subsettings.Pick;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.InputDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/** Getting the full version: the key request and its refusals, the phone-number keypad, the activation SMS, the dealer path. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
	private static final String NOT_FOUND = "[n1]找不到您的购买记录，请您与当地代理商或直接拨打400-000-0000与我们联系购买!";

	@Before
	public void setUp() {
		TestHost.setUp();
	}

	@After
	public void tearDown() {
		// smsSent is static and outlives a test. Once it is true, the buy row refuses at once, so
		// it is reset for the next test.
		PhoneActivation.smsSent = false;
	}

	private static SystemSettingActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
		// Drains the activities started on launch.
		while (shadowOf(a).getNextStartedActivity() != null)
			; // the phone app's screenshot permission screen
		SpeakServiceStandIn.takeSpoken();
		return a;
	}

	private static void press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
	}

	/** Lets the app's clock and its background work (the key check, the dealer site) run until the condition holds. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds: about 5 s of real time for background threads. Each round also moves
		// the app's clock 100 ms, up to 25 s in all.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Presses OK on the buy row and returns what is spoken until the text is. */
	private static List<String> buy(SystemSettingActivity a, String until) throws InterruptedException {
		// The list's focused index is a string resource id, so the loop stops on the buy row. At
		// most 20 downs.
		for (int i = 0; i < 20 && a.mListView.getFocusedIndex() != R.string.buyproduct; i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// Drops earlier speech, so the result starts with what this press caused.
		SpeakServiceStandIn.takeSpoken();
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		return spokenUntil(until);
	}

	private static List<String> spokenUntil(String text) throws InterruptedException {
		List<String> spoken = new ArrayList<>();
		await(() -> {
			spoken.addAll(SpeakServiceStandIn.takeSpoken());
			return spoken.contains(text);
		});
		return spoken;
	}

	/** The next activity started for a result (others, such as the phone app's screens, are passed over). */
	private static ShadowActivity.IntentForResult started(Activity a) throws InterruptedException {
		ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		// Activity.startActivity goes through startActivityForResult with -1, so plain starts show
		// up here; a code of 0 or more is required.
		await(() -> (next[0] = shadowOf(a).getNextStartedActivityForResult()) != null && next[0].requestCode >= 0);
		return next[0];
	}

	private static String smsContent() {
		// The fields the activation SMS carries, in this order, joined by commas with none at the
		// end.
		return "TODIANMING:861234567890123,861234567890131," + SpeechManager.getInstance().getMacAddress()
				+ ",AC:37:43:9E:5B:21," + AppUtils.getDeviceModel();
	}

	@Test
	public void buyRowGathersTheIdsAndOnTheRefusalAsksToSendThemBySms() throws Exception {
		SystemSettingActivity a = launch();
		assertEquals("开始获取，请稍候", buy(a, "开始获取，请稍候").get(0));
		ShadowActivity.IntentForResult consent = started(a);
		// 12 is the request code of the consent dialog; the phone-number keypad uses 13.
		assertEquals(12, consent.requestCode);
		assertEquals(DialogActivity.class.getName(), consent.intent.getComponent().getClassName());
		// Drains the services started so far, so the next one is the SMS request.
		while (shadowOf(a).getNextStartedService() != null)
			; // the binds of the speech service
		shadowOf(a).receiveResult(consent.intent, Activity.RESULT_OK, null);
		Intent sms = shadowOf(a).getNextStartedService();
		// While the phone package's SMS service is present, the SMS is handed to it with the full
		// text.
		assertEquals("com.elvator.phonepackage", sms.getPackage());
		assertEquals(smsContent(), sms.getStringExtra("smsContent"));
		// asked again once the SMS is out: refused and spoken
		assertTrue(buy(a, NOT_FOUND).contains(NOT_FOUND));
	}

	@Test
	public void withoutThePhonePackagesSmsServiceTheActivationSmsGoesOutDirectly() throws Exception {
		// Without that service, the app sends the SMS itself through SmsManager as a multipart
		// message.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeService(
				new ComponentName("com.elvator.phonepackage", "com.elvator.phonepackage.SendMessageService"));
		SystemSettingActivity a = launch();
		buy(a, "开始获取，请稍候");
		shadowOf(a).receiveResult(started(a).intent, Activity.RESULT_OK, null);
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("13000000000", sent.getDestinationAddress());
		// The parts joined back together must give exactly the same text.
		assertEquals(smsContent(), String.join("", sent.getParts()));
		SpeakServiceStandIn.takeSpoken();
		// The sent intent of the last part is fired; after it the app reports the SMS as sent.
		sent.getSentIntents().get(sent.getParts().size() - 1).send(Activity.RESULT_OK);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("短信已发送"), SpeakServiceStandIn.takeSpoken());
	}

	@Test
	public void refusalsWithoutSimOrNetworkAreSpokenAndAPadIsAskedForItsNumber() throws Exception {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		SystemSettingActivity a = launch();
		String noSim = "感谢您购买星辰软件正式版，您尚未插入手机卡，请插入您购买软件时所用的手机号对应的手机卡";
		assertTrue(buy(a, noSim).contains(noSim));

		ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		String noNetwork = "感谢您购买星辰软件正式版，目前没有可用的网络连接，请在手机设置中打开无线网络联接或者移动数据网络后再试";
		assertTrue(buy(a, noNetwork).contains(noNetwork));

		// a pad: no IMEI to be read, so the number it was bought with is asked for, then refused
		shadowOf(cm).setActiveNetworkInfo(network);
		// Without any IMEI or device id the phone is treated as a pad, and the number it was
		// bought with is asked for.
		shadowOf(tm).setImei(0, null);
		shadowOf(tm).setImei(1, null);
		shadowOf(tm).setDeviceId(null);
		buy(a, "开始获取，请稍候");
		ShadowActivity.IntentForResult keypad = started(a);
		assertEquals(13, keypad.requestCode);
		assertEquals(PhoneNumberInputActivity.class.getName(), keypad.intent.getComponent().getClassName());
		// The keypad returns the number in the PhoneNumber extra.
		shadowOf(a).receiveResult(keypad.intent, Activity.RESULT_OK, new Intent().putExtra("PhoneNumber", "13900135724"));
		assertEquals(Arrays.asList(NOT_FOUND), spokenUntil(NOT_FOUND));
	}

	private static PhoneNumberInputActivity keypad() {
		launch(); // the keypad is opened from the main list, which has bound the speech service
		PhoneNumberInputActivity k = Robolectric.buildActivity(PhoneNumberInputActivity.class).setup().get();
		SpeakServiceStandIn.takeSpoken();
		return k;
	}

	private static void type(Activity a, String digits) {
		for (char c : digits.toCharArray())
			press(a, KeyEvent.KEYCODE_0 + c - '0');
	}

	@Test
	public void keypadSpeaksTheDigitsRefusesAShortNumberAndReturnsAConfirmedOne() {
		PhoneNumberInputActivity k = keypad();
		type(k, "138");
		press(k, KeyEvent.KEYCODE_DPAD_CENTER);
		// Three digits are too short. The screen stays open and starts nothing.
		assertEquals(Arrays.asList("1", "3", "8", "确定", "输入长度太短,请输入有效的手机号码"), SpeakServiceStandIn.takeSpoken());
		assertNull(shadowOf(k).getNextStartedActivity());
		// 138 followed by 00138000 makes the 11 digits that are then confirmed.
		type(k, "00138000");
		press(k, KeyEvent.KEYCODE_DPAD_CENTER);
		ShadowActivity.IntentForResult confirm = shadowOf(k).getNextStartedActivityForResult();
		assertTrue(confirm.intent.getStringExtra("PromptString").contains("13800138000"));
		shadowOf(k).receiveResult(confirm.intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(k).getResultCode());
		assertEquals("13800138000", shadowOf(k).getResultIntent().getStringExtra("PhoneNumber"));
	}

	@Test
	public void keypadDeletesTheLastDigitAndTakesAtMostFifteen() {
		PhoneNumberInputActivity k = keypad();
		type(k, "12");
		press(k, KeyEvent.KEYCODE_DEL);
		// DEL speaks 删除 for the key, then the digit it removed.
		assertEquals(Arrays.asList("1", "2", "删除", "删除2"), SpeakServiceStandIn.takeSpoken());
		// 1 plus these 14 digits reaches the limit of 15.
		type(k, "23456789012345");
		SpeakServiceStandIn.takeSpoken();
		type(k, "6");
		// The 16th digit is spoken, refused and not added.
		assertEquals(Arrays.asList("6", "输入长度太长,请输入有效的手机号码"), SpeakServiceStandIn.takeSpoken());
		assertEquals("123456789012345", PhoneNumberInputActivity.phoneNumber.toString());
	}

	private static Dialog dialog(Class<?> type) throws InterruptedException {
		await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void starThenPoundOpensTheDealerDialogsAndRegistersThePhone() throws Exception {
		SystemSettingActivity a = launch();
		// Star and then pound, pressed at once, open the dealer dialogs.
		press(a, KeyEvent.KEYCODE_STAR);
		press(a, KeyEvent.KEYCODE_POUND);
		dialog(InputDialog.class);
		// Two inputs in turn, then the confirm dialog; a right fling on it confirms.
		Pick.type("YT987654321");
		Pick.type("1002");
		((ConfirmDialog) dialog(ConfirmDialog.class)).onFlingRight();
		assertEquals(12, started(a).requestCode); // the key asked for, refused
	}

	@Test
	public void dealerPathNeedsBothKeysWithinASecondAndAKnownWayBill() throws Exception {
		SystemSettingActivity a = launch();
		press(a, KeyEvent.KEYCODE_STAR);
		// A second between the two keys is too long, so no dialog opens.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		press(a, KeyEvent.KEYCODE_POUND);
		// Real time for any background work; still no dialog may show.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());

		press(a, KeyEvent.KEYCODE_STAR);
		// Star followed by DEL also opens the input, already holding VB.
		press(a, KeyEvent.KEYCODE_DEL);
		Dialog wayBill = dialog(InputDialog.class);
		assertEquals("VB", ((InputDialog) wayBill).getInput());
		// With empty inputs the input dialog stays and nothing is started.
		Pick.type("");
		Pick.type("");
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog() instanceof InputDialog);
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
