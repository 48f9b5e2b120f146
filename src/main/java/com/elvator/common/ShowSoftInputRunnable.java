/*
 * Focuses the EditText. Unless SoftInputHelper says the keyboard should stay hidden, it also plays
 * an effect, makes the field focusable in touch mode and asks InputMethodManager to show the
 * keyboard.
 */
package com.elvator.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 唤出软键盘
 */
final class ShowSoftInputRunnable implements Runnable {
	final EditText editText;
	final Context context;
	
	ShowSoftInputRunnable(EditText editText, Context context) {
		this.editText = editText;
		this.context = context;
	}
	
	@Override
	public final void run() {
		// Focus is taken even when the keyboard is to stay hidden.
		if (!editText.hasFocus()) {
			editText.requestFocus();
		}
		if(!SoftInputHelper.shouldHideSoftInput(context)) {
			SpeechManager.getInstance().playEffect(1);
			if (!editText.hasFocus()) {
				editText.requestFocus();
			}
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// showSoftInput acts on a focused view, which is why focus is requested again just
			// above.
			imm.showSoftInput(editText, 0);
		}
	}
}
