package com.elvator.support.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.Fusion;
import com.elvator.support.feedback.FeedbackList;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The network dialog against the stand-in server: a form request, a multipart upload, a server that is down. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestDialogTest {
	private Activity activity;
	/**
	 * Speech builds up across outcome calls and is cleared by hand between two requests in one
	 * test.
	 */
	private final List<String> spoken = new ArrayList<>();

	@Before
	public void setUp() {
		TestHost.setUp();
		activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		SpeakServiceStandIn.takeSpoken();
	}

	/** Lets the request run until the dialog speaks its outcome (a text ending in 成功 or 失败...). */
	private List<String> outcome() throws InterruptedException {
		// At most 250 × 20 ms, about 5 s; on a timeout all speech so far is still returned, so the
		// assertions report what was said.
		for (int i = 0; i < 250; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			spoken.addAll(SpeakServiceStandIn.takeSpoken());
			// The whole list collected so far is searched, not only the latest batch.
			for (String s : spoken)
				if (s.contains("成功") || s.contains("失败"))
					return spoken;
		}
		return spoken;
	}

	@Test
	public void requestSpeaksProgressAndHandsOnTheServersAnswer() throws Exception {
		final String[] answer = new String[1];
		new NetworkRequestDialog(activity, "获取官方代理商列表").request(Fusion.getServerURL("post/getAgent.do"),
				new NetworkRequestDefaultListener() {
					@Override
					public boolean handleResponse(String resp) {
						answer[0] = resp;
						return true;
					}
				});
		List<String> said = outcome();
		// The dialog speaks 正在 plus its title first, and the title plus 成功 or 失败 last.
		assertEquals("正在获取官方代理商列表", said.get(0));
		assertEquals("获取官方代理商列表成功", said.get(said.size() - 1));
		assertEquals("星辰科技官方服务中心", JSON.parseArray(answer[0]).getJSONObject(0).getString("name"));
	}

	@Test
	public void requestToAServerThatIsDownSpeaksTheFailure() throws Exception {
		int port;
		// Port 0 gets a free port, and closing the socket leaves nothing listening on it, so the
		// request is refused.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		new NetworkRequestDialog(activity, "获取地区代理商列表").request("http://127.0.0.1:" + port + "/post/getAgent.do",
				new NetworkRequestDefaultListener());
		List<String> said = outcome();
		assertEquals("获取地区代理商列表失败", said.get(said.size() - 1));
	}

	@Test
	public void uploadSpeaksItsProgressAndTheServersVerdict() throws Exception {
		File file = File.createTempFile("feed-", "txt");
		try (FileWriter w = new FileWriter(file)) {
			w.write("log line\n");
		}
		NetworkRequestDialog dlg = new NetworkRequestDialog(activity, "提交用户反馈");
		dlg.setHeader("category", "其他问题");
		dlg.setHeader("feedback", "朗读太慢了");
		dlg.upload(Fusion.getServerURL(FeedbackList.RequstSchoolMateUrl), file, new NetworkRequestDefaultListener());
		List<String> said = outcome();
		// Exact list: a one-line file gives a single progress report, at 100.
		assertEquals(Arrays.asList("正在提交用户反馈", "上传进度 ：百分之100", "提交用户反馈成功"), said);

		// an empty feedback is refused by the server
		spoken.clear();
		// A new dialog is built so the headers of the first upload are not carried over.
		dlg = new NetworkRequestDialog(activity, "提交用户反馈");
		dlg.setHeader("feedback", "");
		dlg.upload(Fusion.getServerURL(FeedbackList.RequstSchoolMateUrl), file, new NetworkRequestDefaultListener());
		said = outcome();
		// A refusal by the server is spoken with the same long text as a network failure.
		assertEquals("提交用户反馈失败,服务暂时不可用,请检查网络连接,或者稍候再试", said.get(said.size() - 1));
	}
}
