/*
 * A ListView that keeps its own selection index (selectedPos) apart from the framework's
 * selection, and voices every change through SpeechManager effects and spoken text. The selection
 * is driven by hardware arrow, enter and digit keys, touch drags and flings. Key events go first
 * to a KeyDispatcher and a KeyPressDetector; unhandled ones move the selection by item or by page,
 * and a second press before key-up switches into a scrolling mode that holds back per-item speech
 * until onScrollEnd. Touch entry points do nothing while a key is held and was pressed within the
 * last two seconds. Highlighting swaps row backgrounds and keeps the previous drawable for
 * restoring, and pageSize is recomputed at the first layout after setAdapter.
 */
package com.elvator.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.TouchFormActivity;
import com.elvator.common.AppUtils;
import com.elvator.common.EffectType;
import com.elvator.common.CmdItem;
import com.elvator.common.ColorRes;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.common.StringRes;
import com.elvator.common.StyleableRes;
import com.elvator.device.KeyPressDetector;
import com.elvator.device.OnKeyPressListener;

import java.util.List;

public class CommonListView extends ListView implements OnKeyPressListener {
	/**
	 * Fully transparent placeholder saved as the backup when a row had no background, so restoring
	 * always sets a drawable rather than null.
	 */
	private static final Drawable defaultBackground = new ColorDrawable(0x00000000);
	
	/**
	 * True when the device name matches one of a fixed set, or when the device has number keys. It
	 * enables the digit shortcuts in onKeyTap and the digit hint appended by speakSelected.
	 */
	private static final boolean isSpecialDevice = AppUtils.getDeviceName().equals("NOAIN_NOAIN X7-C_NOAIN_X7-C") || 
			AppUtils.getDeviceName().equals("N11_N11_N11") || AppUtils.getDeviceName().equals("alps_HT-F8_HT-F8") || 
			AppUtils.getDeviceName().equals("alps_HT-F8_full_nx35asm") || AppUtils.getDeviceName().equals("alps_MY-2016_MY-2016") || 
			AppUtils.getDeviceName().equals("alps_DM-2016_DM-2016") || AppUtils.getDeviceName().equals("SPRD_NOAIN F2016_sp9830aef_5m_volte_cmcc") ||
			AppUtils.isNumberKeyDevice();
	/**
	 * Items per page for left/right paging. setAdapter sets it to -1, and the next layout that has
	 * children replaces it with the visible child count.
	 */
	int pageSize = 10;
	private Drawable selectedBackground;
	private Drawable touchBackground;

	/**
	 * Saved by applySelectedBackground and put back by restoreSelectedBackground; non-null means
	 * the pressed background is currently shown.
	 */
	private Drawable backupBackground;
	/**
	 * Saved by highlightItem before it draws the touch background; restored and cleared by
	 * restoreItemBackground.
	 */
	private Drawable itemBackup;
	/**
	 * Adapter position of the selected row, or -1 for none; changes normally go through
	 * setSelectedItem.
	 */
	int selectedPos = -1;
	ScrollTask flingTask;
	
	private KeyDispatcher keyDispatcher;
	private KeyPressDetector keyPressDetector;
	private boolean keyPressed = false;
	private long lastKeyTime = 0;
	private ItemShowingListener itemShowingListener;

	private SpeechProvider speechProvider;
	private SelectionListener selectionListener;
	boolean longPressed = false;
	FlingHelper flingHelper;
	ListFlingStopedListener flingStopListener;
	AdapterView.OnItemLongClickListener itemLongClickListener;

	boolean scrolling = false;
	/**
	 * Arrow presses since the last key-up; the second one starts scrolling mode.
	 */
	private int pressCount = 0;
	/**
	 * Index of the final page; it and lastPageStart are recomputed in onLayout and whenever the
	 * adapter's data changes.
	 */
	int lastPage = 10;

	int lastPageStart = 10;
	/**
	 * Monitor that guards each replacement of token.
	 */
	final Object lock = new byte[0];
	Object token;

	/**
	 * While set, onKeyDown returns false without handling the key; only enableKeys clears it.
	 */
	private boolean keysIgnored = true;
	private final Handler handler = new Handler();
	private Context context;
	private boolean tipEnabled = true;

	public CommonListView(Context context) {
		super(context);
		init(context, null);
	}

	public CommonListView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		init(context, attrs);
	}

	public CommonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	/**
	 * Cleared after an edge chime during scrolling, so edge text is spoken at most once per
	 * scroll; onScrollEnd resets it.
	 */
	boolean allowSpeak = true;
	/**
	 * False while edge text is being spoken; the speech completion callback sets it back.
	 */
	boolean speakIdle = true;
	
	/**
	 * Runs on the next message loop pass after a drag and moves the selection to the top fully
	 * visible row. It first plays a scroll tone whose pitch rises with the old position: item 5 of
	 * 20 gives 5/20 + 0.5 = 0.75.
	 */
	final void postCheckSelection() {
        handler.post(new Runnable() {
	       @Override public void run() {
	           int topPos = getTopVisiblePosition();
	           if (topPos != selectedPos) {
	    	       float pitch = (float) selectedPos / getAdapter().getCount() * 1.0f + 0.5f;
	    	       SpeechManager.getInstance().playEffectWithPitch(EffectType.EFFECT_TYPE_TB_VIEW_SCROLLED_TONE, pitch);
	    	       setSelectedItem(topPos, topPos != selectedPos, false);
	           }
	       }
	    });
	}

	/**
	 * Returns -1 when nothing is selected. Otherwise it returns the first visible position, moved
	 * down by one when that row is clipped at the top or has no child view.
	 */
	final int getTopVisiblePosition() {
	    int firstPosition = -1;
	    if (selectedPos != -1) {
	        firstPosition = getFirstVisiblePosition();
	        View v = getChildAtPosition(firstPosition);
	        if (v == null || v.getTop() < 0) {
	            firstPosition++;
	        }
	    }
	    return firstPosition;
	}

	/**
	 * Backgrounds are resolved only when attributes are supplied. The selected background falls
	 * back to a color resource, and the touch background comes from the current theme. The
	 * selector is always replaced by a default-color drawable.
	 */
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		this.keyDispatcher = new KeyDispatcher();
		this.keyDispatcher.setChildListener(new ChildListener(this));
		this.keyPressDetector = new KeyPressDetector();
		keyPressDetector.setListener(this);
		
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.commonListView);
			
			Resources res = getResources();

			updateTouchBackground();

			Drawable d = a.getDrawable(StyleableRes.commonListView_selectedBackground);
			this.selectedBackground = d == null ? new ColorDrawable(res.getColor(ColorRes.selectedBackground)) : d;

			a.recycle();
		}

		setSelector(new ColorDrawable(getResources().getColor(ColorRes.defaultBackground)));
	}

	/**
	 * Plays the up or down chime according to the flag. It then speaks the provider's edge text,
	 * but only if speech is allowed and no earlier edge text is still playing.
	 */
	private void playChimeAndSpeak(boolean top) {  
		String effectStr = null;  
		if (speechProvider != null) {
			getAdapter().getCount();
			effectStr = speechProvider.getEdgeText();
		}
		if(top) {
        	SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_TB_CHIME_UP);
		} else{
        	SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_TB_CHIME_DOWN);
		}

    	if(allowSpeak && speakIdle) {
			speakIdle = false;

	    	if(effectStr != null) {
	        	SpeechManager.getInstance().speakThen(effectStr, new Runnable() {
					@Override public void run() {
				    	speakIdle = true;
					}});
			} else {
		    	speakIdle =true;
	    	}
	    	
	    	if(scrolling) {
	    		allowSpeak = false;
	    	}
		}
    } 
    
    /**
     * Undoes highlightItem on the given row and tells the adapter the row lost selection. The
     * backup is cleared even when the view is null, which happens when the row is no longer laid
     * out.
     */
    private void restoreItemBackground(final View itemView) {
		if(itemView != null && itemBackup != null) {
			itemView.setBackgroundDrawable(itemBackup);
		}
		itemBackup = null;
		((CommonListAdapter) getAdapter()).onItemDeselected(itemView);
	}

    /**
     * Called on key-up. After paging keys it snaps to the page that holds the selection. After
     * up/down it reselects the same row, which is now spoken because scrolling is off. pressCount
     * is reset in every case.
     */
    private void onScrollEnd(boolean arrow) {
    	if(scrolling) {
			scrolling = false;
			allowSpeak = true;
	    	if(arrow) {
	        	scrollToPage(selectedPos / pageSize);
	    	} else {
	    		setSelectedItem(selectedPos, true, true);
	    	}
        	if(flingStopListener != null) {
        		flingStopListener.onFlingStoped(this);
        	}
		}
    	pressCount = 0;
    }

    // Ends a fling: reselects the top visible item and notifies the stop listener.
    final void endFling() {
    	if (scrolling) {
    		scrolling = false;
    		int pos = getTopVisiblePosition();
    		// setSelectedItem highlights only on a change of position, and a fling skips
    		// highlighting. Unhighlighting the row and clearing selectedPos forces a fresh
    		// highlight and announcement of the same row.
    		if (pos == selectedPos) {
    			restoreItemBackground(getSelectedItemView());
    			selectedPos = -1;
    		}
    		setSelectedItem(pos, true, true);
    		if (flingStopListener != null) {
    			flingStopListener.onFlingStoped(this);
    		}
    	}
    }

	/**
	 * -1 is valid only when there is no adapter or it is empty; otherwise the position must lie in
	 * 0..count-1. Clearing the selection therefore does nothing while items exist.
	 */
	final boolean isValidPosition(int key) {
		Adapter a = getAdapter();
		return (a == null && key == -1) || (a != null && key >= 0 && key < a.getCount())
		        || ((a != null && a.getCount() == 0) && key == -1);
	}

	private void selectPosition(int pos) {
		setSelectedItem(pos, true, true);
		postSelectionScroll(selectedPos);
	}

	/**
	 * Selects the first item of the page and pins it 3 pixels below the top; for example, page 2
	 * with pageSize 10 selects item 20.
	 */
	private void scrollToPage(int page) {
		setSelectedItem(page * pageSize, true, true);
		setSelectionFromTop(selectedPos, 3);
	}

	/**
	 * Converts an adapter position to a child index; gives null when that row is not currently
	 * laid out.
	 */
	final View getChildAtPosition(int pos) {
	    return getChildAt(pos - getFirstVisiblePosition());
	}

	/**
	 * Returns 2 when the last item is fully shown and distY is negative, 1 when the first item is
	 * fully shown and distY is positive, and 0 otherwise.
	 */
	final int getEdgeState(int distY) {
	    boolean atBottom = getLastVisiblePosition() == getAdapter().getCount() - 1;
	    if (atBottom) {
	        View lastChild = getChildAt(getChildCount() - 1);
	        if (lastChild != null && lastChild.getBottom() <= getHeight() && distY < 0) return 2;
	    }
	    boolean atTop = getFirstVisiblePosition() == 0;
	    if (atTop) {
	    	View firstChild = getChildAt(0);
	    	if (firstChild != null && firstChild.getTop() >= 0 && distY > 0)  return 1;
	    }
	    return 0;
	}

	/**
	 * Posted so it runs after pending layout. It acts only when the row lies at or beyond the
	 * first or last visible position, and keeps a 3-pixel margin inside the padding.
	 */
	final void postSelectionScroll(final int pos) {
	    handler.post(new Runnable() {
	        @Override public void run() {
	            int startPos = getFirstVisiblePosition();
	            int endPos = getLastVisiblePosition();
	            if (isValidPosition(pos) && (pos <= startPos || pos >= endPos)) {
	                View v = getChildAtPosition(pos);
	                int topMargin = 3;
	                int bottomMargin = 3;
	                int selectTop = getPaddingTop() + topMargin;
	                int selectBottom = getHeight() - bottomMargin - getPaddingBottom();
	                boolean topVisible = pos >= startPos
	                        && (v == null || (v.getTop() >= selectTop && v.getHeight() <= selectBottom - getPaddingTop()));
	                // A row whose top fits and which lies below the last visible row is first
	                // placed at the bottom edge, and the check is reposted until the row is laid
	                // out. A row that overflows the bottom is aligned to the bottom margin; any
	                // other row is aligned to the top margin.
	                if (topVisible) {
	                    if (pos > endPos) {
	                        setSelectionFromTop(pos, selectBottom);
	                        postSelectionScroll(pos);
	                    }
	                    else if (v.getBottom() > selectBottom) setSelectionFromTop(pos, selectBottom - v.getHeight());
	                }
	                else setSelectionFromTop(pos, selectTop);
	            }
	        }
	    });
	}

	/**
	 * Side effect: an empty adapter also clears the selection.
	 */
	private boolean hasItems() {
		if (getAdapter().getCount() <= 0) {
			setSelectedItem(-1, true, true);
			return false;
		} else {
		    return true;
		}
	}

	/**
	 * Wraps from the last item to the first and plays the edge chime on the wrap. With nothing
	 * selected, (-1 + 1) % count selects item 0.
	 */
	private boolean moveNext() {
	    if (!hasItems()) {
	        return false;
	    } else {
	        int count = getAdapter().getCount();
	        int next = (selectedPos + 1) % count;
	        if(selectedPos == count - 1) {
	        	playChimeAndSpeak(true);
	        }
	        selectPosition(next);
	        return true;
	    }
	}

	/**
	 * Goes from -1 to 0, wraps from 0 to count - 1, and otherwise steps back one; no chime is
	 * played.
	 */
	private boolean movePrev() {
		boolean moved = false;
		if (hasItems()) {
			int count = getAdapter().getCount();
			int prev = 0;
			if (selectedPos > 0) prev = selectedPos - 1;
			if (selectedPos == 0) prev = count - 1;
			selectPosition(prev);
			moved = true;
		}

		return moved;
	}

	/**
	 * Applied only while backupBackground is null, so a second call cannot overwrite the saved
	 * drawable with the pressed one.
	 */
	private void applySelectedBackground() {
		View v = getSelectedItemView();
		if (v != null && backupBackground == null) {
			backupBackground = v.getBackground();
			backupBackground = backupBackground == null ? defaultBackground : backupBackground;
			v.setBackgroundDrawable(selectedBackground);
		}
	}
	
	private void restoreSelectedBackground() {
		View v = getSelectedItemView();
		if (v != null && backupBackground != null) {
			v.setBackgroundDrawable(backupBackground);
		}
		backupBackground = null;
	}

	/**
	 * With no selection it speaks a prompt instead. After the listener runs, the selected row is
	 * scrolled into view again.
	 */
	final void performSelectedClick() {
		if (selectedPos == -1) {
			SpeechManager.getInstance().speak("没有选中项");
		} else {
			EffectType clickEffect = EffectType.EFFECT_TYPE_TB_VIEW_CLICKED;
			SpeechManager.getInstance().playEffect(clickEffect);
			AdapterView.OnItemClickListener listener = getOnItemClickListener();
			if (listener != null) {
			    listener.onItemClick(this, getSelectedItemView(), selectedPos, getAdapter().getItemId(selectedPos));
			    postSelectionScroll(selectedPos);
			}
		}
	}

	/**
	 * Restores the pressed background at once and defers the click to a posted message.
	 */
	final void postSelectedClick() {
        restoreSelectedBackground();
        handler.post(new Runnable() {
            @Override public final void run() {
                performSelectedClick();
            }});
    }
    
	/**
	 * True while a key is down and the last key-down was under 2000 ms ago. Touch entry points
	 * return early in that case.
	 */
	private boolean isKeyRecent() {
		return keyPressed && Math.abs(System.currentTimeMillis() - lastKeyTime) < 2000;
	}
	/**
	 * Does nothing with no selection. A second arrow press before key-up (pressCount 2) enters
	 * scrolling mode, which holds back per-item speech until onScrollEnd.
	 */
	private void countKeyPress() {
	    if (selectedPos == -1) return;
		pressCount++;
		if (!scrolling && isRepeatPress()) {
		    scrolling = true;
		    SpeechManager.getInstance().onScrollStart();
		}
    }

    private boolean isRepeatPress() {
		return pressCount > 1;
	}

	/**
	 * Replaces the shared token with a new object, under lock, on each key, drag and adapter
	 * change, so each input gets a distinct identity.
	 */
	final Object newToken() {
		synchronized (lock) {
			token = new byte[0];
			return token;
		}
	}

	/**
	 * Picks the touch background color from the active list theme; with any other theme the
	 * previous drawable is kept.
	 */
	public final void updateTouchBackground() {
		if(ListTouchFormActivity.LISTTOUCHFORMTHEME == ListTouchFormActivity.LISTTOUCHFORMTHEME_1) {
			touchBackground = new ColorDrawable(getResources().getColor(ColorRes.touchBackgroundTheme1));
		}
		else if(ListTouchFormActivity.LISTTOUCHFORMTHEME == ListTouchFormActivity.LISTTOUCHFORMTHEME_2) {
			touchBackground = new ColorDrawable(getResources().getColor(ColorRes.touchBackgroundTheme2));
		}
	}

	/**
	 * Does nothing while a key is recent. Velocity is converted to density-independent units and
	 * rounded: 3000 at density 2 gives 3000 / 2 + 0.5 = 1500.5, truncated to 1500. scrolling stays
	 * true until endFling or onScrollEnd clears it.
	 */
	public final void startFling(float speedX) {
		if (selectedPos == -1 && getAdapter().getCount() > 0) selectPosition(0);
		if (isKeyRecent())   return;
		scrolling = true;

		SpeechManager.getInstance().onScrollStart();
		float density = getContext().getResources().getDisplayMetrics().density;
		int speed = (int) ((int) speedX / density + 0.5f);
		flingTask = new ScrollTask(this);
		flingTask.execute(new Integer[] { speed });
	}

	/**
	 * Selects from touch; ignored while a key is recent or a scroll is running.
	 */
	public final void selectIfIdle(int pos) {
	    if (isKeyRecent() || scrolling)   return;
	    selectPosition(pos);
    }
	
	//speak: 是否读声音
	//sound：是否播放音效
    public final void setSelectedItem(int pos, boolean speak, boolean sound) {
        // Does nothing for an invalid position. On a change it restores the old row, stores pos,
        // highlights the new row and notifies the listener. The sound, and the speech when not
        // scrolling, happen even when pos is unchanged, and onScrollEnd relies on that.
        int oldPos = selectedPos;
        boolean isScrolling = scrolling;
        SelectionListener listener = selectionListener;
        AppUtils.onUserActivity(context);
		if (isValidPosition(pos)) {
			if (oldPos != pos) {
				boolean selChg = oldPos != -1;
				if (selChg) restoreItemBackground(getSelectedItemView());
				selectedPos = pos;
				if (pos != -1) {
					View selectedView = getSelectedItemView();
					// During key scrolling pressCount exceeds 1, so rows are still highlighted;
					// during a fling they are not, and endFling makes up for it.
					if (!isScrolling || isRepeatPress())	highlightItem(selectedView);
					if (listener != null)  listener.onSelectionChanged();
				}
			}
			if (sound) SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
			if (speak && !scrolling) speakSelected();
		}
    }

    /**
     * Lets the adapter style the row, then saves the row's background (the transparent placeholder
     * if it has none) and draws the touch background.
     */
    final void highlightItem(View selectedView) {
        ((CommonListAdapter)getAdapter()).onItemSelected(getContext(), selectedPos, selectedView);
        if (selectedView != null) {
            itemBackup = selectedView.getBackground();
            itemBackup = itemBackup == null ? defaultBackground : itemBackup;
            selectedView.setBackgroundDrawable(touchBackground);
        }
    }

	public final void setItemShowingListener(ItemShowingListener listener) {
		this.itemShowingListener = listener;
	}
	
	public final void setFlingStopListener(ListFlingStopedListener flingStopListener) {
		this.flingStopListener = flingStopListener;
	}
	
	public final void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}
	
	/**
	 * The ItemListAdapter still has to pass the adapter check in setAdapter.
	 */
	public final void setItems(List<? extends ListItem> items) {
		setAdapter(new ItemListAdapter(getContext(), items));
	}

	/**
	 * Selects item 0 if nothing is selected, then returns false while a key is recent or
	 * deltaCount is 0. At an edge it chimes only when |deltaCount| exceeds |deltaY|; otherwise it
	 * scrolls by deltaCount. Either way the selection then follows the new top row.
	 */
	public final boolean scrollByDelta(int deltaY, int deltaCount) {
        boolean handled = false;
        if (selectedPos == -1 && getAdapter().getCount() > 0) {
            selectPosition(0);
        }
        if (isKeyRecent() || deltaCount == 0)    return false;
        newToken();
        int edgeState = getEdgeState(deltaCount);
        boolean edge = edgeState != 0;
        if (edge) {
            if (Math.abs(deltaCount) > Math.abs(deltaY)) {
                boolean top = edgeState == 1;
                playChimeAndSpeak(top);
            }
        }
        else {
            scrollByOffset(deltaCount);
            handled = true;
        }
        postCheckSelection();
        return handled;
    }

	/**
	 * keyDispatcher gets the first chance at the key. Otherwise up/down step one item, left/right
	 * jump a page, and enter/center shows the pressed background, with the click left to key-up.
	 */
	public final boolean dispatchKeyDown(int keyCode, KeyEvent meta) {
		boolean handled = false;
		newToken();
		keyPressDetector.onKeyDown(keyCode, meta);
	    if (keyDispatcher.onKeyDown(this, keyCode, meta)) {
	    	handled = true;
	    }
	    else {
	    	keyPressed = true;
		    lastKeyTime = System.currentTimeMillis();	
			if (keyCode == TouchFormActivity.getUpKeyCodeStatic()) {
				countKeyPress();
				movePrev();
				handled = true;
			} else if (keyCode == TouchFormActivity.getDownKeyCodeStatic()) {
				countKeyPress();
				moveNext();
				handled = true;
			} else if (keyCode == TouchFormActivity.getLeftKeyCodeStatic()) {
				countKeyPress();
				// With pageSize 10: from item 25, dst is 1 and item 10 is selected. From item 5,
				// dst is -1, so the chime plays and item 0 is selected. From item 0, nothing
				// moves.
				int dst = selectedPos / pageSize - 1;
				if (dst < 0) {
					playChimeAndSpeak(true);
					if (selectedPos != 0) dst = 0;
				}
				if(dst >= 0) {
					scrollToPage(dst);
				}
				handled = true;
			} else if (keyCode == TouchFormActivity.getRightKeyCodeStatic()) {
				countKeyPress();
				// With lastPage 3 and pageSize 10: from item 34, dst is 4, so the chime plays and
				// lastPageStart 30 is selected, unless it already is.
				int dst = selectedPos / pageSize + 1;
				if (dst > lastPage) {
					playChimeAndSpeak(true);
					if (selectedPos != lastPageStart) dst = lastPage;
				}
				if(dst <= lastPage) {
					scrollToPage(dst);
				}
				handled = true;
			} else if (keyCode == TouchFormActivity.getEnterKeyCodeStatic() || 
					keyCode == TouchFormActivity.getCenterKeyCodeStatic()) {
				if (hasItems()) {
				    onScrollEnd(false);
					applySelectedBackground();
				}
				handled = true;
			}
	    }
		return handled;
	}

	public final int getSelectedPosition() {
		return selectedPos;
	}

	/**
	 * Anchors on the first visible row for a positive offset and on the last for a negative one,
	 * and shifts that row's top by offset.
	 */
	protected final void scrollByOffset(int offset) {
		   int firstPos = offset > 0 ? getFirstVisiblePosition() 
		           : getLastVisiblePosition();
		   if (getChildAtPosition(firstPos) != null) {
			   setSelectionFromTop(firstPos, getChildAtPosition(firstPos).getTop() + offset);
		   }
	}

	/**
	 * Clears keyPressed so touch input is accepted again. Up/down end the scroll in place,
	 * left/right snap to the page, and enter/center click unless a long press consumed the key.
	 * Other keys return false.
	 */
	public final boolean dispatchKeyUp(int keyCode, KeyEvent meta) {
		boolean handled = true;
		newToken();
		keyPressDetector.handleKeyUp(keyCode);
	    if(!keyDispatcher.onKeyUp(this, keyCode, meta)) {
	    	keyPressed = false;

	    	if (keyCode == TouchFormActivity.getUpKeyCodeStatic() || 
	    		keyCode == TouchFormActivity.getDownKeyCodeStatic()) {
	    	    onScrollEnd(false);
	    	} else if(keyCode == TouchFormActivity.getLeftKeyCodeStatic() || 
	    	        keyCode == TouchFormActivity.getRightKeyCodeStatic()) {
	    	    onScrollEnd(true);
	    	} else if (keyCode == TouchFormActivity.getEnterKeyCodeStatic() || 
	    	    keyCode == TouchFormActivity.getCenterKeyCodeStatic()) {
	    		if(selectedPos != -1) {
	    		    if (!longPressed) postSelectedClick();
	    		    else restoreSelectedBackground();
	    		}
	    		longPressed = false;
	    	} else {
	    		handled = false;
	    	}
	    }
		return handled;
	}

	public final boolean isScrolling() {
		return scrolling;
	}
	
	public final void clearSelection() {
		setSelectedItem(-1, true, true);
	}
	
	/**
	 * A CmdItem with a touch action runs that action instead of being spoken. With operation tips
	 * on and isSpecialDevice set, the first ten rows get a digit-key hint: row 0 gets 1, row 8
	 * gets 9 and row 9 gets 0, matching onKeyTap.
	 */
	public final void speakSelected() {
		CommonListAdapter a = (CommonListAdapter) getAdapter();
		ListItem item = selectedPos >= 0 && selectedPos < a.getCount() ? (ListItem) a.getListItem(selectedPos) : null;
		boolean handled = false;
		if (item != null && item instanceof CmdItem) {
			CmdItem cmdItem = (CmdItem) item;
			if (cmdItem.iTouchAction != null) {
				cmdItem.iTouchAction.onTouchAction(cmdItem);
				handled = true;
			}
		}
		if (!handled) {
			String str = getSelectedText();
			if (str != null){
				if(SpeechManager.getInstance().getBoolean("AllowReportOperateTipInfo", true) && tipEnabled) {
					if(isSpecialDevice) {
						if(selectedPos < 10) {
				        	int index = selectedPos == 9 ? 0 : selectedPos + 1;
							SpeechManager.getInstance().speak(str + "[p2000]按数字" + index + "键打开");
						}
						else {
					        SpeechManager.getInstance().speak(str);
						}
					}
					else {
						SpeechManager.getInstance().speak(str);
					}
				}
				else {
					SpeechManager.getInstance().speak(str);
				}
			}
		}
	}
	/**
	 * Returns an empty string with nothing selected. The serial number is 1-based: row 2 of 10
	 * formats with 3 and 10. It goes before the text, followed by the separator, or after the text
	 * with the separator leading. It is dropped when the item opts out.
	 */
	public final String getSelectedText() {
	    if (selectedPos == -1)    return "";
	    CommonListAdapter a = (CommonListAdapter) getAdapter();
		boolean isReportSerialNum = SpeechManager.getInstance().isReportSerialNum();
		boolean isReportSerialNumBefore = SpeechManager.getInstance().isReportSerialNumBefore();
		int index = selectedPos;
		int count = a.getCount();
		ListViewItem item = a.getListItem(selectedPos);
		Resources res = getContext().getResources();
		String serialNum = String.format(res.getString(StringRes.serialNumFormat), index + 1, count);
		String serialNumStr = res.getString(StringRes.serialNumPrefix) + serialNum;

		isReportSerialNum = item.notToReportSerialNum() ? false : isReportSerialNum;	
		
		String result = item.getCommonSpeakString(getContext());
		if (result != null) {
			String serialString = res.getString(StringRes.serialSeparator);
			result = isReportSerialNum ?
			    (isReportSerialNumBefore ?
			        serialNumStr + serialString + result :
			        serialString + result + serialNumStr) :
			    result;
		}
		return result;
	}

	@Override
	public View getSelectedView() {
		// Returns the child for this view's own selectedPos, not for the framework's selection.
		return getChildAtPosition(selectedPos);
	}

	/**
	 * Returns 0 unless the selected item is a CmdItem.
	 */
	public final int getCmdStrId() {
		CommonListAdapter a = (CommonListAdapter) getAdapter();
		ListItem item = selectedPos >= 0 && selectedPos < a.getCount() ? (ListItem) a.getListItem(selectedPos) : null;
		if (item != null && item instanceof CmdItem) return ((CmdItem) item).cmdStrId;
		else return 0;
	}

	public final boolean selectNext() {
	    if (isKeyRecent() || scrolling) return false;
	    return moveNext();
	}
	public final boolean selectPrev() {
		if (isKeyRecent() || scrolling) return false;
		return movePrev();
	}
	/**
	 * Removes the pressed background unless input is busy or nothing is selected.
	 */
	public final void cancelSelectedHighlight() {
	    if (isKeyRecent() || scrolling || selectedPos == -1)    return;
	    restoreSelectedBackground();
	}
	/**
	 * Shows the pressed background for 100 ms, then postSelectedClick restores it and clicks.
	 */
	public final void highlightSelected() {
	    if (isKeyRecent() || scrolling) return;
	    if (hasItems()) {
	        applySelectedBackground();
	        handler.postDelayed(new Runnable() {
	            @Override public final void run() {
	                postSelectedClick();
	            }}, 100);
	    }
	}
	/**
	 * The listener's result is stored in longPressed; true makes the next enter/center key-up skip
	 * the click.
	 */
	public final void longPressSelected() {
	    if (isKeyRecent() || scrolling) return;
	    if (hasItems()) {
			restoreSelectedBackground();

			handler.post(new Runnable() {
				@Override public final void run() {
					if (itemLongClickListener != null) {
						long id = getAdapter().getItemId(selectedPos);
						longPressed = itemLongClickListener.onItemLongClick(CommonListView.this, getSelectedItemView(), selectedPos, id);
					}}});
	    }
	}
	public final View getSelectedItemView() {
	    return getChildAtPosition(selectedPos);
	}
	
	public final void enableKeys() {
		keysIgnored = false;
	}

	public final ItemShowingListener getItemShowingListener() {
		return itemShowingListener;
	}
    
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		//得到一页的item数
		if(pageSize < 0 && getChildCount() > 0) {
			pageSize = getChildCount();
			lastPage = (getAdapter().getCount() - 1) / pageSize;
			lastPageStart = lastPage * pageSize;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keysIgnored ? false : dispatchKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyTap(int keyCode) {
		// On flagged devices, digits 1..9 select rows 0..8 and digit 0 selects row 9. The row is
		// clicked only if the selection succeeded; any digit returns true.
		int index = -1;
		if(isSpecialDevice) {
			if(keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
				index = keyCode == KeyEvent.KEYCODE_0 ? 9 : keyCode - KeyEvent.KEYCODE_1;
				selectPosition(index);
				if(selectedPos == index) {
					performSelectedClick();
				}
			}
		}
		return index != -1;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// When keys are ignored, a center key on one specific device name goes to the hosting
		// ListTouchFormActivity if there is one, and is handled here otherwise.
		boolean handled = false;
		if(!keysIgnored) {
			handled = dispatchKeyUp(keyCode, event);
		}
		else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER && 
			"SPRD_NOAIN F2016_sp9830aef_5m_volte_cmcc".equals(AppUtils.getDeviceName())) {
			if(context instanceof ListTouchFormActivity) {
				((ListTouchFormActivity) context).onKeyUp(keyCode, event);
				handled = false;
			}
			else {
				handled = dispatchKeyUp(keyCode, event);
			}
		}
		return handled;
	}
	
	@Override
	public final void setAdapter(ListAdapter adapter) {
		// Accepts only CommonListAdapter or null and otherwise throws IllegalArgumentException.
		// The registered observer recomputes paging and fixes the selection when the data changes.
		if(adapter == null || adapter instanceof CommonListAdapter) {
			newToken();
			super.setAdapter(adapter);
			pageSize = -1;
			selectedPos = -1;
			if(adapter != null) {
				setSelectedItem(-1, true, true);
				((BaseAdapter) adapter).registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						int count = adapter.getCount();
						lastPage = (count - 1) / pageSize;
						lastPageStart = lastPage * pageSize;
						
						if(count == 0) {
							selectedPos = -1;
							clearSelection();
						} else if(selectedPos > --count) {
							selectedPos = -1;
							setSelectedItem(0, false, false);
						}
					}});
			} else {
				setSelectedItem(-1, true, true);
			}
		}
		else {
			throw new IllegalArgumentException();
		}
	}
	
	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		// Stored here instead of being passed to the superclass, so only longPressSelected invokes
		// it.
		itemLongClickListener = listener;
	}
	
	@Override
	public void setOnKeyListener(OnKeyListener listener) {
		// The key listener goes to keyDispatcher, which sees each key before this view's own
		// handling.
		keyDispatcher.setOnKeyListener(listener);
	}
}
