/*
 * Lets the user step through an ordered set of labelled values by scrolling, showing each value in
 * a TextSwitcher and speaking it. The values live in a SparseArray kept sorted by integer key, and
 * indexValue is a position in that order, not a key. setIndexValue turns a key into a position;
 * the scroll handlers move the position and repeat the current value by speech.
 */
package com.elvator.support.app;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.TextSwitcher;

import com.elvator.common.EffectType;
import com.elvator.common.FeedbackUtil;
import com.elvator.common.SpeechManager;
import com.elvator.support.R;

public class NumberPickDialog extends FullScreenDialog {

	private final String promptText;
	private String prefix;
	
	private TextSwitcher mText;
	
	private final SparseArray<String> map;
	/**
	 * A position in map, from 0 to map.size() - 1, which valueAt reads. getIndexValue returns this
	 * position, not the key.
	 */
	private int indexValue = 0;
	
	/**
	 * Keys and labels are the integers from start to end inclusive. For start = 1 and end = 5
	 * there are five entries, and position 2 holds "3".
	 */
	public NumberPickDialog(Context context, String name, int start, int end) {
		super(context);
		promptText = name;
		map = new SparseArray<String>();
		for (int i = start; i <= end; i++) {
			map.put(i, String.valueOf(i));
		}
	}
	
	public NumberPickDialog(Context context, String name, SparseArray<String> map) {
		super(context);
		promptText = name;
		this.map = map;
	}

	private void promptValue() {
		String text = map.valueAt(indexValue);
		mText.setText(text);
		SpeechManager.getInstance().speak(text);
	}

	public int getIndexValue() {
		return indexValue;
	}
	
	public String getPrefix() {
		return prefix;
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_confirm);
		
		mText = (TextSwitcher) findViewById(R.id.title);
		mText.setFactory(this);
		
		String text = map.valueAt(indexValue);
		mText.setText(text);

		compatIceCream(R.id.RelativeLayout);
	}

	@Override
	public void onScrollDown(int distance) {
		SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
		// Clamped at the first position, but the sound, vibration and spoken value still play at
		// the edge.
		if (indexValue > 0) {
			indexValue--;
		}
		FeedbackUtil.vibrate(getContext());
		promptValue();
	}

	@Override
	public void onScrollUp(int distance) {
		SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
		// Clamped at the last position, as the downward scroll is at the first.
		if (indexValue < map.size() - 1) {
			indexValue++;
		}
		
		FeedbackUtil.vibrate(getContext());
		promptValue();
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		promptValue();
		return false;
	}
	
	@Override
	public String optCancelText() {
		return "左划取消";
	}
	
	@Override
	public String optOkText() {
		return "右划确认";
	}
	
	@Override
	public String optPromptText() {
		String numberValue = map.valueAt(indexValue);
		return promptText + ",当前为" + numberValue;
	}
	
	public void setIndexValue(int indexValue) {
		// Takes a key and stores its position. With keys 1 to 5, passing 3 stores position 2.
		this.indexValue = map.indexOfKey(indexValue);
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

}
