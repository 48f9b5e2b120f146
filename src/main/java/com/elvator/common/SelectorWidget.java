package com.elvator.common;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvator.common.gesture.GestureHelper;
import com.elvator.common.gesture.TouchAction;
import com.elvator.common.gesture.TouchActionListener;
import com.elvator.support.R;

/**
 * 数值调节界面: "Selectors" counters, counter i running from "StartValue<i>" to "EndValue<i>",
 * starting at "CurrentValue<i>" and announced with "CounterPrompt<i>". Up/down change the
 * current counter, left/right switch counters, the center key goes on to the next counter and
 * on the last one returns every value as "SelectResult<i>" with RESULT_OK; back cancels.
 * "NextValueWithLimit" stops at the ends instead of wrapping around. While the value changes,
 * "SpecialForVoiceSpeed/Volume/Pitch" speak it at that speed/volume/pitch, and
 * "SpecialForVoiceSize" (stream "SpecialForStreamType") and "specialForVoiceVolumeInCall" (music
 * stream) set the stream volume to it, which the caller restores on cancel.
 */
public class SelectorWidget extends TouchFormActivity {
	int[] startValues;
	int[] endValues;
	int[] values;
	String[] prompts;
	/** Index of the counter being set. */
	int current = 0;
	boolean withLimit;
	/** Speech tag that makes the value heard at its own speed, volume or pitch, or null. */
	String voiceTag;
	/** Stream whose volume follows the value, or -1. */
	int streamType = -1;
	AudioManager audioManager;
	TextView textView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectwidget);
		
		Intent intent = getIntent();
		// Without "Selectors" there is one counter.
		int count = intent.getIntExtra("Selectors", 1);
		startValues = new int[count];
		endValues = new int[count];
		values = new int[count];
		prompts = new String[count];
		for (int i = 0; i < count; i++) {
			// Extra keys are 1-based: counter 0 reads "StartValue1", "EndValue1" and so on.
			startValues[i] = intent.getIntExtra("StartValue" + (i + 1), 0);
			endValues[i] = intent.getIntExtra("EndValue" + (i + 1), 0);
			// Clamped into the range. With 0..15, a current value of 20 becomes 15, and a missing
			// one becomes 0. If the end lies below the start, the start wins.
			values[i] = Math.max(startValues[i], Math.min(endValues[i], intent.getIntExtra("CurrentValue" + (i + 1), startValues[i])));
			prompts[i] = intent.getStringExtra("CounterPrompt" + (i + 1));
			// A missing prompt becomes "" so the text does not show "null".
			if (prompts[i] == null) {
				prompts[i] = "";
			}
		}
		withLimit = intent.getBooleanExtra("NextValueWithLimit", false);
		// Only one tag is used: speed wins over volume, and volume wins over pitch.
		if (intent.getBooleanExtra("SpecialForVoiceSpeed", false)) {
			voiceTag = "[s%d]";
		} else if (intent.getBooleanExtra("SpecialForVoiceVolume", false)) {
			voiceTag = "[v%d]";
		} else if (intent.getBooleanExtra("SpecialForVoicePitch", false)) {
			voiceTag = "[t%d]";
		}
		if (intent.getBooleanExtra("SpecialForVoiceSize", false)) {
			// The value is used directly as the volume index, so the counter's range should match
			// the stream's.
			streamType = intent.getIntExtra("SpecialForStreamType", AudioManager.STREAM_MUSIC);
		} else if (intent.getBooleanExtra("specialForVoiceVolumeInCall", false)) {
			streamType = AudioManager.STREAM_MUSIC;
		}
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		textView = (TextView) findViewById(R.id.text);
		View layout = findViewById(R.id.linearlayout);
		mContextHelpString = "数值调节界面,上下键调节数值," + (count > 1 ? "左右键切换调节项," : "") + "确认键确定,返回键取消";
		
		GestureHelper gestureHelper = new GestureHelper(this, layout);
		gestureHelper.setup();
		// Gesture 4 confirms like the center key, and gesture 3 backs out like the back key.
		gestureHelper.setGestureListener(4, new TouchActionListener() {
			public final void onTouchActionPerformed(MotionEvent e, TouchAction touchAction) {
				confirm();
			}
		});
		gestureHelper.setGestureListener(3, new TouchActionListener() {
			public final void onTouchActionPerformed(MotionEvent e, TouchAction touchAction) {
				onBackPressed();
			}
		});
		
		// The volume is set before the first announcement, so that announcement is already heard
		// at the shown value.
		applyValue();
		speakCounter();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == getUpKeyCodeStatic() || keyCode == getDownKeyCodeStatic()) {
			int delta = keyCode == getUpKeyCodeStatic() ? 1 : -1;
			int value = values[current] + delta;
			// Without a limit, the value wraps around. With 0..15, up from 15 gives 0 and down
			// from 0 gives 15.
			if (value > endValues[current] || value < startValues[current]) {
				if (withLimit) {
					// With a limit, the value stays as it is and only the max/min message is
					// spoken.
					SpeechManager.getInstance().speakNow(getString(delta > 0 ? R.string.cp_has_been_max : R.string.cp_has_been_min));
					return true;
				}
				value = delta > 0 ? startValues[current] : endValues[current];
			}
			values[current] = value;
			applyValue();
			SpeechManager.getInstance().speakNow(valueText());
			return true;
		}
		if (keyCode == getLeftKeyCodeStatic() || keyCode == getRightKeyCodeStatic()) {
			if (values.length > 1) {
				// Adding length - 1 steps back by one without going negative. With 3 counters,
				// left from 0 gives 2.
				current = (current + (keyCode == getRightKeyCodeStatic() ? 1 : values.length - 1)) % values.length;
				applyValue();
				speakCounter();
			}
			return true;
		}
		if (keyCode == getCenterKeyCode() || keyCode == getEnterKeyCode()) {
			// The down is swallowed so the up alone confirms, once per press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == getCenterKeyCode() || keyCode == getEnterKeyCode()) {
			confirm();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Goes on to the next counter; after the last one returns all values.
	 */
	final void confirm() {
		// Confirm does not wrap: it only moves forward, and on the last counter it returns.
		if (current < values.length - 1) {
			current++;
			applyValue();
			speakCounter();
			return;
		}
		Intent result = new Intent();
		for (int i = 0; i < values.length; i++) {
			// Result keys are 1-based, like the input keys.
			result.putExtra("SelectResult" + (i + 1), values[i]);
		}
		setResult(Activity.RESULT_OK, result);
		finish();
	}
	
	/**
	 * Shows the current counter and lets the stream volume follow it.
	 */
	final void applyValue() {
		// The leading comma is dropped for display only; speakCounter still speaks the prompt with
		// it.
		textView.setText(prompts[current].replaceFirst("^,", "") + values[current]);
		if (streamType >= 0) {
			// Flags 0: the volume changes without a volume panel or a sound.
			audioManager.setStreamVolume(streamType, values[current], 0);
		}
	}
	
	final void speakCounter() {
		SpeechManager.getInstance().speak(prompts[current] + valueText());
	}
	
	final String valueText() {
		String text = String.valueOf(values[current]);
		// The tag takes the value and precedes it. With the speed tag and value 5, the text is
		// "[s5]5".
		return voiceTag == null ? text : String.format(voiceTag, values[current]) + text;
	}
}
