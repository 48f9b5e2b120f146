package com.elvator.common.view;

import android.os.AsyncTask;

/**
 * Runs a fling of a CommonListView: moves the rows frame by frame as FlingHelper slows down, and
 * ends the fling when it has run out or a key or drag (a new token) has taken over the list.
 */
final class ScrollTask extends AsyncTask<Integer, Integer, Void> {
	private final CommonListView listView;
	private final Object token;

	ScrollTask(CommonListView listView) {
		this.listView = listView;
		// Taking a new token here makes any earlier fling stale, so its loop stops at its next
		// check.
		this.token = listView.newToken();
	}

	private boolean isCurrent() {
		// The token is compared by identity under listView.lock, because it is replaced on other
		// threads while this loop runs in the background.
		synchronized (listView.lock) {
			return listView.token == token;
		}
	}

	@Override
	protected Void doInBackground(Integer... speeds) {
		FlingHelper helper = new FlingHelper(speeds[0], listView.getResources().getDisplayMetrics().density);
		listView.flingHelper = helper;
		while (!helper.isFinished() && isCurrent()) {
			publishProgress(helper.nextOffset());
			try {
				Thread.sleep(FlingHelper.FRAME_MILLIS);
			} catch (InterruptedException e) {
				break;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... offsets) {
		// Checked again on the UI thread, so a frame queued before a key or drag took over does
		// not move the rows.
		if (isCurrent()) {
			listView.scrollByOffset(offsets[0]);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		listView.flingHelper = null;
		listView.endFling();
	}
}
