package com.elvator.common;

import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the input screens: text fields filled one after another. The center or enter key
 * confirms the focused field (onInputConfirm); back goes to the previous field (onInputBack), and
 * on the first field leaves the screen.
 */
public abstract class InputTouchFormActivity extends TouchFormActivity {
	/**
	 * Fields are walked in the order they were added; the first one added is the one from which
	 * back leaves the screen.
	 */
	private final List<EditText> inputFields = new ArrayList<>();

	protected abstract void onInputConfirm();

	protected abstract void onInputBack();

	protected void addInputField(EditText field) {
		inputFields.add(field);
	}

	/**
	 * Puts the focus in the first field, cursor at its end, unless a field already has it.
	 */
	protected void initInputFields() {
		for (EditText field : inputFields) {
			if (field.hasFocus()) {
				return;
			}
		}
		// With no fields, nothing gets focus and the screen keeps its default focus.
		if (!inputFields.isEmpty()) {
			EditText first = inputFields.get(0);
			first.requestFocus();
			first.setSelection(first.getText().length());
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Taken before the text field sees it, which would otherwise use the key itself.
		int keyCode = event.getKeyCode();
		// Both the down and the up of these keys are consumed, so the field never acts on them.
		// Only the up confirms, so one press, or a held key repeating its down, confirms once.
		if (keyCode == getCenterKeyCode() || keyCode == getEnterKeyCode()) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				onInputConfirm();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		// With no fields, back leaves at once.
		if (inputFields.isEmpty() || inputFields.get(0).hasFocus()) {
			super.onBackPressed();
		} else {
			onInputBack();
		}
	}
}
