/*
 * Edits one named extension number in two steps. The user types a name and confirms to move to the
 * value field; confirming a non-empty value saves name and value at the given preset position
 * through SettingsUtils and returns RESULT_OK. Mode 1, the default, starts empty, while mode 2
 * preloads both fields from the stored preset; otherwise the modes differ only in their spoken
 * prompts. Back from the value field returns to the name field.
 */
package com.elvator.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.elvator.common.InputTouchFormActivity;
import com.elvator.common.SpeechManager;

/**
 * 此类用于新建/编辑分机号
 */
public class DialpadEditer extends InputTouchFormActivity {
	/**
	 * Read from the "enter_mode" extra. A value other than 1 or 2 skips prompt setup and success
	 * announcements, but saving still works.
	 */
	private int mode = 1;
	private EditText et_name = null;
	private EditText et_value = null;
	private int position = 0;
	/**
	 * Captured when leaving the name field. Only the value is checked for emptiness, so an empty
	 * name is saved as is.
	 */
	private String name = null;
	private String value = null;
	
	@Override
	protected final void onInputConfirm() {
		// The focused field decides the step: name focused means advance to value, otherwise try
		// to save.
		if (et_name.hasFocus()) {
			name = et_name.getText().toString().trim();
			SpeechManager.getInstance().speakPrompt(getString(R.string.input_value));
			et_value.requestFocus();
			et_value.setSelection(et_value.getText().length());
		} else {
			value = et_value.getText().toString().trim();
			// The value is trimmed first, so input of only spaces counts as empty and keeps the
			// user on this field.
			if (value.length() > 0) {
				SettingsUtils.savePreset(position, name, value);
				if (mode == 1) {
					SpeechManager.getInstance().speakPrompt("分机号设置成功");
				} else if (mode == 2) {
					SpeechManager.getInstance().speakPrompt("分机号修改成功");
				}
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				SpeechManager.getInstance().speakPrompt("分机号内容不能为空，请输入分机号内容");
			}
		}
	}
	
	@Override
	protected final void onInputBack() {
		// Back only acts from the value field. From the name field this method does nothing.
		if (et_value.hasFocus()) {
			et_name.requestFocus();
			name = et_name.getText().toString().trim();
			et_name.setSelection(name.length());
			if(!TextUtils.isEmpty(name)) {
				SpeechManager.getInstance().speak("您已输入" + name + ",请继续输入");
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialpad_setting);
		et_name = (EditText) findViewById(R.id.et_name);
	    et_value = (EditText) findViewById(R.id.et_value);
	    mode = getIntent().getIntExtra("enter_mode", 1);
	    position = getIntent().getIntExtra("enter_position", 0);
		if (mode == 1) {
			mEnterString = getString(R.string.dialpadsettingview) + getString(R.string.input_name);
			mContextHelpString = getString(R.string.dialpadsettingview) + SettingsHelpText.helpText;
		} else if (mode == 2) {
			mEnterString = getString(R.string.dialpadeditview) + getString(R.string.input_name);
			mContextHelpString = getString(R.string.dialpadeditview) + SettingsHelpText.helpText;
			// Position comes from "enter_position" (default 0) and selects which stored preset is
			// loaded and later overwritten.
			et_name.setText(SettingsUtils.getPresetName(position));
			et_value.setText(SettingsUtils.getPresetNewValue(position));
			et_name.requestFocus();
			et_name.setSelection(et_name.getText().length());
		}
		SpeechManager.getInstance().speakPrompt(mEnterString);
		// Fields are registered name first, then value, matching the order onInputConfirm walks
		// through.
		addInputField(et_name);
		addInputField(et_value);

        initInputFields();
	}
}
