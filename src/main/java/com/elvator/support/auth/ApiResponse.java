package com.elvator.support.auth;

/**
 * 服务器的应答: code 为 200 时成功, result 是服务器给出的说明.
 */
public class ApiResponse {
	/**
	 * 200 means success. Any other code is a failure, and result explains it.
	 */
	private int code;
	private String result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
