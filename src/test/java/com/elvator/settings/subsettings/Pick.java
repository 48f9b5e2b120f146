package com.elvator.settings.subsettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elvator.common.ListTouchFormActivity;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The user's choices: a row by its text, a line typed into the input dialog, a picker's answer. */
public final class Pick {
	private Pick() {
	}

	/** Moves down to the row whose text holds the text and presses OK; returns what was spoken on OK. */
	public static List<String> row(ListTouchFormActivity a, String text) {
		// Presses are capped at 80. String.valueOf turns a null text into "null", so the contains
		// check never throws.
		for (int i = 0; i < 80 && !String.valueOf(a.mListView.getSelectedItemText()).contains(text); i++)
			Keys.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// This drops the speech from the moves, so only OK's speech is returned.
		SpeakServiceStandIn.takeSpoken();
		Keys.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		return SpeakServiceStandIn.takeSpoken();
	}

	/** Types the line into the open input dialog and presses the keyboard's done key; returns what was spoken. */
	public static List<String> type(String line) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The field is looked up by the support library's id, so this works only while the latest
		// dialog is that input dialog.
		EditText edit = d.findViewById(com.elvator.support.R.id.name);
		edit.setText(line);
		// The done action submits the line as the keyboard would.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Half a second of looper time lets delayed checks and their speech run.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		return SpeakServiceStandIn.takeSpoken();
	}

	/** Puts a contact into the phone's contacts (the provider's stand-in). */
	public static void contact(Context context, String name, String number) {
		ContentValues v = new ContentValues();
		v.put(Phone.DISPLAY_NAME, name);
		v.put(Phone.NUMBER, number);
		context.getContentResolver().insert(Phone.CONTENT_URI, v);
	}

	/** Runs the picker the activity started for a result, choosing rows by their text, and hands its answer back. */
	public static void picker(Activity a, String... rows) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// The picker is built from the class named in the started intent, with that intent, so it
		// gets the extras the app sent.
		ListTouchFormActivity picker = (ListTouchFormActivity) Robolectric.buildActivity(
				Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent)
				.setup().get();
		// Real sleeps of up to 100 × 10 ms give the background thread up to about 1 s.
		for (int i = 0; i < 100 && picker.mItemList.isEmpty(); i++) { // the app list loads in the background
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		for (String r : rows)
			row(picker, r);
		// The picker's result code and data are delivered to the starter as its activity result.
		shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ShadowLooper.idleMainLooper();
	}
}
