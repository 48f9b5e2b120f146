/*
 * Base class for a full-screen dialog that turns swipes, vertical scrolls, taps, hovers and key
 * taps into a yes/no answer with spoken feedback. Touch events go to a GestureDetector built in
 * onCreate, which calls back into onFling, onScroll and onSingleTapUp here. Key presses go through
 * a KeyPressDetector that reports taps to onKeyTap. Confirming and cancelling each speak a phrase,
 * pass true or false to the listener, then dismiss. The swipe thresholds are static, so every
 * instance shares them, and each new dialog resets them from its own display size. Subclasses
 * supply the prompt, cancel and ok texts.
 */
package com.elvator.support.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.elvator.common.MotionEventHelper;
import com.elvator.common.SpeechManager;
import com.elvator.device.KeyPressDetector;
import com.elvator.device.OnKeyPressListener;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.elvator.support.R;

/**
 * 全屏对话框，支持手势与按键操作
 */
public abstract class FullScreenDialog extends Dialog implements
		GestureDetector.OnGestureListener, ViewSwitcher.ViewFactory, OnKeyPressListener {

	public interface onResultListener {
		void onResult(boolean yesOrNo);
	}

	/**
	 * Optional; when it is null, confirm and cancel only speak and dismiss.
	 */
	protected onResultListener listener = null;
	private final KeyPressDetector keyEventObserver = new KeyPressDetector();
	/**
	 * Overwritten in the constructor with one eighth of the screen height; onScroll uses it.
	 */
	protected static float MinYDelta = 100f;
	protected static float MinXDelta = 240;

	protected GestureDetector mGestureDetector;
	/**
	 * Running sums of the scroll distances since the last reset, kept between onScroll calls.
	 */
	private float mScrollDeltaY = 0f;
	private float mScrollDeltaX = 0f;
	private final DisplayMetrics displayMetrics;
	private String cancelText;

	public void onFlingUp() {
	};

	public void onFlingDown() {
	}

	public void onFlingLeft() {
		Log.d("onFlingLeft");
		onBackPressed();
	}

	/**
	 * Swiping right, Enter, D-pad centre and soft-right all end up here as the confirm path.
	 */
	public void onFlingRight() {
		SpeechManager.getInstance().speak(onOkText());
		if (listener != null) {
			listener.onResult(true);
		}
		dismiss();
	}

	public void onScrollUp(int y) {
	}

	public void onScrollDown(int y) {
	}

	protected int textSize = 32;

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@SuppressWarnings("deprecation")
	protected void optTextViewText() {
		TextSwitcher switcher = (TextSwitcher) findViewById(R.id.title);
		switcher.setFactory(this);
		switcher.setText(this.optPromptText());

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// The swipe axis is chosen by dominance. With MinXDelta 270, xDelta 300 and yDelta 100
		// give 300 > 200 and 300 > 270, so it is horizontal; left when the finger ends further
		// left. A diagonal swipe where neither axis is twice the other does nothing.
		float xDelta = Math.abs(e2.getX() - e1.getX());
		float yDelta = Math.abs(e2.getY() - e1.getY());

		if (xDelta > yDelta * 2 && xDelta > MinXDelta) {
			if (e2.getX() < e1.getX()) {
				onFlingLeft();
			} else {
				onFlingRight();
			}
		} else if (yDelta > xDelta * 2 && yDelta > MinXDelta) {
			if (e2.getY() < e1.getY()) {
				onFlingUp();
			} else {
				onFlingDown();
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// GestureDetector reports distance as previous minus current position, so a positive Y sum
		// means the finger moved up.
		mScrollDeltaY += distanceY;
		mScrollDeltaX += distanceX;
		// 如果不是y方向滑动则忽略
		if (2 * Math.abs(mScrollDeltaX) > Math.abs(mScrollDeltaY)) {
			mScrollDeltaX = 0;
			mScrollDeltaY = 0;
			return false;
		}

		// With a screen height of 1920, MinYDelta is 240. Sums of Y 250 and X 50 pass the filter,
		// because 100 ≤ 250, and trigger onScrollDown at e1's x. The sums then reset.
		if (mScrollDeltaY > MinYDelta) {
			onScrollDown((int) e1.getX());
			mScrollDeltaY = 0;
			mScrollDeltaX = 0;
		} else if (mScrollDeltaY < -MinYDelta) {
			onScrollUp((int) e1.getX());
			mScrollDeltaY = 0;
			mScrollDeltaX = 0;
		}
		return false;
	}

	/**
	 * 添加无障碍模式下的悬停处理
	 * 
	 * @param resId id
	 */
	@TargetApi(14)
	protected void compatIceCream(final int resId) {
		// Hover listeners need API 14; on older devices nothing is attached.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			findViewById(resId).setOnHoverListener(new View.OnHoverListener() {
				@Override
				public boolean onHover(View v, MotionEvent event) {
					if (SpeechManager.getInstance().isAccessibilityMode()) {
						// In accessibility mode, a hover is turned into a touch and sent through
						// the gesture detector. The converted event is recycled afterwards.
						// Outside that mode the hover is consumed.
						MotionEvent me = MotionEventHelper.hoverToTouch(event);
						boolean ret = onTouchEvent(me);
						me.recycle();
						return ret;
					}
					return true;
				}
			});
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Fusion.syncTTS(this.optPromptText());
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	public abstract String optPromptText();

	public abstract String optCancelText();

	public abstract String optOkText();

	protected DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public FullScreenDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		// The context must be an Activity, or this cast throws.
		setOwnerActivity((Activity) context);
		displayMetrics = getDisplayMetrics(context);

		// Integer division; for example, 1920 by 1080 pixels gives thresholds of 240 and 270.
		MinYDelta = displayMetrics.heightPixels / 8;
		MinXDelta = displayMetrics.widthPixels / 4;

		this.setCancelable(true);

	}

	public void setCancelText(String text) {
		cancelText = text;
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setTextSize(this.textSize);
		return t;
	}

	@Override
	public void onBackPressed() {
		SpeechManager.getInstance().speak(onCanelText());
		if (listener != null) {
			listener.onResult(false);
		}
		this.dismiss();
	}
	
	protected String onCanelText() {
		// Says "返回" ("back"), followed by any cancel text set through setCancelText.
		return "返回" + (Fusion.isEmpty(cancelText) ? "" : cancelText);
	}

	protected String onOkText() {
		return "确认";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGestureDetector = new GestureDetector(getContext(), this);

		// If the prompt can be interrupted it is just spoken. Otherwise onPromptDone runs once
		// speech finishes.
		if (optPromptCancelable()) {
			SpeechManager.getInstance().speak(optEnteringText());
		} else {
			SpeechManager.getInstance().speakThen(optEnteringText(), new Runnable() {
				@Override
				public void run() {
					onPromptDone();
				}
			});
		}

		// Lets the detector call onKeyTap once onKeyDown and onKeyUp have fed it events.
		keyEventObserver.setListener(this);
	}

	/**
	 * 是否可中断输入，返回true可中断，false不可中断
	 * 
	 * @return 默认返回true
	 */
	public boolean optPromptCancelable() {
		return true;
	}

	/**
	 * 进入时播报的文本
	 * 
	 * @return 默认为提示文本
	 */
	public String optEnteringText() {
		return optPromptText();
	}

	public void onPromptDone() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The detector sees the key before default handling, and the default result is still
		// returned.
		keyEventObserver.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyTap(int code) {
		Log.d(" on key tap :  " + code);
		// The D-pad directions are crossed on purpose to match onScroll: up acts like an upward
		// finger scroll, which is onScrollDown. Position 1 is passed because there is no touch
		// point.
		switch (code) {
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			onFlingRight();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			onScrollDown(1);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			onScrollUp(1);
			break;
		case KeyEvent.KEYCODE_ENTER:
			onFlingRight();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			onFlingRight();
			break;
		case KeyEvent.KEYCODE_MENU:
			// Menu reads out the prompt, then the cancel and ok texts, forcing speech.
			Fusion.syncForceTTS(optPromptText()+optCancelText()+","+optOkText());
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		keyEventObserver.handleKeyUp(keyCode);
		return super.onKeyUp(keyCode, event);
	}

	public void setOnResultListener(onResultListener listener) {
		this.listener = listener;
	}
}
