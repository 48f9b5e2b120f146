/*
 * Provides a phone-number keypad screen driven by hardware keys. Each key press is spoken while
 * the key is down and applied to the KeypadView when it is released. Digit, delete and confirm
 * keys are turned into indexes into the key tables. When a child activity with request code 1
 * returns RESULT_OK, this activity returns the collected number under the "PhoneNumber" extra.
 */
package com.elvator.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;
import com.elvator.common.TouchFormActivity;

public class PhoneNumberInputActivity extends TouchFormActivity {

	/**
	 * Static, so it is reachable without an instance. It is cleared in onCreate so that an earlier
	 * entry doesn't carry over.
	 */
	public static StringBuffer phoneNumber = new StringBuffer();

	// Maps KEYCODE_0..KEYCODE_9 to positions in the key label table
	private int[] keyCodes = new int[] { 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	/**
	 * Index 9 is delete, index 10 is the digit zero and index 11 is confirm. The key handlers
	 * below use these indexes.
	 */
	public static final String[] keys = new String[] { "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "删除", "0", "确定" };

	public static final String[] keyLabels = new String[] { "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "删除", "0", "确定" };

	/**
	 * Holds the key that is currently down, or -1 when no key is down.
	 */
	private int lastKeyCode = -1;

	private KeypadView keyboard = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("PhoneNumber", phoneNumber.toString());
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		keyboard = new KeypadView(this, this);
		setContentView(keyboard);

		phoneNumber.setLength(0);
		
		AppUtils.initActivity(this);
		SpeechManager.getInstance().attach(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Auto-repeat events for a held key skip the announcement and go to the superclass. For
		// example, KEYCODE_5 maps to keyCodes[5] = 4, which is the label "5".
		if (lastKeyCode != keyCode) {
			lastKeyCode = keyCode;
			switch (keyCode) {
			case KeyEvent.KEYCODE_0:
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_2:
			case KeyEvent.KEYCODE_3:
			case KeyEvent.KEYCODE_4:
			case KeyEvent.KEYCODE_5:
			case KeyEvent.KEYCODE_6:
			case KeyEvent.KEYCODE_7:
			case KeyEvent.KEYCODE_8:
			case KeyEvent.KEYCODE_9:
				KeypadView.announceKey(keyCodes[keyCode - KeyEvent.KEYCODE_0]);
				return true;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				KeypadView.announceKey(11);
				return true;
			case KeyEvent.KEYCODE_DEL:
				KeypadView.announceKey(9);
				return true;
			}
		}
		// The menu key is consumed so that no menu opens.
		if (keyCode != KeyEvent.KEYCODE_MENU) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Resets the held key so the next press of the same key is announced again.
		lastKeyCode = -1;
		switch (keyCode) {
		case KeyEvent.KEYCODE_0:
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:
			keyboard.pressKey(keyCodes[keyCode - KeyEvent.KEYCODE_0]);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			keyboard.pressKey(11);
			break;
		case KeyEvent.KEYCODE_DEL:
			keyboard.pressKey(9);
			break;
		default:
			ret = super.onKeyUp(keyCode, event);
			break;
		}
		return ret;
	}

	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	protected void onResume() {
		super.onResume();
		SpeechManager.getInstance().speak("请输入您购买软件时登记的电话号码");
		com.b.a.b.b(this);
	}

}
