package com.elvator.common.gesture;

import android.content.Context;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Recognises touch gestures on one view (taps, double taps, long presses and flings in four
 * directions) and hands each to the listener registered under its TouchAction id, else to the
 * default listener. A motion listener, when set, also sees the raw detector callbacks (drags,
 * flings with their speed). setup() starts listening to the view's touches.
 */
public class GestureEngine implements View.OnTouchListener, TouchActionListener {
	private final View view;
	private final GestureDetector detector;
	/**
	 * Keyed by TouchAction.id; setting an id again replaces its earlier listener.
	 */
	private final SparseArray<TouchActionListener> listeners = new SparseArray<>();
	private TouchActionListener defaultListener;
	private GestureDetector.SimpleOnGestureListener motionListener;

	public GestureEngine(Context context, View view) {
		this.view = view;
		this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				if (motionListener != null) {
					// The motion listener's return value is ignored; onDown always answers true.
					motionListener.onDown(e);
				}
				// Returning true keeps the rest of the gesture coming to the detector.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Drags reach only the motion listener; without one the detector is told the
				// scroll was not handled.
				return motionListener != null && motionListener.onScroll(e1, e2, distanceX, distanceY);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (motionListener != null) {
					// The motion listener sees the fling before the TouchAction listener does.
					motionListener.onFling(e1, e2, velocityX, velocityY);
				}
				// The larger speed decides the direction; positive x is right, positive y is down.
				TouchAction action;
				// Equal speeds count as vertical, e.g. (500, -500) gives FLING_UP.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					action = velocityX > 0 ? TouchAction.FLING_RIGHT : TouchAction.FLING_LEFT;
				} else {
					action = velocityY > 0 ? TouchAction.FLING_DOWN : TouchAction.FLING_UP;
				}
				onTouchActionPerformed(e2, action);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (motionListener != null) {
					motionListener.onLongPress(e);
				}
				onTouchActionPerformed(e, TouchAction.LONG_PRESS);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Called only once no second tap follows, so a double tap never also reports TAP.
				if (motionListener != null) {
					motionListener.onSingleTapConfirmed(e);
				}
				onTouchActionPerformed(e, TouchAction.TAP);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (motionListener != null) {
					motionListener.onDoubleTap(e);
				}
				onTouchActionPerformed(e, TouchAction.DOUBLE_TAP);
				return true;
			}
		});
	}

	/**
	 * Starts recognising the touches of the view given to the constructor.
	 */
	public void setup() {
		// Replaces any touch listener the view already had.
		view.setOnTouchListener(this);
	}

	public void setGestureListener(int id, TouchActionListener listener) {
		listeners.put(id, listener);
	}

	/**
	 * Receives every gesture that has no listener of its own.
	 */
	public void setDefaultListener(TouchActionListener listener) {
		defaultListener = listener;
	}

	public void setMotionListener(GestureDetector.SimpleOnGestureListener listener) {
		motionListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		detector.onTouchEvent(event);
		// All touches of the view belong to the engine, so the view's own touch handling never
		// runs as well.
		return true;
	}

	/**
	 * Sends a gesture to its listener; an engine can be another engine's default listener.
	 */
	@Override
	public void onTouchActionPerformed(MotionEvent event, TouchAction action) {
		// A per-id listener wins over the default; with neither, the gesture is dropped.
		TouchActionListener listener = listeners.get(action.id, defaultListener);
		if (listener != null) {
			listener.onTouchActionPerformed(event, action);
		}
	}
}
