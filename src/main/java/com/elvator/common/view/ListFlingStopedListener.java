package com.elvator.common.view;

import android.view.View;

/**
 * Told when a fling or scroll of the list has come to rest; focusedView is the list.
 */
public interface ListFlingStopedListener {
	/**
	 * The list passes itself, so one listener can serve several lists.
	 */
	void onFlingStoped(View focusedView);
}
