/*
 * Result handler for the logout request sent from the personal center. The response code is taken
 * from the parsed JSON. On success and on failure alike, it clears the saved password and token
 * and speaks a message. It then opens the login screen with request code 4232332, which
 * PersonalCenterFragment listens for.
 */
package com.elvator.settings.subsettings;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elvator.settings.OcrLoginActivity;
import com.elvator.settings.bean.User;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.auth.ApiResponse;

final class LogoutTask implements AsyncPostDialog$IAsyncPostTask {
	final PersonalCenterFragment owner;

	LogoutTask(PersonalCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public int handleResponse(String responseString) {
		ApiResponse response = JSON.parseObject(responseString, ApiResponse.class);
		return response.getCode();
	}

	@Override
	public boolean onFail() {
		onSuccess();
		return true;
	}

	@Override
	public boolean onSuccess() {
		owner.user.setPassword(null);
		owner.user.setLastToken(null);
		User.saveUser(owner.user);
		Fusion.syncForceTTS("退出成功!");
		Intent intent = new Intent(owner.mActivity, OcrLoginActivity.class);
		owner.mActivity.startActivityForResult(intent, 4232332);
		return true;
	}
}
