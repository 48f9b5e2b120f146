package com.elvator.common;

import android.view.MotionEvent;

/**
 * 悬停转触摸: under touch exploration the finger arrives as hover events; these are turned into
 * the touch events the gesture code reads. The caller recycles the returned event.
 */
public final class MotionEventHelper {
	public static MotionEvent toTouchEvent(MotionEvent event) {
		// obtain gives a copy, so the incoming event stays unchanged and only the copy needs
		// recycling.
		MotionEvent touch = MotionEvent.obtain(event);
		// Any other action, including one that is already a touch action, is passed on unchanged.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_HOVER_ENTER:
			touch.setAction(MotionEvent.ACTION_DOWN);
			break;
		case MotionEvent.ACTION_HOVER_MOVE:
			touch.setAction(MotionEvent.ACTION_MOVE);
			break;
		case MotionEvent.ACTION_HOVER_EXIT:
			touch.setAction(MotionEvent.ACTION_UP);
			break;
		}
		return touch;
	}

	public static MotionEvent hoverToTouch(MotionEvent event) {
		return toTouchEvent(event);
	}

	public static MotionEvent convertHoverToTouch(MotionEvent event) {
		return toTouchEvent(event);
	}
}
