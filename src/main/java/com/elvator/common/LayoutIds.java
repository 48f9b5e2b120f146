package com.elvator.common;

import com.elvator.settings.R;

/**
 * Layout ids of the list screens.
 */
public final class LayoutIds {
	/**
	 * Resolved through com.elvator.settings.R, not the support module's R that SelectorWidget
	 * uses.
	 */
	public static final int LAYOUT_LIST = R.layout.list;
	public static final int LAYOUT_NORMAL_LIST = R.layout.normal_list;
}
