package com.elvator.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The plain list of simple mode: an ordinary ListView, moved and clicked the usual Android way
 * and silent.
 */
public class CommonNormalListView extends ListView {
	/**
	 * No overrides: all behaviour is ListView's, with none of CommonListView's speech or key
	 * handling.
	 */
	public CommonNormalListView(Context context) {
		super(context);
	}

	public CommonNormalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonNormalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
