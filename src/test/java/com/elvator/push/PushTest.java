package com.elvator.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.elvator.common.ListItem;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.settings.subsettings.Pick;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Push messages: polled from the stand-in server when a list screen opens, then read, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final List<String> spoken = new ArrayList<>();

	@Before
	public void setUp() throws InterruptedException {
		TestHost.setUp();
		while (ReflectionHelpers.<Boolean>getStaticField(PushTask.class, "running"))
			Thread.sleep(20); // a poll of an earlier test
	}

	/** Opens a list screen, which polls the server, and waits until the messages are stored. */
	private void poll() throws Exception {
		Robolectric.buildActivity(SystemSettingActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		for (int i = 0; i < 250 && (ReflectionHelpers.<Boolean>getStaticField(PushTask.class, "running") || PushDb.getContent() == null); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		spoken.addAll(SpeakServiceStandIn.takeSpoken());
	}

	private static List<String> rows(ListTouchFormActivity a) {
		List<String> rows = new ArrayList<>();
		for (ListItem item : a.mItemList)
			rows.add(String.valueOf(item.getCommonTitle()));
		return rows;
	}

	/** Answers the yes/no screen the viewer started for a result. */
	private static void yes(Activity a) {
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void newMessagesAreAnnouncedListedReadSharedAndDeleted() throws Exception {
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), PushConfig.V2_PUSH_NOTIFY_KEY, 1);
		poll();
		assertTrue(spoken.contains("收到3条新的晨光消息"));
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();

		PushMsgActivity a = Robolectric.buildActivity(PushMsgActivity.class, open).setup().get();
		assertEquals(List.of("公告", "活动"), rows(a));
		List<PushMessage> stored = PushDb.getContent(); // a poll stores a new message while the screen is open
		PushMessage late = new PushMessage();
		late.setId(4);
		stored.add(late);
		PushDb.writeContent(stored);
		Pick.row(a, "公告");
		assertEquals(List.of("服务热线调整", "点明输入法1.2.0发布"), rows(a)); // newest first
		Pick.row(a, "服务热线调整");
		Pick.row(a, "查看");
		assertEquals("服务热线的工作时间调整为每天八点到二十点。", shadowOf(a).getNextStartedActivity().getStringExtra("ContentDetail"));
		Pick.row(a, "分享");
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("服务热线的工作时间调整为每天八点到二十点。", share.getStringExtra(Intent.EXTRA_TEXT));
		Pick.row(a, "删除");
		yes(a);
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("删除成功"));
		assertEquals(List.of("点明输入法1.2.0发布"), rows(a));
		assertEquals(3, PushDb.getContent().size()); // the new message is kept
	}

	@Test
	public void noNetworkNoMessagesAndRemindersOffStoreSilently() throws Exception {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SystemSettingActivity.class).setup(); // binds the speech service, polls nothing
		SpeakServiceStandIn.takeSpoken();
		PushMsgActivity none = Robolectric.buildActivity(PushMsgActivity.class).setup().get();
		assertTrue(none.isFinishing());
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("没有晨光消息!"));

		shadowOf(cm).setActiveNetworkInfo(network);
		poll();
		assertEquals(3, PushDb.getContent().size());
		assertFalse(spoken.contains("收到3条新的晨光消息"));
		PushMsgActivity a = Robolectric.buildActivity(PushMsgActivity.class).setup().get();
		Pick.row(a, "活动");
		Pick.row(a, "盲人读书会报名");
		Pick.row(a, "删除所有消息"); // of this category
		yes(a);
		assertEquals(List.of("公告"), rows(a));
		assertEquals(2, PushDb.getContent().size());
	}
}
