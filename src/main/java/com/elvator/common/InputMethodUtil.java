package com.elvator.common;

import android.widget.EditText;

/**
 * 输入法: brings up the soft keyboard for a text field once the field's window is laid out.
 */
public final class InputMethodUtil {
	public static void showSoftInput(EditText editText) {
		// Posted rather than run now, so a field not yet attached gets the keyboard once it is.
		editText.post(new ShowSoftInputRunnable(editText, editText.getContext()));
	}
}
