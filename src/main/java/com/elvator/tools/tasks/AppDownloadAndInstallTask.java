/*
 * Downloads an app package from a market server in the background and later hands it to the
 * installer. doInBackground first asks the market for a download address by package name, then
 * streams the file to external storage, retrying both steps. onPostExecute records the result on
 * the main thread and deletes the file if the download failed. The caller polls install, which
 * starts installation and runs the given task once the download has succeeded. It speaks a failure
 * message once the task has finished without success, and otherwise returns false so the caller
 * tries again later.
 */
package com.elvator.tools.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;
import com.elvator.settings.bean.MarketApkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AppDownloadAndInstallTask extends AsyncTask<Void, Void, Boolean> {
	private final MarketApkInfo marketApkInfo;
	private final File localFile;
	private String mDownloadUrl;
	/**
	 * Set only in onPostExecute, so install sees success only after the background work has
	 * completed and its result has been delivered.
	 */
	private boolean isDownloadSuccess;
	
	public AppDownloadAndInstallTask(MarketApkInfo apkInfo) {
		marketApkInfo = apkInfo;
		// Only the last path segment of the app name is used, so a name containing slashes still
		// yields a single file directly under the download folder.
		localFile = new File(Environment.getExternalStorageDirectory(), "/下载/" + new File(marketApkInfo.getName()).getName() + ".apk");
	}
	
	private String requestDownloadUrl() {
		// Up to three attempts. The loop also stops as soon as mDownloadUrl is set, so once an
		// address is known no further request is made.
		for (int i = 3; i > 0 && TextUtils.isEmpty(mDownloadUrl); --i) {
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost requestPost = new HttpPost("http://www.market.example:8080/MarketSite/getfullurl.do");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();  
				nameValuePairs.add(new BasicNameValuePair("from", "desktop"));
				nameValuePairs.add(new BasicNameValuePair("package", marketApkInfo.getPname()));
				requestPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpClient.execute(requestPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String response = EntityUtils.toString(httpResponse.getEntity());
					JSONObject jsonObject = JSONObject.parseObject(response);
					String path = jsonObject.getString("filePath");
					String mirror = jsonObject.getString("mirror");
					if (path != null && path.length() > 0) {
						// The reply's mirror prefix is joined with the URL-encoded file path to
						// form the full download address.
						mDownloadUrl = mirror + URLEncoder.encode(path, "utf-8");
						break;
					}
				}
				// Waits three seconds before the next attempt after a non-200 reply or an empty
				// filePath. An exception skips this pause because it jumps straight to the catch.
				Thread.sleep(3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mDownloadUrl;
	}

	private boolean downloadApk(String url) {
		byte[] buffer = new byte[8192];
		// Starting from no file makes the first Range request ask from byte 0.
		if (localFile.exists()) {
			localFile.delete();
		}
		
		for (int retryTimes = 5; retryTimes > 0; retryTimes--) {
			HttpURLConnection conn = null; 
			InputStream is = null; 
			FileOutputStream fos = null; 
			try {  
				URL requestUrl = new URL(url);
				conn = (HttpURLConnection) requestUrl.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(5 * 1000);
				conn.setUseCaches(false);
				// resume after the bytes already written by an earlier attempt
				conn.setRequestProperty("Range", String.format("bytes=%d-", localFile.length()));
				int code = conn.getResponseCode(); 
				// Any status other than 200 or 206 uses up one of the five attempts after a
				// two-second pause.
				if (code != 200 && code != 206) {
					Thread.sleep(2000);
					continue;
				}

				if (!localFile.getParentFile().exists()) {
					localFile.getParentFile().mkdirs(); 
				}
				
				is = conn.getInputStream();
				// Appends only on 206, where the server honoured the Range offset. A 200 reply
				// carries the whole file, so the file is rewritten from its start.
				fos = new FileOutputStream(localFile, code == 206);

				int temp; 
				while ((temp = is.read(buffer)) > 0) {
					fos.write(buffer, 0, temp);
				}

				fos.flush(); 
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		
		return false;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String url = requestDownloadUrl();
		if (!TextUtils.isEmpty(url)) {
			return downloadApk(url);
		}
		return false;
	}

	/**
	 * 安装APP
	 * @return true 已开始安装或已提示下载失败，可以退出任务；false 下载尚未结束
	 */
	public boolean install(Context context, IndependentTask task) {
		if (isDownloadSuccess) {
			AppUtils.installApk(context, localFile);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Once installation has been launched, the follow-up task is reset to loop id 0 and
			// run with the shared speech manager.
			task.setLoopId(0);
			task.execute(SpeechManager.getInstance());
			return true;
		} else {
			if (getStatus() == Status.FINISHED) {
				SpeechManager.getInstance().speak(marketApkInfo.getName() + "下载失败！");
				return true;
			}
		}
		return false;
	}

	public boolean isDownloadTaskStarted() {
		return getStatus() != Status.PENDING;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		isDownloadSuccess = result;
		if (!result) {
			if (localFile.exists()) {
				localFile.delete();
			}
		}
	}
}
