package com.elvator.support.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.Fusion;
import com.elvator.support.auth.sync.BackupQueryResponse;
import com.elvator.support.auth.sync.Sync;
import com.elvator.support.auth.sync.SyncFile;
import com.elvator.support.auth.sync.SyncType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Form posts, uploads and downloads of the network dialogs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AsyncPostDialogTest {
	private Activity activity;
	private final List<String> spoken = new ArrayList<>();

	@Before
	public void setUp() {
		TestHost.setUp();
		activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		// Drops what the activity spoke on start, so it cannot satisfy an await.
		SpeakServiceStandIn.takeSpoken();
	}

	/** Lets the dialog's request run until it speaks a text containing what. */
	private void await(String what) throws InterruptedException {
		// Matches a part of any line spoken since setUp, including lines from earlier steps.
		await(() -> spoken.stream().anyMatch(s -> s.contains(what)));
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds at 20 ms, about 5 s. A timeout returns quietly.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			spoken.addAll(SpeakServiceStandIn.takeSpoken());
		}
	}

	/** A task that keeps the reply and reads the server's code from it. */
	private static class Reply implements AsyncPostDialog$IAsyncPostTask {
		JSONObject json;

		public int handleResponse(String response) {
			json = JSON.parseObject(response);
			// The dialog is handed the server's own code from the reply.
			return json.getIntValue("code");
		}

		public boolean onSuccess() {
			return false;
		}

		public boolean onFail() {
			return false;
		}
	}

	@Test
	public void formPostSendsItsFieldsAndSpeaksTheOutcome() throws Exception {
		Reply ok = new Reply();
		AsyncPostDialog dlg = new AsyncPostDialog(activity, null, "登录");
		dlg.setHeader("loginname", "lisi");
		dlg.setHeader("password", "e9a5b934db6905019371cfe0d9a9ede8"); // md5 of abc123, as the login screen sends it
		dlg.request("http://ocr.example:8080/ocr/api/auth/login.do", ok);
		await("登录成功");
		assertEquals("李四", ok.json.getJSONObject("object").getString("nickname"));

		dlg = new AsyncPostDialog(activity, null, "登录");
		dlg.setHeader("loginname", "lisi");
		dlg.setHeader("password", "wrong");
		dlg.request("http://ocr.example:8080/ocr/api/auth/login.do", new Reply());
		await("登录失败");
		// The last line spoken, so the failure text is the final outcome.
		assertEquals("登录失败 :网络请求失败", spoken.get(spoken.size() - 1));
	}

	@Test
	public void backupUploadedIsListedWithTheDeviceAndDownloadedAgain() throws Exception {
		// A fresh token per run, so the list below holds only this upload.
		String token = "t-" + UUID.randomUUID();
		File zip = File.createTempFile("settings", ".zip");
		// The bytes need not form a real zip. They are only uploaded, downloaded and compared byte
		// for byte.
		Files.write(zip.toPath(), "PK settings of this phone".getBytes("UTF-8"));
		Sync.upload(activity, token, SyncType.SETTINGS, zip);
		await("设置云备份成功");

		final BackupQueryResponse[] list = new BackupQueryResponse[1];
		AsyncPostDialog dlg = new AsyncPostDialog(activity, null, "获取同步列表");
		dlg.setHeader("token", token);
		// The type goes out as the enum's ordinal, so reordering SyncType changes what is sent.
		dlg.setHeader("type", String.valueOf(SyncType.SETTINGS.ordinal()));
		dlg.request(Fusion.getURL("sync.example/account/", "apisync/backuplist.do"), new Reply() {
			public int handleResponse(String response) {
				list[0] = JSON.parseObject(response, BackupQueryResponse.class);
				return list[0].getCode();
			}
		});
		await("获取同步列表成功");
		assertEquals(1, list[0].getSynclist().size());
		SyncFile backup = list[0].getSynclist().get(0);
		assertEquals(Build.MODEL, backup.getModel()); // the device facts sent with the upload

		final byte[][] restored = new byte[1][];
		Sync.restore(activity, token, SyncType.SETTINGS, backup.getId(), new Sync.IRestoreHandler() {
			public boolean onDownload(File file) {
				try {
					restored[0] = Files.readAllBytes(file.toPath());
				} catch (Exception e) {
					throw new AssertionError(e);
				}
				return true;
			}
		});
		await(() -> restored[0] != null);
		assertArrayEquals(Files.readAllBytes(zip.toPath()), restored[0]);

		// a backup that is not there cannot be restored
		Sync.restore(activity, token, SyncType.SETTINGS, backup.getId() + 1000, null);
		await("恢复数据失败");
		assertEquals("恢复数据失败,没有可供恢复的数据,或者无法连接服务器", spoken.get(spoken.size() - 1));
	}
}
