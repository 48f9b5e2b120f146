package com.elvator.support.net;

import java.io.File;

/**
 * INetworkRequestListener 的默认实现: 请求照常进行(CONTINUE), 应答和下载都接受,
 * 成功与失败都由对话框语音提示. 使用者只覆盖需要的方法.
 */
public class NetworkRequestDefaultListener implements INetworkRequestListener
{
	@Override
	public int prepare(NetworkRequestDialog dlg)
	{
		return CONTINUE;
	}

	@Override
	public int replace()
	{
		return CONTINUE;
	}

	@Override
	public boolean onSuccess()
	{
		// Returning false leaves the spoken success and failure messages to the dialog.
		return false;
	}

	@Override
	public boolean onFail()
	{
		return false;
	}

	@Override
	public boolean handleResponse(String resp)
	{
		// Returning true accepts any response unchecked. Override to parse it, and return false to
		// reject it.
		return true;
	}

	@Override
	public boolean handleDownload(File file)
	{
		return true;
	}
}
