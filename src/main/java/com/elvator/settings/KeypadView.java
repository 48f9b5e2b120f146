/*
 * Draws and handles a large 3×4 keypad for entering a phone number, with spoken feedback. The top
 * fifth of the view shows the typed number, and the rest is the grid of keys from
 * PhoneNumberInputActivity.keys. A touch announces the key under the finger, and moving onto
 * another key vibrates and announces again. Lifting the finger presses that key, unless the traced
 * gesture is recognized as going back. The number is kept in the activity's shared phoneNumber
 * buffer, which this view edits and redraws.
 */
package com.elvator.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.elvator.common.AppUtils;
import com.elvator.common.DialogActivity;
import com.elvator.common.EffectType;
import com.elvator.common.MotionEventHelper;
import com.elvator.common.SpeechManager;

final class KeypadView extends View {

	final PhoneNumberInputActivity activity;
	/**
	 * Layout values are recomputed on every onDraw, and hitTest depends on them, so touches are
	 * read correctly only after the first draw.
	 */
	int height;
	int width;
	int viewWidth;
	int keypadWidth;
	int keypadHeight;
	int inputTop;
	float cellWidth;
	float cellHeight;

	private Paint paint = new Paint();
	private Rect keypadRect = null;
	private Rect screenRect = null;
	private boolean touching = false;
	/**
	 * Index of the key under the finger, or -1 when the touch is in the number area above the
	 * keypad.
	 */
	private int selectedKey = -1;

	private int hitTest(float x, float y) {
		// Key index is column + row × 3. With a 720×1000 view, inputTop is 200 and the cells are
		// 240×200, so a touch at (500, 650) gives column 2, row 2, key 8.
		return y > inputTop ? (int) (x / cellWidth) + (int) ((y - inputTop) / cellHeight) * 3 : -1;
	}

	public static void announceKey(int key) {
		// -1 表示触点在输入框区域
		if (key == -1) {
			if (PhoneNumberInputActivity.phoneNumber.length() > 0) {
				SpeechManager.getInstance().speak("您已输入:"
						+ PhoneNumberInputActivity.phoneNumber.toString());
			} else {
				SpeechManager.getInstance().speak("您尚未输入任何内容!");
			}
		} else {
			String keyLabel = PhoneNumberInputActivity.keyLabels[key];
			SpeechManager.getInstance().speak(keyLabel);
		}
	}

	public final void pressKey(int key) {
		if (key >= 0) {
			String k = PhoneNumberInputActivity.keys[key];
			if (k.equals("确定")) {
				// Confirming needs at least 11 characters; the dialog result comes back to the
				// activity with request code 1.
				if (PhoneNumberInputActivity.phoneNumber.length() < 11) {
					Toast.makeText(activity, "输入长度太短,请输入有效的手机号码",
							Toast.LENGTH_LONG).show();
					SpeechManager.getInstance()
							.speak("输入长度太短,请输入有效的手机号码");
				} else {
					Intent intent = new Intent(activity, DialogActivity.class);
					intent.putExtra(
							"PromptString",
							"您购买软件时登记的电话号码为"
									+ PhoneNumberInputActivity.phoneNumber
											.toString() + ", "
									+ "右划确定, 左划返回重新输入!");
					activity.startActivityForResult(intent, 1);
				}
			} else if (k.equalsIgnoreCase("删除")) {
				if (PhoneNumberInputActivity.phoneNumber.length() > 0) {
					// Reads the last character before deleting it so it can be spoken; if the
					// buffer is empty, nothing happens.
					char c = PhoneNumberInputActivity.phoneNumber
							.charAt(PhoneNumberInputActivity.phoneNumber
									.length() - 1);
					PhoneNumberInputActivity.phoneNumber
							.deleteCharAt(PhoneNumberInputActivity.phoneNumber
									.length() - 1);
					SpeechManager.getInstance().speak("删除" + c);
				}
			} else {
				// Key input stops at 15 characters; past that limit, only the too-long warning is
				// shown.
				if (PhoneNumberInputActivity.phoneNumber.length() < 15) {
					PhoneNumberInputActivity.phoneNumber.append(k);
				} else {
					Toast.makeText(activity, "输入长度太长,请输入有效的手机号码",
							Toast.LENGTH_LONG).show();
					SpeechManager.getInstance()
							.speak("输入长度太长,请输入有效的手机号码");
				}
			}
			invalidate();
		}
	}

	public KeypadView(PhoneNumberInputActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = getWidth();
		height = getHeight();
		keypadHeight = (int) (height * 0.8);
		keypadWidth = width;
		inputTop = height - keypadHeight;
		viewWidth = width;
		// keypadWidth / 3 is integer division before conversion to float, so 721 px gives 240 px
		// cells.
		cellWidth = keypadWidth / 3;
		cellHeight = keypadHeight / 4;

		paint.setColor(Color.WHITE);
		// Both rectangles are built on the first draw and reused on later draws.
		if (screenRect == null) {
			screenRect = new Rect(0, 0, SpeechManager.getInstance().getScreenWidth(),
					SpeechManager.getInstance().getScreenHeight());
		}
		canvas.drawRect(screenRect, paint);

		paint.setColor(Color.BLACK);
		if (keypadRect == null) {
			keypadRect = new Rect(0, inputTop, keypadWidth, inputTop
					+ keypadHeight);
		}
		canvas.drawRect(keypadRect, paint);

		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(5);
		float x = 0, y = inputTop;
		float e = inputTop + keypadHeight;
		for (int i = 0; i < 2; i++) {
			x += cellWidth;
			canvas.drawLine(x, y, x, e, paint);
		}
		x = keypadWidth;
		y = inputTop;
		for (int i = 0; i < 3; i++) {
			y += cellHeight;
			canvas.drawLine(0, y, x, y, paint);
		}

		float baseY = inputTop;
		paint.setColor(Color.WHITE);
		paint.setTextSize(40);
		for (int row = 0; row < 4; row++) {
			baseY += cellHeight;
			// Starts one cell to the left so the first += puts column 0 at x = 0.
			float baseX = -cellWidth;
			for (int column = 0; column < 3; column++) {
				baseX += cellWidth;
				String text = PhoneNumberInputActivity.keys[row * 3 + column];
				float m = paint.measureText(text);
				float offsetX = (cellWidth - m) / 2;
				// A label wider than its cell is drawn from a fixed 10 px inset instead of a
				// negative offset.
				if (offsetX < 0) {
					offsetX = 10;
				}
				// The baseline sits (cellHeight − 40) / 2 above the row bottom, which centers text
				// of size 40 vertically.
				canvas.drawText(text, offsetX + baseX, baseY - (cellHeight - 40)
						/ 2, paint);
			}
		}

		paint.setColor(Color.BLACK);
		paint.setTextSize(50);
		paint.setTypeface(Typeface.MONOSPACE);
		String s = PhoneNumberInputActivity.phoneNumber.toString();
		int w = (int) paint.measureText(s);
		y = inputTop;
		// The number is right-aligned 10 px from the edge. With inputTop 200, the baseline is 200
		// − (120 − 50) / 2 = 165.
		canvas.drawText(s, viewWidth - w - 10, y - (int) (((inputTop * 0.6) - 50) / 2), paint);
	}

	@Override
	public final boolean onHoverEvent(MotionEvent event) {
		// The converted event is recycled after use; when hover touch is off, the event is still
		// consumed.
		if (SpeechManager.getInstance().isHoverTouchEnabled(activity)) {
			MotionEvent me = MotionEventHelper.convertHoverToTouch(event);
			boolean result = onTouchEvent(me);
			me.recycle();
			return result;
		} else {
			return true;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// The gesture tracking starts here so that ACTION_UP can recognize the back gesture from
		// the collected points.
		case MotionEvent.ACTION_DOWN:
			activity.prepareForGesture(event);
			touching = true;
			selectedKey = hitTest(event.getX(), event.getY());
			announceKey(selectedKey);
			postInvalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			activity.collectGesture(event);
			if (touching) {
				int k = hitTest(event.getX(), event.getY());
				if (k != selectedKey) {
					selectedKey = k;
					AppUtils.vibrate(activity);
					SpeechManager.getInstance()
							.playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
					announceKey(k);
					postInvalidate();
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			activity.finishGesture(event);
			// 258 为返回手势
			if (AppUtils.recognizeGesture(PhoneNumberInputActivity.points,
					PhoneNumberInputActivity.point2s) == 258) {
				SpeechManager.getInstance().speakNow("返回");
				activity.finish();
			} else {
				touching = false;
				// Keys act on lift, not on press, so the user can slide over keys and hear each
				// one before choosing.
				pressKey(hitTest(event.getX(), event.getY()));
				postInvalidate();
			}
			break;

		default:
			break;
		}
		// Returning true on every action keeps the move and up events coming to this view.
		return true;
	}

}
