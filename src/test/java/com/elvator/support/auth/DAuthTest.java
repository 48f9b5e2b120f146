package com.elvator.support.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.app.AsyncTaskDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Cloud sign-in through the cloud app's stand-in account. */
@RunWith(RobolectricTestRunner.class)
public class DAuthTest {
	/**
	 * TestHost leaves one account of this type, and its token is what the first test expects.
	 */
	private static final String TYPE = "com.elvator.account";
	private Activity activity;
	private AccountManager accounts;
	private final List<String> posted = new ArrayList<>();
	private final IDAuthTask task = new IDAuthTask() {
		public void postTask(Context context, int result, String msg) {
			// Result and message are joined, as in "200 <token>" or "-1 null".
			posted.add(result + " " + msg);
		}

		public int runAfter(Context context, AsyncTaskDialog pd, String token) {
			return 200;
		}
	};

	@Before
	public void setUp() {
		TestHost.setUp();
		// Clears the singleton's token, so isLogin reflects only this test's sign-in.
		DAuth.getInstance().setAuthToken(null);
		activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		accounts = AccountManager.get(activity);
		SpeakServiceStandIn.takeSpoken();
	}

	private void signIn() {
		DAuth.getInstance().loginCloud(activity, activity.getPackageName(), task);
		// Runs what sign-in posts to the main thread. The rest goes on in the background, which
		// awaitPosted waits for.
		ShadowLooper.idleMainLooper();
	}

	/** Lets the sign-in run in the background until it posts its result. */
	private void awaitPosted() throws InterruptedException {
		// At most 250 rounds at 20 ms, about 5 s.
		for (int i = 0; i < 250 && posted.isEmpty(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * Only the name and version are set, which is all the version check reads.
	 */
	private void install(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void signInHandsOnTheAccountsToken() throws Exception {
		Account account = accounts.getAccountsByType(TYPE)[0];
		signIn();
		awaitPosted();
		assertEquals("200 " + accounts.peekAuthToken(account, TYPE), posted.get(0));
		assertTrue(DAuth.isLogin());
		assertEquals("正在登录点明云服务", SpeakServiceStandIn.takeSpoken().get(0));
	}

	@Test
	public void signInFailsWithoutAccountTokenOrCloudApp() throws Exception {
		// nobody signed in: the account chooser opens
		accounts.removeAccountExplicitly(accounts.getAccountsByType(TYPE)[0]);
		signIn();
		assertEquals("您需要先登录到点明云服务", SpeakServiceStandIn.takeSpoken().get(0));
		assertEquals("android.accounts.ChooseTypeAndAccountActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// an account whose sign-in gives no token
		accounts.addAccountExplicitly(new Account("other", TYPE), null, null);
		signIn();
		awaitPosted();
		assertEquals("-1 null", posted.get(0));
		assertTrue(!DAuth.isLogin());
		// The first spoken line is the sign-in announcement, and the failure comes second.
		assertEquals("登录点明云服务失败", SpeakServiceStandIn.takeSpoken().get(1));

		// cloud app too old and no market: only a hint
		install("com.elvator.cloud", 1090);
		signIn();
		assertEquals("您还没有安装最新版本的点明云服务应用,请在点明市场中下载并安装最新版的点明云服务", SpeakServiceStandIn.takeSpoken().get(0));

		// with the market the download is offered, and confirmed it goes to the market's service
		install("com.elvator.market", 1300);
		signIn();
		Dialog offer = ShadowDialog.getLatestDialog();
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) // a right fling confirms
			offer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i,
					i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 40 + 60 * i, 200, 0));
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(activity).getNextStartedService();
		// Other services may start first. It skips ahead to the one addressed to the market
		// package.
		while (download.getComponent() == null || !download.getComponent().getPackageName().equals("com.elvator.market"))
			download = shadowOf(activity).getNextStartedService();
		assertEquals("com.elvator.cloud", download.getStringExtra("package"));
	}
}
