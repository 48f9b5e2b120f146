package com.elvator.common.view;

/**
 * Told which rows a list shows: INIT_SHOWING when new items are set, ITEM_SHOWING each time the
 * visible range from..to (of total items) changes.
 */
public interface ItemShowingListener {
	int INIT_SHOWING = 0;
	int ITEM_SHOWING = 1;

	/**
	 * state is INIT_SHOWING or ITEM_SHOWING. from and to give the visible rows, counted out of
	 * total.
	 */
	void onItemShowing(int state, int from, int to, int total);
}
