/*
 * Shows a non-cancelable progress dialog while one of two AsyncTasks does the network work, and
 * holds the state those tasks share. The callback, headers and prompt text live here as package
 * fields that the tasks read directly. request and upload store the callback, start a task, then
 * show the dialog; the task dismisses it and calls back when done. Headers and reportResult should
 * be set before request or upload, because the task reads them while it runs.
 */
package com.elvator.support.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvator.common.SpeechManager;
import com.elvator.support.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 网络请求对话框: 在后台发送请求或上传文件, 期间显示进度提示,
 * 完成后通过 INetworkRequestListener 回调并语音提示结果.
 * setHeader 添加的键值对作为表单参数随请求发送.
 */

public class NetworkRequestDialog extends ProgressDialog implements DialogInterface.OnCancelListener
{
	public static final String TITLE = "请稍候";
	public static final int REQUEST_TIMTOUT = 10000;
	public static final int READ_TIMTOUT = 15000;
	/**
	 * 下载或请求完成操作之后的语音提示
	 */
	final String mOnPromptText;
	/**
	 * 是否将请求结果进行强制提示
	 */
	boolean reportResult = false;
	/**
	 * Keys are unique, so a second setHeader with the same key replaces the first value.
	 */
	Map<String, String> headers = new HashMap<String, String>();
	/**
	 * Each request or upload call replaces this. When it is null, the tasks skip every callback
	 * step and speak nothing at the end.
	 */
	protected INetworkRequestListener callback = null;

	public NetworkRequestDialog(Context context, int message)
	{
		this(context, context.getString(message));
	}

	public NetworkRequestDialog(Context context, int message, int prompt, int failprompt)
	{
		this(context, context.getString(message), context.getString(prompt), context.getString(failprompt));
	}

	public NetworkRequestDialog(Context context, String message)
	{
		this(context, message, message, message);
	}

	/**
	 * The dialog is not cancelable by the back key or by an outside touch, so it stays up until a
	 * task dismisses it.
	 */
	public NetworkRequestDialog(Context context, String message, String orPromptText, String failPromptText)
	{
		super(context);
		setTitle(TITLE);
		setMessage(message);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		// Only message becomes the spoken prompt; the tasks prefix it when starting and append a
		// fixed suffix when done.
		mOnPromptText = message;
		setOnCancelListener(this);
	}

	final void printHeaders(Map<String, String> headers)
	{
		for (Map.Entry<String, String> e : headers.entrySet())
		{
			Log.d("[网络]HEAD  " + e.getKey() + ":" + e.getValue());
		}
	}

	final void printReponseHeader(Map<String, List<String>> headers)
	{
		for (Map.Entry<String, List<String>> e : headers.entrySet())
		{
			String key = e.getKey();
			List<String> values = e.getValue();
			for (String v : values)
			{
				Log.d("[网络]HEAD  " + key + ":" + v);
			}
		}
	}

	public boolean handleDownload(File f)
	{
		if (callback != null)
		{
			return callback.handleDownload(f);
		}
		// With no callback, a download counts as handled.
		return true;
	}

	public boolean handleResponse(String resp)
	{
		if (callback != null)
		{
			return callback.handleResponse(resp);
		}
		// With no callback, this returns true, so the request task keeps the 200 status.
		return true;
	}

	/**
	 * 发送网络请求
	 * 
	 * @param url
	 * @param callback
	 */
	public void request(String url, INetworkRequestListener callback)
	{
		this.callback = callback;

		if (Build.VERSION.SDK_INT >= 14)
		{
			// From API 14 each request runs on a fresh cached thread pool instead of the default
			// executor.
			new NetworkRequestDialog$WebRequestTask(this).executeOnExecutor(Executors.newCachedThreadPool(), url);
		}
		else
		{
			new NetworkRequestDialog$WebRequestTask(this).execute(url);
		}
		// show() comes after execute, and execute has already run onPreExecute on this thread
		// before returning.
		show();
	}

	public void setHeader(String key, String value)
	{
		headers.put(key, value);
	}

	public void setReportResult(boolean reportResult)
	{
		this.reportResult = reportResult;
	}

	public void upload(String url, File file, INetworkRequestListener callback)
	{
		this.callback = callback;
		// Upload always uses execute with the platform default executor, unlike request.
		new NetworkRequestDialog$WebUploadTask(this, file).execute(url);
		show();
	}

	@Override
	public void dismiss()
	{
		try
		{
			// Any exception from the platform dismiss is printed and swallowed, so onPostExecute
			// in the tasks still reaches the callbacks.
			super.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (mOnPromptText != null)
		{
			// Every touch event, including each move, repeats the spoken in-progress prompt before
			// normal dispatch.
			SpeechManager.getInstance().speak("正在" + mOnPromptText);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (mOnPromptText != null)
		{
			SpeechManager.getInstance().speak("正在" + mOnPromptText);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
	}

	public boolean isReportResult()
	{
		return reportResult;
	}
}
