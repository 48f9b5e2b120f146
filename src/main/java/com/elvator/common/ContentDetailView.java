package com.elvator.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elvator.common.gesture.GestureHelper;
import com.elvator.common.gesture.TouchAction;
import com.elvator.common.gesture.TouchActionListener;
import com.elvator.support.R;

/**
 * 详细内容界面: shows the text of the "ContentDetail" extra at the "TextSize" extra and reads it
 * aloud. Up/down read line by line, left/right character by character (held down they go on by
 * themselves), the center key reads from the cursor to the end; a call stops the speech.
 */
public class ContentDetailView extends TouchFormActivity {
	/** How long left/right must be held before the characters go on by themselves. */
	static final int LONG_PRESS_DELAY = 800;
	/** Pause between two characters while they go on by themselves. */
	static final int AUTO_SPEAK_INTERVAL = 600;
	
	String content;
	/**
	 * Index into content. It stays between 0 and length-1 while content is non-empty.
	 */
	int cursor = 0;
	/** Set once the left/right key has been held for LONG_PRESS_DELAY, reset on the next press. */
	boolean delayTriggered = false;
	/** 1 walks right, -1 walks left. */
	int step = 1;
	
	final ContentDetailHandler handler = new ContentDetailHandler(this);
	final PhoneCallReceiver callReceiver = new PhoneCallReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_detail_view);
		
		// A missing extra becomes "", so the length checks below never meet null.
		content = getIntent().getStringExtra("ContentDetail");
		if (content == null) {
			content = "";
		}
		TextView tv = (TextView) findViewById(R.id.displayedtext);
		// The default is 20, and setTextSize(float) takes the size in sp.
		tv.setTextSize(getIntent().getIntExtra("TextSize", 20));
		tv.setText(content);
		
		mContextHelpString = getString(R.string.contentdetailview_w) + "," + getString(R.string.content_detail_view_help);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
		filter.addAction("android.intent.action.PHONE_STATE");
		// Registered here and unregistered in onDestroy. The two must stay paired, or
		// unregisterReceiver throws.
		registerReceiver(callReceiver, filter);
		
		GestureHelper gestureHelper = new GestureHelper(this, tv);
		gestureHelper.setup();
		gestureHelper.setGestureListener(3, new TouchActionListener() {
			public final void onTouchActionPerformed(MotionEvent e, TouchAction touchAction) {
				onBackPressed();
			}
		});
		
		SpeechManager.getInstance().speak(content.length() == 0 ? getString(R.string.empty_content) : content);
	}
	
	@Override
	protected void onPause() {
		// A held key whose release goes elsewhere (a call comes in) must not keep the walk going.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(callReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SpeechManager.getInstance().speak("返回");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean leftOrRight = keyCode == getLeftKeyCodeStatic() || keyCode == getRightKeyCodeStatic();
		if (!leftOrRight && keyCode != getUpKeyCodeStatic() && keyCode != getDownKeyCodeStatic()
				&& keyCode != getCenterKeyCode() && keyCode != getEnterKeyCode()) {
			return super.onKeyDown(keyCode, event);
		}
		// With no content, every handled key only says so, once per press, because repeats are
		// ignored.
		if (content.length() == 0) {
			if (event.getRepeatCount() == 0) {
				SpeechManager.getInstance().speakNow(getString(R.string.empty_content));
			}
			return true;
		}
		if (leftOrRight) {
			// The step is taken on key up; a key still down after LONG_PRESS_DELAY starts the
			// automatic walk instead (message 2, then 1 in ContentDetailHandler).
			if (event.getRepeatCount() == 0) {
				step = keyCode == getRightKeyCodeStatic() ? 1 : -1;
				delayTriggered = false;
				handler.sendEmptyMessageDelayed(2, LONG_PRESS_DELAY);
			}
		} else if (keyCode == getUpKeyCodeStatic()) {
			// At the first line the up key chimes and reads that line again.
			int start = lineStart(cursor);
			if (start == 0) {
				SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_TB_CHIME_UP);
				cursor = 0;
			} else {
				// start - 1 is the previous line's newline, e.g. in "ab\ncd" the cursor goes from
				// 3 to 0.
				cursor = lineStart(start - 1);
			}
			speakLine();
		} else if (keyCode == getDownKeyCodeStatic()) {
			int end = content.indexOf('\n', cursor);
			// A trailing newline with nothing after it belongs to the last line, so the key chimes
			// and stays.
			if (end < 0 || end + 1 >= content.length()) {
				SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_TB_CHIME_DOWN);
				cursor = lineStart(cursor);
			} else {
				cursor = end + 1;
			}
			speakLine();
		} else if (event.getRepeatCount() == 0) {
			SpeechManager.getInstance().speakNow(content.substring(cursor));
		}
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == getLeftKeyCodeStatic() || keyCode == getRightKeyCodeStatic()) {
			if (content.length() > 0) {
				// Both messages are removed, so neither a pending start nor a pending step
				// outlives the key.
				handler.removeMessages(2);
				handler.removeMessages(1);
				// Once the automatic walk has run, the release only stops it and takes no extra
				// step.
				if (!delayTriggered) {
					int next = cursor + step;
					// At either end it chimes and speaks the current character again.
					if (next < 0 || next >= content.length()) {
						SpeechManager.getInstance().playEffect(step < 0 ? EffectType.EFFECT_TYPE_TB_CHIME_UP
								: EffectType.EFFECT_TYPE_TB_CHIME_DOWN);
					} else {
						cursor = next;
					}
					speakChar(content.charAt(cursor));
				}
			}
			return true;
		}
		if (keyCode == getUpKeyCodeStatic() || keyCode == getDownKeyCodeStatic()
				|| keyCode == getCenterKeyCode() || keyCode == getEnterKeyCode()) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * The left/right key has been held long enough: the walk starts with the next character.
	 */
	void onDelayTimeout() {
		// The first step of the walk is sent at once. Later steps wait AUTO_SPEAK_INTERVAL.
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Moves the cursor one step in the walking direction and, while a further character
	 * follows, schedules the next step; at the first or last character the walk stops there.
	 */
	void scheduleAutoSpeak() {
		// e.g. "abc" with the cursor at 0 and step 1: the cursor moves to 1 and the next step is
		// scheduled. At 2 the walk stops because 3 is out of range.
		int next = cursor + step;
		if (next >= 0 && next < content.length()) {
			cursor = next;
			next += step;
			if (next >= 0 && next < content.length()) {
				handler.sendEmptyMessageDelayed(1, AUTO_SPEAK_INTERVAL);
			}
		}
	}
	
	void speakChar(char c) {
		String text;
		// Newline is tested before isWhitespace, which would also match it.
		if (c == '\n') {
			text = "换行";
		} else if (Character.isWhitespace(c)) {
			text = "空格";
		} else {
			text = String.valueOf(c);
		}
		SpeechManager.getInstance().speakNow(text);
	}
	
	/**
	 * Speaks the line the cursor is on; the cursor stays at that line's first character.
	 */
	final void speakLine() {
		int end = content.indexOf('\n', cursor);
		String line = content.substring(cursor, end < 0 ? content.length() : end);
		// A line of only whitespace is announced as 空行. Any other line is spoken untrimmed.
		SpeechManager.getInstance().speakNow(line.trim().length() == 0 ? "空行" : line);
	}
	
	final int lineStart(int pos) {
		// Finds a newline strictly before pos, and none gives 0, e.g. in "ab\ncd" lineStart(4) is
		// 3, lineStart(3) is 3 and lineStart(2) is 0.
		return content.lastIndexOf('\n', pos - 1) + 1;
	}
}
