package com.elvator.tools.tasks;

/**
 * Receives the task descriptions on the main thread when GetTaskDescAsyncTask ends.
 */
public interface IGetTaskDescRequestListener {
	/**
	 * Check for code 200 before reading object.
	 */
	void onResult(GetTaskDescResponse response);
}
