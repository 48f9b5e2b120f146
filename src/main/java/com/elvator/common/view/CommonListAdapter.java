package com.elvator.common.view;

import android.content.Context;
import android.view.View;

/**
 * Adapter of a CommonListView: hands out the list entries and is told when a row gets or loses
 * the selection.
 */
public interface CommonListAdapter {
	void onItemSelected(Context context, int position, View view);

	void onItemDeselected(View view);

	/**
	 * Gives the entry at a position from 0 to getCount() - 1.
	 */
	ListViewItem getListItem(int position);

	int getCount();
}
