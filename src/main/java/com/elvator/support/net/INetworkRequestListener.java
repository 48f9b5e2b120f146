package com.elvator.support.net;

import java.io.File;

public interface INetworkRequestListener
{
	/**
	 * CONTINUE is the only value from prepare or replace that lets the request go on; any other
	 * value ends the task and becomes its result code.
	 */
	public int CONTINUE = -200;
	public int OK = 200;
	public int HANDLE_EXCEPTION = 1000;
	public int NETWORK_EXCEPTION = 1001;
	public int RESPONSE_EXCEPTION = 1002;
	public int RESPONSE_NO_TASK =1003;
	
	/**
	 * 准备阶段,可以在下载或者上传开始前进行对话框显示提示
	 * @param dlg
	 * @return 若希望中断,返回1000，若希望继续执行,则返回CONTINUE
	 */
	int prepare(NetworkRequestDialog dlg);
	/**
	 * 在请求开始前执行用户需要的动作
	 * @return 返回CONTINUE则继续请求,返回其他值则中断请求并以该值作为结果
	 */
	int replace();
	
	/**
	 * 处理完之后的事情, 返回false时由对话框语音提示结果
	 */
	boolean onSuccess();
	/**
	 * Return true when the failure was already handled; false makes the task speak its own failure
	 * message.
	 */
	boolean onFail();
	
	/**
	 * 处理响应, 若处理不正确,则不进行后续操作
	 * @param resp
	 * @return 处理失败返回false
	 */
	boolean handleResponse(String resp);

	/**
	 * 处理下载 若处理不正确,则不进行后续操作
	 * @param file
	 */
	boolean handleDownload(File file);
}
