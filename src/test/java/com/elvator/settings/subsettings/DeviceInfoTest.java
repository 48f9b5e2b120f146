package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.heard;
import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static com.elvator.settings.subsettings.Keys.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.elvator.settings.PhoneActivation;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephony;

/** The main list's device info: the IMEI page (share, copy, send by SMS) and the experience-builds check. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	/**
	 * The text expected from copy, share and SMS alike is a fixed prefix followed by the two IMEIs
	 * and a third field, all comma-separated.
	 */
	private static final String CODE = "TODIANMING:861234567890123,861234567890131,02:00:00:00:00:00";
	private SystemSettingActivity a;

	@Before
	public void setUp() {
		TestHost.setUp();
		a = launch(R.string.device_info);
	}

	@After
	public void tearDown() {
		PhoneActivation.smsSent = false; // a static: the activation's tests run in this JVM too
	}

	@Test
	public void imeiPageShowsTheImeisAndCopiesAndSharesThem() {
		// 3 opens the IMEI page (手机串号).
		open(a, 3);
		assertTrue(rows(a).containsAll(Arrays.asList("861234567890123,串号1", "861234567890131,串号2")));
		assertEquals(Arrays.asList("已复制"), open(a, R.string.copyimeis));
		ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
		assertEquals(CODE, clipboard.getPrimaryClip().getItemAt(0).getText());
		open(a, R.string.shareimeis);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// Share wraps the send intent in a chooser, so the text is in the inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(CODE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void codeIsSentBySmsToTheNumberAskedFor() {
		open(a, 3);
		open(a, R.string.send_code_to_dm);
		// Empty and short numbers are both refused. The 11-digit number below is accepted.
		assertEquals(Arrays.asList("手机号输入不对"), Pick.type(""));
		assertEquals(Arrays.asList("手机号输入不对"), Pick.type("1380013"));
		Pick.type("13800138000");
		Intent sms;
		// Skips service starts until the send-message action. If nothing was sent, the loop ends
		// on null.
		while ((sms = shadowOf(a).getNextStartedService()) != null && !"com.elvator.dmvoice.sendmessage".equals(sms.getAction()))
			; // the binds of the speech service
		assertEquals("13800138000", sms.getStringExtra("phoneNumber"));
		assertEquals(CODE, sms.getStringExtra("smsContent"));
		// The flag is static, which is why it is reset after each test.
		assertTrue(PhoneActivation.smsSent);
	}

	@Test
	public void imeisNeedThePhonePackageAsDefaultSmsApp() {
		// With another default SMS app, the IMEI row refuses to open and shows no value.
		ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.mms");
		assertEquals(Arrays.asList("[n0]手机串号", "请选中点明通讯为默认短信应用后再试！"), open(a, 3));
		assertTrue(rows(a).contains("手机串号,"));
	}

	@Test
	public void experienceCheckIsRefusedByTheServer() throws Exception {
		List<String> spoken = open(a, 2);
		// Index 1, because the first thing spoken is the row itself.
		assertEquals("开始检查体验版本", spoken.get(1));
		assertTrue(heard("找不到您可以体验的新版本软件!", spoken));
		// no IMEI to send: the server's other refusal
		shadowOf(a.getSystemService(TelephonyManager.class)).setDeviceId(null);
		assertTrue(heard("串号信息为空，无法获取可体验的软件!", open(a, 2)));
	}
}
