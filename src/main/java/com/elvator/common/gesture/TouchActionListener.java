package com.elvator.common.gesture;

import android.view.MotionEvent;

/**
 * Receives a recognised touch gesture together with the event that completed it.
 */
public interface TouchActionListener {
	/**
	 * For flings event is the last touch; for taps, double taps and long presses it is a down
	 * event.
	 */
	void onTouchActionPerformed(MotionEvent event, TouchAction action);
}
