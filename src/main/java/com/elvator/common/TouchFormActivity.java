package com.elvator.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: the keys that move and confirm, the menu key that speaks the
 * screen's help (getContextHelpString), and the finger traces of a touch gesture (points for the
 * first finger, point2s for the second) that AppUtils.recognizeGesture reads.
 */
public abstract class TouchFormActivity extends Activity {
	public Context mContext = this;
	/** The screen's entry prompt. */
	public String mEnterString = null;
	/** Spoken as the screen's help when the menu key is pressed. */
	public String mContextHelpString = null;

	/**
	 * Static, so all screens share one pair of traces, and prepareForGesture on any screen clears
	 * them for all.
	 */
	public static List<PointF> points = new ArrayList<>();
	public static List<PointF> point2s = new ArrayList<>();

	public static int getUpKeyCodeStatic() {
		return KeyEvent.KEYCODE_DPAD_UP;
	}

	public static int getDownKeyCodeStatic() {
		return KeyEvent.KEYCODE_DPAD_DOWN;
	}

	public static int getLeftKeyCodeStatic() {
		return KeyEvent.KEYCODE_DPAD_LEFT;
	}

	public static int getRightKeyCodeStatic() {
		return KeyEvent.KEYCODE_DPAD_RIGHT;
	}

	public static int getEnterKeyCodeStatic() {
		return KeyEvent.KEYCODE_ENTER;
	}

	public static int getCenterKeyCodeStatic() {
		return KeyEvent.KEYCODE_DPAD_CENTER;
	}

	public int getEnterKeyCode() {
		return getEnterKeyCodeStatic();
	}

	public int getCenterKeyCode() {
		return getCenterKeyCodeStatic();
	}

	protected String getContextHelpString() {
		return mContextHelpString != null ? mContextHelpString : "";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed even when there is no help to speak, so Activity.onKeyDown
		// never sees it.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			String help = getContextHelpString();
			if (help != null && help.length() > 0) {
				SpeechManager.getInstance().speak(help);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starts new finger traces at the touch-down point.
	 */
	public void prepareForGesture(MotionEvent event) {
		points.clear();
		point2s.clear();
		addForGesture(event, false);
	}

	/**
	 * Adds the fingers' current positions to the traces; a point equal to the last one is only
	 * added when it ends the gesture.
	 */
	public void addForGesture(MotionEvent event, boolean end) {
		addPoint(points, event.getX(0), event.getY(0), end);
		// Only pointer index 1 feeds point2s; a third or later finger is not traced.
		if (event.getPointerCount() > 1) {
			addPoint(point2s, event.getX(1), event.getY(1), end);
		}
	}

	private static void addPoint(List<PointF> trace, float x, float y, boolean end) {
		PointF last = trace.isEmpty() ? null : trace.get(trace.size() - 1);
		// Repeated events at the same spot add nothing, but the end point is always kept; e.g.
		// down (5,5), move (5,5), up (5,5) gives two points.
		if (end || last == null || last.x != x || last.y != y) {
			trace.add(new PointF(x, y));
		}
	}

	public void collectGesture(MotionEvent event) {
		addForGesture(event, false);
	}

	public void finishGesture(MotionEvent event) {
		addForGesture(event, true);
	}
}
