/*
 * Base list screen that binds touch actions on its list. Action code 4 runs the static save hook,
 * and action code 3 runs the overridable exit hook. A long press reads out the selected item. In
 * this class loadSettings, saveSettings and onExit are all empty.
 */
package com.elvator.settings.appsmanager;

import android.os.Bundle;
import android.view.MotionEvent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.common.gesture.OnTouchActionListener;
import com.elvator.common.gesture.TouchAction;

public abstract class ADMListActivity extends ListTouchFormActivity {

	private SpeechManager settings;
	
	protected static void loadSettings() {
	}
	
	protected static void saveSettings() {
	}
	
	protected void onExit() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		settings = SpeechManager.getInstance();

		// The call is qualified with this class, so it always runs ADMListActivity.saveSettings. A
		// static method of the same name in a subclass is hidden, not called.
		mListView.setTouchActionListener(4, new OnTouchActionListener() {
					@Override
					public final void onTouchActionPerformed(
							MotionEvent mv, TouchAction type) {
						ADMListActivity.saveSettings();
					}
				});

		mListView.setTouchActionListener(3, new OnTouchActionListener() {
					@Override
					public final void onTouchActionPerformed(
							MotionEvent mv, TouchAction type) {
						onExit();
					}
				});
		
		mListView.setDefaultTouchActionListener(new OnTouchActionListener() {
			@Override
			public final void onTouchActionPerformed(
					MotionEvent mv, TouchAction type) {
				// LONG_PRESS is the only type handled; every other type leaves the switch without
				// doing anything.
				switch (type) {
				case LONG_PRESS:
					CmdItem item = getSelectedItem();
					// If no item is selected, nothing is reported.
					if (item != null) {
						item.reportByKeyAppearance(ADMListActivity.this);
					}
					break;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
