package com.elvator.support.app;

/**
 * Work run by an AsyncTaskDialog: doInBackground runs off the UI thread and returns 200 on
 * success; onSuccess and onFail return true when they have reported the outcome themselves.
 */
public interface IAsyncTask {
	/**
	 * Runs off the UI thread, so it must not touch views. 200 means success.
	 */
	Integer doInBackground(AsyncTaskDialog dialog);

	boolean onSuccess();

	boolean onFail(int code);

	void onCanceled();
}
