package com.elvator.support.auth;

import android.content.Context;

import com.elvator.support.app.AsyncTaskDialog;

/**
 * 登录点明云服务之后要做的事(DAuth.loginCloud): runAfter 在后台登录对话框中执行, 返回结果码;
 * postTask 在对话框结束后收到结果码(200 为成功)和令牌或服务器的说明.
 */
public interface IDAuthTask {
	void postTask(Context context, int result, String msg);

	/**
	 * token is the login token. Return 200 for success; the value reaches postTask.
	 */
	int runAfter(Context context, AsyncTaskDialog pd, String token);
}
