package com.elvator.common.view;

/**
 * The slowing steps of a list fling: starting from a speed in dp per second, each 20 ms frame
 * moves the list by a fiftieth of the current speed, and the speed then drops by a tenth.
 */
final class FlingHelper {
	static final int FRAME_MILLIS = 20;
	private float speed;
	private final float density;

	FlingHelper(int speed, float density) {
		this.speed = speed;
		this.density = density;
	}

	boolean isFinished() {
		// Below 100 dp/s a frame would move the list by less than 2 dp.
		return Math.abs(speed) < 100;
	}

	/**
	 * The pixel offset of the next frame; positive moves the rows down.
	 */
	int nextOffset() {
		// 1000 / FRAME_MILLIS is 50 frames a second; e.g. 1000 dp/s at density 2 moves 40 px, then
		// the speed is 900.
		int offset = (int) (speed / (1000 / FRAME_MILLIS) * density);
		speed = speed * 0.9f;
		return offset;
	}
}
