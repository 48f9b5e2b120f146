package com.elvator.push;

import com.elvator.support.auth.ApiResponse;

/**
 * 服务器的应答: code 与 result 之外, object 中带回请求的数据.
 */
public class DataResponse<T> extends ApiResponse {
	/**
	 * Null when the reply has no object. Its type is set by the TypeReference the caller parses
	 * with.
	 */
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
