/*
 * Fetches a task description from a server and caches it, with its version number, in two files on
 * external storage. The parsed result is delivered to a listener on the main thread.
 * doInBackground reads the cached version and uses the cache age and the server's version to
 * decide whether the cached data can be returned. Otherwise it downloads fresh data, rewrites both
 * files and returns it. Failures produce a response with code 1500 and a message rather than null.
 */
package com.elvator.tools.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

public class GetTaskDescAsyncTask extends AsyncTask<GetTaskDescRequest, Void, GetTaskDescResponse> {
	private final File localFile = new File(Environment.getExternalStorageDirectory(), "elvator/autocheckconfiguration.dat"); 
	private final File versionFile = new File(Environment.getExternalStorageDirectory(), "elvator/autocheckconfiguration.ver");
	private final IGetTaskDescRequestListener mListener;
	
	public GetTaskDescAsyncTask(Context context, IGetTaskDescRequestListener listener) {
		mListener = listener;
	}
	
	/**
	 * Returns the body as text, or null on any failure; callers treat null or empty as no
	 * response.
	 */
	private String getHttpResponse(HttpRequestBase request) {
		String response = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
			HttpResponse httpResponse = httpClient.execute(request);
			HttpEntity httpEntity = httpResponse.getEntity();
			response = EntityUtils.toString(httpEntity);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return response;
	}
	
	private int getLastVersionCode(GetTaskDescRequest request) {
		// Stays -1 when the server cannot be reached or its reply cannot be parsed.
		int lastVersion = -1;
		String response = getHttpResponse(request.getVersionRequest());
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject versionObj = JSON.parseObject(response);
				if (versionObj != null) {
					lastVersion = versionObj.getIntValue("result");
					if (localFile.exists()) {
						// A successful version check refreshes the cache's timestamp, which
						// restarts the one-day window checked in doInBackground.
						localFile.setLastModified(System.currentTimeMillis());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lastVersion;
	}
	
	@Override
	protected GetTaskDescResponse doInBackground(GetTaskDescRequest... params) {
		GetTaskDescRequest request = params[0];
		// Stays -1 when the version file is missing or its first line is not a number.
		int localVersion = -1; 
		if (versionFile.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(versionFile));
				String line = reader.readLine();
				reader.close();
				localVersion = Integer.valueOf(line);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		long lastUpdated = localFile.lastModified();
		int lastVersion = 0;
		if (localFile.exists()) {
			// the cached data is trusted without asking the server for one day
			if (System.currentTimeMillis() > lastUpdated &&
					System.currentTimeMillis() - lastUpdated < 86400000) {
				lastVersion = localVersion;
			} else {
				lastVersion = getLastVersionCode(request);
			}
			// Always true for a fresh cache, since both values are then equal. After a version
			// check it compares against the server: local 3 with an unreachable server (-1) still
			// returns the cache, while local 3 with server 5 falls through to a download.
			if (localVersion >= lastVersion) {
				try {
					BufferedReader reader = new BufferedReader(new FileReader(localFile));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					reader.close();
					return JSON.parseObject(sb.toString(), GetTaskDescResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// Asks for the version again unless a positive newer one is already known. This covers a
		// missing cache (lastVersion 0) and a fresh cache that could not be read.
		if (!(lastVersion > 0 && localVersion < lastVersion)) {
			lastVersion = getLastVersionCode(request);
		}
		
		String response = getHttpResponse(request.getDataRequest());
		GetTaskDescResponse descResponse;
		if (!TextUtils.isEmpty(response)) {
			try {
				descResponse = JSON.parseObject(response, GetTaskDescResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
				descResponse = null;
			}
			if (descResponse != null) {
				try {
					if (!localFile.getParentFile().exists()) {
						localFile.getParentFile().mkdirs();
					}
					FileWriter fileWriter = new FileWriter(localFile);
					fileWriter.append(response);
					fileWriter.flush();
					fileWriter.close();
					
					fileWriter = new FileWriter(versionFile);
					// Stores the larger value, so a failed version check (-1) does not replace a
					// known local version.
					fileWriter.append(String.valueOf(Math.max(lastVersion, localVersion)));
					fileWriter.flush();
					fileWriter.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return descResponse;
			} else {
				response = "JSON解析出错";
			}
		} else {
			response = "网络异常！";
		}
		// Reached on an empty body or on JSON that cannot be parsed; the result text says which of
		// the two happened.
		descResponse = new GetTaskDescResponse();
		descResponse.setCode(1500);
		descResponse.setResult(response);
		return descResponse;
	}

	@Override
	protected void onPostExecute(GetTaskDescResponse result) {
		if (mListener != null) {
			mListener.onResult(result);
		}
	}
}
