package com.elvator.tools.tasks;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * The two requests of the adapter server: the task descriptions of this phone and the version of
 * the task data.
 */
public interface IPhoneCheckRequest {
	/**
	 * The reply to this request is read as a GetTaskDescResponse.
	 */
	HttpRequestBase getDataRequest();

	HttpRequestBase getVersionRequest();
}
