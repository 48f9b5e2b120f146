package com.elvator.support.auth.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.elvator.dmnote.NoteProviderStandIn;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.settings.subsettings.Pick;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.auth.DAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Notes (the notes app's provider) backed up to the stand-in server and restored from it. */
@RunWith(RobolectricTestRunner.class)
public class NoteSyncTest {
	private final List<String> spoken = new ArrayList<>();
	private SystemSettingActivity a;
	private String token;

	@Before
	public void setUp() {
		TestHost.setUp();
		a = Robolectric.buildActivity(SystemSettingActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		AccountManager am = AccountManager.get(a);
		// The token is read straight from the account, so no sign-in round trip is needed.
		token = am.peekAuthToken(am.getAccountsByType(DAuth.authType)[0], DAuth.authType);
		DAuth.getInstance().setAuthToken(token);
	}

	private boolean heard(String text) throws InterruptedException {
		// 300 rounds at 20 ms. Returns whether the text was heard, so callers can assert on it.
		for (int i = 0; i < 300 && !String.join("|", spoken).contains(text); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			spoken.addAll(SpeakServiceStandIn.takeSpoken());
		}
		return String.join("|", spoken).contains(text);
	}

	private void note(String title, int del) {
		ContentValues v = new ContentValues();
		v.put("title", title);
		v.put("content", title + "的内容");
		v.put("category", "日记");
		v.put("cdate", 1700000000);
		v.put("mdate", 1700000100);
		// del 1 marks a note as deleted.
		v.put("del", del);
		a.getContentResolver().insert(NoteTable.CONTENT_URI, v);
	}

	private List<String> titles() {
		List<String> t = new ArrayList<>();
		// Sorted by title, so the list compares in a fixed order.
		Cursor c = a.getContentResolver().query(NoteTable.CONTENT_URI, null, null, null, "title");
		while (c.moveToNext())
			t.add(c.getString(c.getColumnIndex("title")));
		c.close();
		return t;
	}

	private void restore() throws InterruptedException {
		SyncHelper.jumpToListForSync(a, SyncType.SYNC_NOTE, file -> NoteSync.restore(a, token, file.getId()));
		heard("请选择需要恢复的点明记事数据");
		// The backup row carries the device model, which is "robolectric" under test.
		spoken.addAll(Pick.row(a, "robolectric"));
		((ConfirmDialog) ShadowDialog.getLatestDialog()).onFlingRight();
		heard("恢复点明记事成功");
		// Cleared so the next restore waits for its own success line. back() then leaves the list.
		spoken.clear();
		a.back();
	}

	@Test
	public void liveNotesAreBackedUpAndRestoredOnce() throws Exception {
		note("买菜", 0);
		note("看病", 0);
		note("旧事", 1); // deleted: not backed up
		NoteSync.backup(a, token);
		heard("确定开始同步吗"); // on mobile data
		((ConfirmDialog) ShadowDialog.getLatestDialog()).onFlingRight();
		assertTrue(heard("点明记事云备份成功"));

		// Registering the provider again starts from an empty store.
		Robolectric.setupContentProvider(NoteProviderStandIn.class, "dmnote"); // the notes are lost
		restore();
		assertEquals(List.of("买菜", "看病"), titles());
		restore(); // the same notes are not added twice
		assertEquals(List.of("买菜", "看病"), titles());
	}

	@Test
	public void noNotesNothingToBackUp() throws Exception {
		// Only a deleted note exists, so there is nothing to back up.
		note("旧事", 1);
		NoteSync.backup(a, token);
		assertTrue(heard("没有需要同步的数据"));
	}
}
