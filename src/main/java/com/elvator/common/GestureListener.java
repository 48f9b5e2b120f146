package com.elvator.common;

/**
 * Raw touch callbacks of a CommonGestureListView: coordinates are in the list's own pixels, index
 * is the list position under the finger or -1.
 */
public interface GestureListener {
	void onDown(float xVal, float yVal);

	void onTouchMove(float xVal, float yVal, int index, boolean isHold);

	void onFlingUp(float velocityY);

	void onFlingDown(float velocityY);

	void onFlingLeft(float velocityX);

	void onFlingRight(float velocityX);

	void onFlingStop();

	void onDoubleTouch(boolean isLong, boolean isStart);
}
