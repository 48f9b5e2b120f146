package com.elvator.support.app;

/**
 * IAsyncTask that leaves every message to the dialog and ignores a cancel; only
 * doInBackground is left to write.
 */
public abstract class DefaultAsyncTask implements IAsyncTask {

	@Override
	public boolean onSuccess() {
		// Returning false leaves the success and failure messages to the dialog. Override to
		// return true when the task reports the outcome itself.
		return false;
	}

	@Override
	public boolean onFail(int code) {
		return false;
	}

	@Override
	public void onCanceled() {
	}
}
