/*
 * Builds the two HTTP requests used to fetch a task description. A GET asks for the current data
 * version, and a POST sends the device's manufacturer, product and three component version codes
 * as a UTF-8 form. Each call creates a new request object.
 */
package com.elvator.tools.tasks;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

public class GetTaskDescRequest implements IPhoneCheckRequest {
	private final TaskDescCommParam mParam;

	public GetTaskDescRequest(TaskDescCommParam param) {
		mParam = param;
	}
	
	@Override
	public HttpRequestBase getDataRequest() {
		HttpPost requestPost = new HttpPost("http://adapter.example/adapter/queryinfo.do");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("manufacture", mParam.getManufacture()));
		params.add(new BasicNameValuePair("product", mParam.getProduct()));
		params.add(new BasicNameValuePair("installerVC", String.valueOf(mParam.getInstallerVersion())));
		params.add(new BasicNameValuePair("settingVC", String.valueOf(mParam.getSettingsVersion())));
		params.add(new BasicNameValuePair("systemManagerVC", String.valueOf(mParam.getSystemManagerVersion())));
		try {
			// UTF-8 is a charset every Java platform must support, so this catch does not run in
			// practice.
			requestPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return requestPost;
	}

	@Override
	public HttpRequestBase getVersionRequest() {
		return new HttpGet("http://adapter.example/adapter/queryversion.do");
	}
}
