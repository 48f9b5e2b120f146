package com.elvator.common.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Gives a key to the selected row of the list when that row takes keys itself (a focusable row).
 */
final class ChildListener implements View.OnKeyListener {
	private final CommonListView listView;

	ChildListener(CommonListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		View child = listView.getSelectedItemView();
		// A missing or non-focusable row leaves the key to the list, since false means not
		// consumed.
		return child != null && child.isFocusable() && child.dispatchKeyEvent(event);
	}
}
