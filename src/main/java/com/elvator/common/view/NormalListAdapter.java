package com.elvator.common.view;

import android.content.Context;

import com.elvator.common.ListItem;

import java.util.List;

/**
 * Adapter of the plain (simple mode) list: the same rows as ItemListAdapter, shown by a
 * CommonNormalListView without speech.
 */
public class NormalListAdapter extends ItemListAdapter {
	/**
	 * Adds nothing to ItemListAdapter; the list goes straight to its constructor.
	 */
	public NormalListAdapter(Context context, List<ListItem> list) {
		super(context, list);
	}
}
