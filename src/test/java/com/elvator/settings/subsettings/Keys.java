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
	/**
	 * The class holds only static helpers and is never instantiated.
	 */
	private Keys() {
	}

	/** Starts the app as the launcher would, then opens the rows with these ids, one level after another. */
	static SystemSettingActivity launch(int... rows) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
		// This drains every activity the launch started, so a test's getNextStartedActivity sees
		// only what its own presses start.
		while (shadowOf(a).getNextStartedActivity() != null)
			; // the phone app's screenshot permission screen
		// This drops the launch announcements, so the first open returns only its own OK speech.
		SpeakServiceStandIn.takeSpoken();
		for (int id : rows)
			open(a, id);
		return a;
	}

	/**
	 * This sends a whole press, down then up, and runs the main looper so the key's posted work
	 * has finished before the caller checks.
	 */
	static void press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.idleMainLooper();
	}

	/** Moves down to the row with this id (getFocusedIndex gives the focused row's id) and presses OK; returns what was spoken on OK. */
	static List<String> open(ListTouchFormActivity a, int id) {
		// Presses are capped at 40, so an absent id ends the loop and OK lands on whatever row has
		// focus. A negative selected position means no row has focus yet, so that case always
		// takes another press.
		for (int i = 0; i < 40 && (a.mListView.getSelectedPosition() < 0 || a.mListView.getFocusedIndex() != id); i++)
			press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		SpeakServiceStandIn.takeSpoken();
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		return SpeakServiceStandIn.takeSpoken();
	}

	/**
	 * Whether the text is among those spoken so far or is spoken within 5 s, once a worker thread (a
	 * request to the stand-in server) has had its answer.
	 */
	static boolean heard(String text, List<String> spoken) throws InterruptedException {
		// This allows 100 rounds of 50 ms, the 5 s above. New speech is appended to the caller's
		// list, so that list grows.
		for (int i = 0; i < 100 && !spoken.contains(text); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			spoken.addAll(SpeakServiceStandIn.takeSpoken());
		}
		return spoken.contains(text);
	}

	/** The rows as "title,description". */
	static List<String> rows(ListTouchFormActivity a) {
		List<String> rows = new ArrayList<>();
		for (ListItem item : a.mItemList)
			rows.add(((CmdItem) item).cmdStr + "," + ((CmdItem) item).cmdDes);
		return rows;
	}
}
