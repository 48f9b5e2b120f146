package com.elvator.common.view;

import android.content.Context;

/**
 * An entry of a spoken list: the text spoken when it is selected, and whether its position number
 * may be spoken with it.
 */
public interface ListViewItem {
	/**
	 * Returns true to keep the position number out of the spoken text.
	 */
	boolean notToReportSerialNum();

	String getCommonSpeakString(Context context);
}
