package com.elvator.common;

import com.elvator.settings.R;

/**
 * Styleable attributes of CommonListView.
 */
public final class StyleableRes {
	public static final int[] commonListView = R.styleable.CommonListView;
	/**
	 * Index of the selected_item_bg attribute within the commonListView array above.
	 */
	public static final int commonListView_selectedBackground = R.styleable.CommonListView_selected_item_bg;
}
