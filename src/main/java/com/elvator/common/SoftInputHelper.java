package com.elvator.common;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 软键盘: whether the soft keyboard should stay hidden.
 */
public final class SoftInputHelper {
	/**
	 * True on a phone whose hardware keys are out, where typing goes through them.
	 */
	public static boolean shouldHideSoftInput(Context context) {
		Configuration config = context.getResources().getConfiguration();
		// Both conditions are required: the device must have hardware keys, and they must be
		// exposed. A closed slide-out keyboard reports hidden, so the soft keyboard is then
		// allowed.
		return config.keyboard != Configuration.KEYBOARD_NOKEYS
				&& config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
	}
}
