package com.elvator.device;

/**
 * Receives short key presses found by KeyPressDetector.
 */
public interface OnKeyPressListener {
	/**
	 * Called when keyCode was pressed and released again without being held.
	 */
	boolean onKeyTap(int keyCode);
}
