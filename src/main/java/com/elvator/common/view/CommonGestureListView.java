package com.elvator.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.elvator.common.GestureListener;
import com.elvator.common.ListItem;
import com.elvator.common.gesture.GestureEngine;
import com.elvator.common.gesture.OnTouchActionListener;
import com.elvator.common.gesture.TouchActionListener;

import java.util.List;

/**
 * The spoken list of the list screens: a CommonListView that also takes touch gestures through
 * its own GestureEngine, with listeners per gesture id, and tells an ItemShowingListener which
 * rows it shows. The other names here are the ones the screens call the list's methods by.
 */
public class CommonGestureListView extends CommonListView {
	private GestureEngine gestureEngine;
	private GestureListener gestureListener;
	private int shownFrom = -1;
	private int shownTo = -1;

	public CommonGestureListView(Context context) {
		super(context);
		initGestures(context);
	}

	public CommonGestureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures(context);
	}

	public CommonGestureListView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initGestures(context);
	}

	private void initGestures(Context context) {
		// The engine must be stored before attachEngine runs: it then sees its own engine and does
		// not make it its own default listener, which would recurse.
		gestureEngine = new GestureEngine(context, this);
		new GestureAdapter(this).attachEngine(gestureEngine);
	}

	public final GestureEngine getGestureEngine() {
		return gestureEngine;
	}

	public final void setGestureListener(int id, TouchActionListener listener) {
		gestureEngine.setGestureListener(id, listener);
	}

	public final void setTouchActionListener(int id, OnTouchActionListener listener) {
		// The same as setGestureListener; OnTouchActionListener is only a second name for the
		// type.
		setGestureListener(id, listener);
	}

	public final void setDefaultTouchActionListener(OnTouchActionListener listener) {
		gestureEngine.setDefaultListener(listener);
	}

	public final GestureListener getOnGestureListener() {
		return gestureListener;
	}

	public final void setOnGestureListener(GestureListener listener) {
		gestureListener = listener;
	}

	public final void selectItem(int pos, boolean speak, boolean sound) {
		setSelectedItem(pos, speak, sound);
	}

	public final String getSelectedItemText() {
		return getSelectedText();
	}

	public final int getCurrentItem() {
		return getSelectedPosition();
	}

	/**
	 * The string id of the selected command item, 0 when none; it keys the item's help text.
	 */
	public final int getFocusedIndex() {
		return getCmdStrId();
	}

	public final int getHelpKey() {
		// The same value as getFocusedIndex.
		return getCmdStrId();
	}

	/**
	 * Takes up the current theme's touch highlight.
	 */
	public final void refreshItems() {
		updateTouchBackground();
	}

	public final void setOnFlingStopedListener(ListFlingStopedListener listener) {
		setFlingStopListener(listener);
	}

	public final boolean handleKeyDown(int keyCode, KeyEvent event) {
		return dispatchKeyDown(keyCode, event);
	}

	public final boolean handleKeyUp(int keyCode, KeyEvent event) {
		return dispatchKeyUp(keyCode, event);
	}

	public final void setOnItemShowingListener(ItemShowingListener listener) {
		setItemShowingListener(listener);
	}

	public final void setItemList(List<ListItem> items) {
		setItems(items);
		// Cleared so the next layout reports the visible rows even if they equal the old range.
		shownFrom = -1;
		shownTo = -1;
		ItemShowingListener listener = getItemShowingListener();
		if (listener != null) {
			// INIT_SHOWING gives only the new count; from and to are 0 since no layout has run
			// yet.
			listener.onItemShowing(ItemShowingListener.INIT_SHOWING, 0, 0, items.size());
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Each change of the visible rows is reported once.
		ItemShowingListener listener = getItemShowingListener();
		int from = getFirstVisiblePosition();
		int to = getLastVisiblePosition();
		// The range is stored only when reported, so the first layout with both a listener and an
		// adapter always reports.
		if (listener != null && getAdapter() != null && (from != shownFrom || to != shownTo)) {
			shownFrom = from;
			shownTo = to;
			listener.onItemShowing(ItemShowingListener.ITEM_SHOWING, from, to, getAdapter().getCount());
		}
	}
}
