/*
 * Full-screen guidance dialog that shows a prompt in a text switcher and leaves on a tap or a left
 * fling. onCreate inflates the layout, wires the switcher and shows the subclass's prompt. Leaving
 * stops any speech, announces the return and dismisses; a right fling does nothing, and no OK or
 * cancel text is offered.
 */
package com.elvator.dm2019useguidance;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextSwitcher;

import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.app.FullScreenDialog;

/**
 * 自定义的引导对话框
 */
public abstract class GuidanceDialog extends FullScreenDialog {

	TextSwitcher titleSwitcher;
	
	GuidanceDialog(Activity activity) {
		super(activity);
	}

	public final void showPrompt(String prompt) {
		if (null == prompt) {
			return;
		}
		// Removes bracketed markers made of p or n followed by digits, so "[p3]Hello[n12]" is
		// shown as "Hello".
		prompt = prompt.replaceAll("\\[(p|n)\\d+\\]", "");
		titleSwitcher.setText(prompt);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guid_dialog);
		titleSwitcher = (TextSwitcher) findViewById(R.id.title);
		// The dialog itself is the switcher's view factory; it must be set before showPrompt below
		// calls setText, which needs the factory-made child views.
		titleSwitcher.setFactory(this);
		showPrompt(optPromptText());
	}

	public boolean onSingleTapUp(MotionEvent motionEvent) {
		onFlingLeft();
		// Dismissal already happened in onFlingLeft; the tap is reported as not consumed.
		return false;
	}

	public void onFlingLeft() {
		SpeechManager.getInstance().stop();
		SpeechManager.getInstance().speak("返回，引导界面");
		dismiss();
	}

	public void onFlingRight() {
	}

	@Override
	public String optCancelText() {
		return null;
	}

	@Override
	public String optOkText() {
		return null;
	}
}
