package com.elvator.device;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Finds short key presses: fed with every key down and key up, it reports a key as tapped when
 * the same key comes up again without repeats and before the long-press time has passed.
 */
public final class KeyPressDetector {
	private OnKeyPressListener listener;
	private int downKeyCode = KeyEvent.KEYCODE_UNKNOWN;
	private long downTime = 0;
	private boolean held = false;

	public void setListener(OnKeyPressListener listener) {
		this.listener = listener;
	}

	public void onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key down starts a press. Auto-repeats of the same key mark it as held
		// instead.
		if (event.getRepeatCount() == 0) {
			downKeyCode = keyCode;
			downTime = SystemClock.uptimeMillis();
			held = false;
		} else if (keyCode == downKeyCode) {
			// An auto-repeated key down means the key is being held.
			held = true;
		}
	}

	public boolean handleKeyUp(int keyCode) {
		// With a 500 ms long-press timeout, an up after 499 ms is a tap and an up after 500 ms is
		// not.
		boolean tap = keyCode == downKeyCode && !held
				&& SystemClock.uptimeMillis() - downTime < ViewConfiguration.getLongPressTimeout();
		// Reset on every key up, so a second up without a new down is never a tap.
		downKeyCode = KeyEvent.KEYCODE_UNKNOWN;
		// False when no listener is set or the listener declines the tap, so the caller handles
		// the key itself.
		return tap && listener != null && listener.onKeyTap(keyCode);
	}
}
