package com.elvator.common.gesture;

/**
 * Touch gestures recognised by GestureEngine; id is the number a listener is registered under
 * with setGestureListener (3 = left fling, 4 = right fling, 20 = single tap).
 */
public enum TouchAction {
	/**
	 * Listeners register by these numbers, so changing one moves its listeners to another gesture.
	 */
	FLING_UP(1),
	FLING_DOWN(2),
	FLING_LEFT(3),
	FLING_RIGHT(4),
	DOUBLE_TAP(17),
	LONG_PRESS(18),
	TAP(20);

	public final int id;

	TouchAction(int id) {
		this.id = id;
	}
}
