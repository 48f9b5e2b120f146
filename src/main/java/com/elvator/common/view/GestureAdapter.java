package com.elvator.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elvator.common.GestureListener;
import com.elvator.common.gesture.GestureEngine;

/**
 * Lets a GestureEngine drive a CommonGestureListView: a drag scrolls the rows (or, while the list
 * has a GestureListener, reports the row under the finger to it), a vertical fling scrolls on
 * with momentum, a tap selects the row under the finger, a double tap clicks the selected row and
 * a long press long-clicks it. Gestures the engine has no listener for go to the list's own.
 */
public class GestureAdapter extends GestureDetector.SimpleOnGestureListener {
	private final CommonGestureListView listView;

	public GestureAdapter(CommonGestureListView listView) {
		this.listView = listView;
	}

	public void attachEngine(GestureEngine engine) {
		engine.setMotionListener(this);
		// The list's own engine must not be its own default listener, or gestures without a
		// listener would loop back into it.
		if (engine != listView.getGestureEngine()) {
			engine.setDefaultListener(listView.getGestureEngine());
		}
		// setup comes last so no touch arrives before the listeners are in place.
		engine.setup();
	}

	private int positionAt(MotionEvent e) {
		return listView.pointToPosition((int) e.getX(), (int) e.getY());
	}

	@Override
	public boolean onDown(MotionEvent e) {
		GestureListener listener = listView.getOnGestureListener();
		if (listener != null) {
			listener.onDown(e.getX(), e.getY());
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		GestureListener listener = listView.getOnGestureListener();
		if (listener != null) {
			// With a GestureListener the drag does not scroll the rows.
			listener.onTouchMove(e2.getX(), e2.getY(), positionAt(e2), true);
			return true;
		}
		// The detector gives the distance back to the previous point; the list wants the finger's
		// movement, horizontal first.
		return listView.scrollByDelta(-(int) distanceX, -(int) distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		GestureListener listener = listView.getOnGestureListener();
		boolean horizontal = Math.abs(velocityX) > Math.abs(velocityY);
		if (listener != null) {
			if (horizontal) {
				if (velocityX > 0) listener.onFlingRight(velocityX);
				else listener.onFlingLeft(velocityX);
			} else {
				if (velocityY > 0) listener.onFlingDown(velocityY);
				else listener.onFlingUp(velocityY);
			}
		} else if (!horizontal) {
			// Horizontal flings without a GestureListener do not move the list; the engine still
			// sends them as TouchActions.
			listView.startFling(velocityY);
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		int position = positionAt(e);
		// pointToPosition gives -1 when the touch is on no row.
		if (position >= 0) {
			listView.selectIfIdle(position);
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Double tap and long press act on the selected row, not the one under the finger.
		listView.highlightSelected();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		listView.longPressSelected();
	}
}
