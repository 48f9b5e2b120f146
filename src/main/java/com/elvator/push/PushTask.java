package com.elvator.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;
import com.elvator.support.Log;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 晨光消息轮询: 列表界面打开时(ListTouchFormActivity.onCreate)在后台线程向推送服务器
 * PushFusion.SERVER_ADDRESS 询问上次收到的消息之后的新消息, 存入 PushDb.
 * 提醒开启时(Settings.System 中 PushConfig.V2_PUSH_NOTIFY_KEY 为1)播报条数并在通知栏提示,
 * 点开进入 PushMsgActivity. 同一时间只询问一次; 没有网络或服务器不通时不做任何事.
 * <p>
 * 请求: POST 表单 device(DeviceFeature 的 JSON), lastid(已收到的最大消息id);
 * 应答: {code:200, result, object:[{id,category,title,content,time}]}.
 */
public class PushTask implements Runnable {
	private static final int NOTIFY_ID = 1;
	private static final String PREFS = "push";
	private static final String LAST_ID = "LastId";

	/**
	 * Guarded by PushTask.class. It is set in the synchronized start and cleared in run's finally,
	 * so at most one request is in flight.
	 */
	private static boolean running = false;

	private final Context context;

	private PushTask(Context context) {
		this.context = context;
	}

	/**
	 * 在后台询问新消息, 立即返回
	 */
	public static synchronized void start(Activity activity) {
		// A negative network type means no connection. Then no thread starts and running stays
		// false.
		if (running || PushFusion.getNetworkType(activity) < 0) {
			return;
		}
		running = true;
		// PushDb finds its file through AppUtils.appContext.
		AppUtils.init(activity);
		// The application context is kept, so the thread does not hold on to the activity.
		new Thread(new PushTask(activity.getApplicationContext()), "PushTask").start();
	}

	@Override
	public void run() {
		try {
			SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			// 0 until a reply has been saved, so the server is asked for every message.
			long lastId = prefs.getLong(LAST_ID, 0);

			DeviceFeature feature = DeviceFeature.getInstance();
			feature.init(context);
			Map<String, String> form = new HashMap<String, String>();
			form.put("device", feature.toJSON());
			form.put("lastid", String.valueOf(lastId));

			HttpRequest request = HttpRequest.post(PushFusion.SERVER_ADDRESS);
			// 10 s to connect and 10 s per read. A timeout ends in the catch below.
			request.connectTimeout(10000);
			request.readTimeout(10000);
			request.form(form);
			// ok() sends the request and is true only for status 200.
			if (!request.ok()) {
				Log.d("[推送]请求返回 " + request.code());
				return;
			}
			DataResponse<List<PushMessage>> response = JSON.parseObject(request.body(),
					new TypeReference<DataResponse<List<PushMessage>>>() {});
			if (response == null || response.getCode() != 200 || PushFusion.isEmpty(response.getObject())) {
				return;
			}

			int count = 0;
			// Read again after the reply, so that what PushMsgActivity saved meanwhile is kept.
			synchronized (PushDb.class) {
				List<PushMessage> messages = PushDb.getContent();
				if (messages == null) {
					messages = new ArrayList<PushMessage>();
				}
				long maxId = lastId;
				for (PushMessage msg : response.getObject()) {
					// Ids not above lastId are dropped, so a reply that repeats old messages adds
					// nothing. For example, lastId 7 and reply ids 8, 9, 5 add two messages and
					// store 9.
					if (msg.getId() > lastId) {
						msg.setReaded(false);
						messages.add(msg);
						maxId = Math.max(maxId, msg.getId());
						count++;
					}
				}
				if (count > 0) {
					PushDb.writeContent(messages);
					prefs.edit().putLong(LAST_ID, maxId).commit();
				}
			}
			Log.d("[推送]新消息 " + count);
			// A missing setting counts as on.
			if (count > 0 && Settings.System.getInt(context.getContentResolver(), PushConfig.V2_PUSH_NOTIFY_KEY,
					PushConfig.getDefaultValue()) == 1) {
				notifyNewMessages(count);
			}
		} catch (Exception e) {
			// No network, no server or a reply that is not understood: try again next time.
			Log.d("[推送]询问失败 " + e);
		} finally {
			// Cleared on every path, including early returns and exceptions, so the next start can
			// run.
			synchronized (PushTask.class) {
				running = false;
			}
		}
	}

	private void notifyNewMessages(int count) {
		final String text = "收到" + count + "条新的晨光消息";
		// Speech and the notification run on the main thread, not on this worker.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				SpeechManager.getInstance().speak(text);
				Intent intent = new Intent(context, PushMsgActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Request code 0 and flags 0 are the same for every call.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
				Notification notification = new Notification.Builder(context)
						.setSmallIcon(android.R.drawable.stat_notify_chat)
						.setContentTitle("晨光消息")
						.setContentText(text)
						.setContentIntent(pendingIntent)
						.setAutoCancel(true)
						.getNotification();
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// A fixed id, so a newer notice replaces the earlier one instead of adding a
				// second.
				nm.notify(NOTIFY_ID, notification);
			}
		});
	}
}
