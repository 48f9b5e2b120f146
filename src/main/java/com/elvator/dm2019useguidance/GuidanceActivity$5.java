/*
 * Shows one spoken instruction text and then moves through the texts that follow it from
 * GuidanceActivity.getGuidanceText, advancing the shared activity.step each time. Each text is
 * shown and spoken with a callback that calls onPromptDone again. This chain continues until
 * getGuidanceText returns null and the dialog closes. Holding the down key over a second and then
 * releasing it jumps to the next text at once.
 */
package com.elvator.dm2019useguidance;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.elvator.common.SpeechManager;
import com.elvator.support.Fusion;

final class GuidanceActivity$5 extends GuidanceDialog {
	private boolean skipRequested;
	final String promptText;
	final GuidanceActivity activity;
	GuidanceActivity$5(GuidanceActivity activity, Activity context, String promptText) {
		super(context);
		this.activity = activity;
		this.promptText = promptText;
	}

	@Override public String optPromptText() {
		return promptText;
	}
	@Override public boolean optPromptCancelable() {
		return false;
	}
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !skipRequested && event.getEventTime() - event.getDownTime() > 1000) {
			skipRequested = true;
			SpeechManager.getInstance().stopSpeaking();
			Fusion.syncTTS("请松手进入下一节");
			return true;
		}
		// Down events of HOME or POWER stop speech, close the dialog and return false, so these
		// keys are not consumed here.
		if(!skipRequested && (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_POWER)) {
			SpeechManager.getInstance().stopSpeaking();
			dismiss();
			return false;
		}
		return true;
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(skipRequested) {
			skipRequested = false;
			onPromptDone();
			return true;
		} else {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				onFlingLeft();
			} else if(keyCode == KeyEvent.KEYCODE_POWER) {
				Intent intent = new Intent("com.android.broadcast.SYSTEM_OPERATION");
				intent.setPackage("com.elvator.dmoption");
				// Releasing POWER sends an intent to another package's service with the extra so
				// set to sleep.
				intent.putExtra("so", "sleep");
				activity.startService(intent);
			}
		}
		return keyCode != KeyEvent.KEYCODE_HOME && keyCode != KeyEvent.KEYCODE_POWER;
	}
	@Override public void onPromptDone() {
		// Example: after the step 4 text ends, step becomes 5, for which getGuidanceText returns
		// null, so the practice ends. Praise is always requested here because each text is reached
		// by finishing the one before it.
		activity.step += 1;
		String guidanceText = GuidanceActivity.getGuidanceText(activity.step, true);
		if(guidanceText == null) {
			Fusion.syncForceTTS("练习结束");
			dismiss();
		} else {
			showPrompt(guidanceText);
			SpeechManager.getInstance().speakWithCallback(guidanceText, new Runnable() {
				@Override public void run() {
					onPromptDone();
				}
			});
		}
	}

}
