package com.elvator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elvator.common.DialogActivity;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

/** The connection screen: Wi-Fi on and off, the networks in reach, connect and disconnect, mobile data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.Audio.class, HostShadows.Wifi.class })
public class WifiSettingActivityTest {
	private WifiManager wifi;
	private WifiSettingActivity a;

	@Before
	public void setUp() {
		TestHost.setUp();
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		a = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
		// Speech from opening the screen is dropped, so each press returns only its own.
		SpeakServiceStandIn.takeSpoken();
	}

	private List<String> press(int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	/** Moves to the row (an id on a command list, else a position) and presses OK. */
	private List<String> open(int row) {
		// A value under 100 is a list position and anything else a resource id, which is far
		// larger. The loop stops after 20 presses.
		for (int i = 0; i < 20 && (row < 100 ? a.mListView.getSelectedPosition() : a.mListView.getFocusedIndex()) != row; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		// Speech from moving is dropped, so the result holds only what OK spoke.
		SpeakServiceStandIn.takeSpoken();
		return press(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	private SignalItem network(int position) {
		return (SignalItem) a.mItemList.get(position);
	}

	/** Answers the yes/no screen the app opened with OK (RESULT_OK) and hands the result back. */
	private void confirm() {
		// The yes/no screen must be the one started. It is answered with RESULT_OK and no data.
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(DialogActivity.class.getName(), started.intent.getComponent().getClassName());
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void wifiIsSwitchedAndItsStatusSpoken() {
		open(R.string.wifisetting);
		press(KeyEvent.KEYCODE_BACK);
		open(R.string.wifisetting); // entered again, each state is still told once
		assertEquals(Arrays.asList("无线网络已连接到HomeNet"), press(KeyEvent.KEYCODE_DPAD_DOWN)); // the state the phone holds
		// the phone reports the new state
		assertEquals(Arrays.asList("无线网络正在关闭，请稍后", "无线网络已关闭"), press(KeyEvent.KEYCODE_DPAD_CENTER));
		assertFalse(wifi.isWifiEnabled());
		assertEquals(Arrays.asList("进入", "无线网络未打开或开启失败"), open(R.string.wifiaplist));

		// Android sends System reads and writes of this key to Global; Robolectric keeps it in System
		Settings.System.putInt(a.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		assertEquals(Arrays.asList("飞行模式下不能设置无线网络"), open(R.string.wifionoff));
	}

	@Test
	public void networksAreReadOutStrongestFirst() {
		open(R.string.wifisetting);
		open(R.string.wifiaplist);
		String[] level = a.getResources().getStringArray(R.array.wifi_signal);
		String[] security = a.getResources().getStringArray(R.array.wifi_security);
		assertEquals(3, a.mItemList.size());
		assertEquals("HomeNet", network(0).strName);
		assertEquals("已连接到HomeNet", network(0).strOperator); // the connected one tells its status
		assertEquals(level[3], network(0).strSignal); // -45 dBm
		assertEquals("Office", network(1).strName);
		assertEquals(security[1], network(1).strOperator);
		assertEquals(level[2], network(1).strSignal); // -62 dBm
		assertEquals("Cafe", network(2).strName);
		assertEquals(security[0], network(2).strOperator);
		assertEquals(level[1], network(2).strSignal); // -80 dBm
	}

	@Test
	public void connectAskingAPasswordForASecuredNetworkAndDisconnect() {
		open(R.string.wifisetting);
		open(R.string.wifiaplist);
		open(0); // HomeNet, the connected one
		confirm();
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("网络断开成功"));

		open(R.string.wifiaplist);
		open(1); // Office, WEP
		Dialog d = ShadowDialog.getLatestDialog();
		EditText password = (EditText) d.findViewById(com.elvator.support.R.id.name);
		// The empty text goes first so its refusal is the first thing spoken. Each attempt gets
		// 500 ms of looper time for delayed work.
		for (String typed : new String[] { "", "secret12" }) {
			password.setText(typed);
			password.onEditorAction(EditorInfo.IME_ACTION_DONE);
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		}
		List<String> spoken = SpeakServiceStandIn.takeSpoken();
		assertEquals("输入内容不能为空", spoken.get(0)); // an empty password is refused
		assertTrue(spoken.contains("正在连接Office请稍后"));
		assertTrue(spoken.contains("无线网络已连接到Office")); // the phone joined it
		WifiConfiguration office = wifi.getConfiguredNetworks().get(0);
		// WifiConfiguration keeps an ASCII SSID and WEP key inside double quotes.
		assertEquals("\"Office\"", office.SSID);
		assertEquals("\"secret12\"", office.wepKeys[0]);

		open(2); // Cafe, open: asked first, then joined without a password
		confirm();
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("正在连接Cafe请稍后"));
		// Index 1, because Office was saved first at index 0.
		assertEquals("\"Cafe\"", wifi.getConfiguredNetworks().get(1).SSID);
	}

	@Test
	public void mobileDataOpensTheSystemSettings() {
		open(R.string.threegsetting);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
		assertEquals(18, started.requestCode);
	}
}
