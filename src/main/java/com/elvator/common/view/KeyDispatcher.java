package com.elvator.common.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Offers a list's keys first to the key listener set on the list, then to the child listener;
 * keys neither takes are handled by the list itself.
 */
final class KeyDispatcher {
	private View.OnKeyListener keyListener;
	private ChildListener childListener;

	void setChildListener(ChildListener listener) {
		childListener = listener;
	}

	void setOnKeyListener(View.OnKeyListener listener) {
		keyListener = listener;
	}

	boolean onKeyDown(View view, int keyCode, KeyEvent event) {
		return dispatch(view, keyCode, event);
	}

	boolean onKeyUp(View view, int keyCode, KeyEvent event) {
		return dispatch(view, keyCode, event);
	}

	private boolean dispatch(View view, int keyCode, KeyEvent event) {
		// The list's key listener goes first and short-circuits: when it returns true, the child
		// listener never sees the key. Key down and key up take the same path, so listeners tell
		// them apart by the event's action.
		return (keyListener != null && keyListener.onKey(view, keyCode, event))
				|| (childListener != null && childListener.onKey(view, keyCode, event));
	}
}
