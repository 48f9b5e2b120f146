package com.elvator.settings.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.elvator.common.SpeechManager;
import com.elvator.settings.TestHost;
import com.elvator.settings.subsettings.Pick;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.auth.DAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Cloud sync of the settings: backup to the stand-in server, the restore list, restore, the manage list. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataActivityTest {
	private final List<String> spoken = new ArrayList<>();

	@Before
	public void setUp() {
		TestHost.setUp();
		DAuth.getInstance().setAuthToken(null);
	}

	/** Lets background work and the main looper run until the text was spoken; returns all spoken so far. */
	private List<String> await(String text) throws InterruptedException {
		for (int i = 0; i < 300 && !String.join("|", spoken).contains(text); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			spoken.addAll(SpeakServiceStandIn.takeSpoken());
		}
		return spoken;
	}

	private void row(SyncDataActivity a, String text) {
		spoken.addAll(Pick.row(a, text));
	}

	private static void confirm() {
		((ConfirmDialog) ShadowDialog.getLatestDialog()).onFlingRight();
		ShadowLooper.idleMainLooper();
	}

	private SyncDataActivity signedIn() throws InterruptedException {
		SyncDataActivity a = Robolectric.buildActivity(SyncDataActivity.class).setup().get();
		for (int i = 0; i < 300 && a.mItemList.isEmpty(); i++) { // sign-in runs in the background
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return a;
	}

	@Test
	public void backupIsUploadedListedRestoredAndDeleted() throws Exception {
		SyncDataActivity a = signedIn();
		SpeechManager.getInstance().putInt("xttsSpeed", 7);
		row(a, "备份");
		await("确定开始同步吗"); // on mobile data
		confirm();
		assertTrue(await("设置云备份成功").contains("设置云备份成功"));

		SpeechManager.getInstance().putInt("xttsSpeed", 2);
		row(a, "恢复");
		await("请选择需要恢复的设置数据");
		assertEquals(1, a.mItemList.size()); // the one backup of this account
		row(a, "robolectric"); // a backup is listed with its time and the phone's model
		((ConfirmDialog) ShadowDialog.getLatestDialog()).onFlingRight();
		assertFalse(a.handler.hasCallbacks(a.restoreRunnable)); // Wi-Fi is dropped only once the download is handled
		await("恢复设置成功");
		assertTrue(a.handler.hasCallbacks(a.restoreRunnable));
		assertEquals(7, SpeechManager.getInstance().getInt("xttsSpeed", 0));

		a.back();
		row(a, "备份管理");
		await("请选择需要删除的数据");
		row(a, "robolectric");
		confirm();
		assertTrue(await("删除成功").contains("删除成功"));
		spoken.clear();
		row(a, "恢复");
		assertTrue(await("没有找到同步的内容").contains("没有找到同步的内容"));
	}

	@Test
	public void backupOver3MbIsRefusedAndNoTokenNoSync() throws Exception {
		SyncDataActivity a = signedIn();
		StringBuilder noise = new StringBuilder();
		Random r = new Random(1);
		for (int i = 0; i < 2_000_000; i++)
			noise.append((char) (0x4e00 + r.nextInt(0x5000)));
		SpeechManager.getInstance().putString("noise", noise.toString());
		row(a, "备份");
		await("无法备份超过3兆的数据");
		confirm();
		assertTrue(await("取消备份").contains("取消备份,无法备份超过3兆的数据"));

		// an account whose sign-in gives no token: no sync screen
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		accounts.removeAccountExplicitly(accounts.getAccountsByType(DAuth.authType)[0]);
		accounts.addAccountExplicitly(new Account("other", DAuth.authType), null, null);
		DAuth.getInstance().setAuthToken(null);
		spoken.clear();
		SyncDataActivity b = Robolectric.buildActivity(SyncDataActivity.class).setup().get();
		assertTrue(await("您需要登陆一个星语账户").contains("您需要登陆一个星语账户,之后才能进行同步星语设置"));
		assertTrue(b.mItemList.isEmpty());
	}
}
