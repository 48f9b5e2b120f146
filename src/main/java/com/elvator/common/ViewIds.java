package com.elvator.common;

import com.elvator.settings.R;

/**
 * View ids of the list screens.
 */
public final class ViewIds {
	/**
	 * R.id.list under a name the list screens' code looks it up by.
	 */
	public static final int VIEW_LIST = R.id.list;
}
