package com.elvator.settings.subsettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The user's hand on the keypad: starts the settings app, presses keys, opens rows by their id. */
final class Keys {
	private Keys() {
	}

	static SystemSettingActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
		while (shadowOf(a).getNextStartedActivity() != null)
			; // the phone app's screenshot permission screen
		SpeakServiceStandIn.takeSpoken();
		return a;
	}

	static void press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
	}

	/** Moves down to the row with this id and presses OK; returns what was spoken on OK. */
	static List<String> open(ListTouchFormActivity a, int id) {
		for (int i = 0; i < 40 && a.mListView.getFocusedIndex() != id; i++) // the focused row's id
			press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		SpeakServiceStandIn.takeSpoken();
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		return SpeakServiceStandIn.takeSpoken();
	}

	/** The rows as "title,description". */
	static List<String> rows(ListTouchFormActivity a) {
		List<String> rows = new ArrayList<>();
		for (ListItem item : a.mItemList)
			rows.add(((CmdItem) item).cmdStr + "," + ((CmdItem) item).cmdDes);
		return rows;
	}
}
