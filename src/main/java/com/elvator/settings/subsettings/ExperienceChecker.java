/*
 * Posts a form to a remote market server asking for app versions this device may try, fills the
 * shared apkItems array from the JSON reply, and reports each outcome by a spoken alert through
 * SpeechManager. startCheck stores the activity and a download directory, resets retryCount and
 * starts a thread. retryStartCheck runs the request itself. All state is static, so a later check
 * overwrites what an earlier one stored.
 */
package com.elvator.settings.subsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.DialogActivity;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SettingsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

final public class ExperienceChecker
{
    
	/**
	 * One entry per element of the reply's apks array; if an element fails to parse, that entry
	 * and every later one stay null.
	 */
	static ApkInfo[] apkItems = null;

	static ListTouchFormActivity activity = null;
	static String downloadPath;

	/**
	 * startCheck resets this to 3; retryStartCheck overwrites it with its listMode argument.
	 */
	static int retryCount = 3;

	static Handler messengerHandler = new ExperienceChecker$1();

	static String lastError = null;
	/**
	 * Claims only request code 27 and returns true for it whatever the result; a result of -1
	 * (Activity.RESULT_OK) also starts a new thread, and any other code returns false.
	 */
	public static boolean onResult(int requestCode, int resultCode)
	{
		switch (requestCode)
		{
		case 27:
			if (resultCode == -1)
			{
				new Thread(new ExperienceChecker$7()).start();
			}
			return true;
		default:
			return false;
		}
	}

	static boolean checking = false;

	static String cachedVersion = null;

	/**
	 * Without a network nothing is spoken or changed; otherwise each path ends in exactly one
	 * spoken alert, except a fully parsed non-empty list, which is passed on as message 2 instead.
	 */
	private static void fetchExperienceApks(Context context, int mode)
	{
		boolean hasError = false;
		if (SettingsUtils.checkNetworkAvailable(context, ""))
		{
			int sdkInt = Build.VERSION.SDK_INT;
			// For example, manufacturer A, model B and product C give the key A_B_C.
			String deviceKey = Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.PRODUCT;
			HttpClient client = SettingsUtils.createHttpClient();
			HttpPost post = new HttpPost("http://www.market.example:8080/MarketSite/usermanager/apkexperience.do");
			List<BasicNameValuePair> params = new ArrayList<>();
			String versionNumber = SpeechManager.getInstance().getVersionNumber();
			params.add(new BasicNameValuePair("mode", String.valueOf(mode)));
			params.add(new BasicNameValuePair("vernum", versionNumber));
			String imeiAndMac = SpeechManager.getInstance().getImeiAndMac();
			// A null value or one of 17 characters or fewer sends the text null for both fields; a
			// 32-character value splits at index 15, giving 15 characters to imeinum and 17 to
			// wlanmac.
			if (imeiAndMac != null && imeiAndMac.length() > 17)
			{
				// the last 17 characters hold the WLAN MAC address
				int macStart = imeiAndMac.length() - 17;
				params.add(new BasicNameValuePair("imeinum", imeiAndMac.substring(0, macStart)));
				params.add(new BasicNameValuePair("wlanmac", imeiAndMac.substring(macStart)));
			}
			else
			{
				params.add(new BasicNameValuePair("imeinum", "null"));
				params.add(new BasicNameValuePair("wlanmac", "null"));
			}
			params.add(new BasicNameValuePair("sdkint", String.valueOf(sdkInt)));
			params.add(new BasicNameValuePair("key", deviceKey));
			try
			{
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200)
				{
					String body = EntityUtils.toString(response.getEntity());
					// Bad JSON or a missing key lands in the inner catch, whose alert differs from
					// the one for network or I/O failures caught by the outer catch.
					try
					{
						JSONObject object = new JSONObject(body);
						if (object.getBoolean("success"))
						{
							JSONArray jsonArray = object.getJSONArray("apks");
							if (jsonArray != null && jsonArray.length() > 0)
							{
								int length = jsonArray.length();
								apkItems = new ApkInfo[length];
								for (int i = 0; i < length; i++)
								{
									apkItems[i] = ApkInfoParser.parse(jsonArray.getString(i));
									// Stops at the first element ApkInfoParser cannot parse, so a
									// single bad element blocks the whole update.
									if (apkItems[i] == null)
									{
										SpeechManager.getInstance().speakAlert("获取的数据中存在错误, 无法更新!");
										hasError = true;
										break;
									}
								}
								if (length > 0 && !hasError)
								{
									// prepare runs before the message is sent; Messenger.send
									// delivers message 2 to messengerHandler on that handler's own
									// thread.
									ApkInfoParser.prepare(activity);
									new Messenger(messengerHandler).send(Message.obtain(messengerHandler, 2));
								}
							}
							else
							{
								SpeechManager.getInstance().speakAlert("没有可体验的新版本软件!");
							}
						}
						else
						{
							// Reasons -1 and -2 each have their own alert; any other reason gets a
							// generic retry alert.
							int reason = object.getInt("reason");
							if (reason == -1)
							{
								SpeechManager.getInstance().speakAlert("串号信息为空，无法获取可体验的软件!");
							}
							else if (reason == -2)
							{
								SpeechManager.getInstance().speakAlert("找不到您可以体验的新版本软件!");
							}
							else
							{
								SpeechManager.getInstance().speakAlert("出现异常, 无法获取数据，请稍候再试!");
							}
						}
					}
					catch (Exception e)
					{
						SpeechManager.getInstance().speakAlert("当前没有新软件体验。");
						e.printStackTrace();
					}
				}
				else
				{
					SpeechManager.getInstance().speakAlert("无法连接服务器，请稍候再试!");
				}
			}
			catch (Exception e)
			{
				SpeechManager.getInstance().speakAlert("出现异常, 无法连接服务器，请稍候再试!");
				e.printStackTrace();
			}
			// Reached after success or any caught Exception, so the client's connections are
			// released either way.
			client.getConnectionManager().shutdown();
		}
	}

	public static void startCheck(ListTouchFormActivity activity) {
		// Both fields are set before Thread.start, so the new thread sees them; the path is the
		// storage directory plus a download folder name and a trailing slash.
		ExperienceChecker.activity = activity;
		
		ExperienceChecker.downloadPath = AppUtils.getStorageDir(activity).getAbsolutePath() + "/下载/";
		ExperienceChecker.retryCount = 3;
		
		SpeechManager.getInstance().speakHint("开始检查体验版本");
        
        new Thread(new ExperienceChecker$6()).start();
	}

	/**
	 * Fetches the list again on the calling thread; listMode picks the list's titles (3: the
	 * experience list that startCheck opens).
	 */
	static void retryStartCheck(ListTouchFormActivity activity, int listMode) {
		ExperienceChecker.activity = activity;
		ExperienceChecker.retryCount = listMode;
		lastError = null;
		// Sends mode 0 and leaves downloadPath unchanged; the HTTP call blocks the caller until
		// the server answers or fails.
		fetchExperienceApks(activity, 0);
	}
    
	static int pendingFlag = 0;

	static boolean updated = false;
	static Handler uiHandler = new ExperienceChecker$2();

	static PluginListItem updateListener = null;
	static int[] menuStrings = { 
		R.string.install_app, R.string.view_app };

	static AdapterView.OnItemClickListener itemClickListener = new ExperienceChecker$3();

	static AdapterView.OnItemClickListener clickListener = new ExperienceChecker$5();

	static ItemListLoader loader = new ExperienceChecker$4();
}
