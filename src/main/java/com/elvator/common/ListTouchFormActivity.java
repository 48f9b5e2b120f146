/*
 * Base activity for a list screen that is driven by speech and touch. It keeps a stack of list
 * levels as ListPageConfig entries and shows the top level's items in a single list view.
 * Subclasses push a level with notifyNewLevelEnter and pop with notifyBackToPreviousLevel; both
 * rebuild mItemList through setData. In simple mode a plain CommonNormalListView with a
 * NormalListAdapter is used. Otherwise a CommonGestureListView handles keys, flings, the beginner
 * touch gesture, the skin theme read in onResume and spoken announcements through SpeechManager.
 * The push and pop methods change mCurrentLevel and mLevelList together, so level n reads its
 * config at index n - 1.
 */
package com.elvator.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnHoverListener;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;

import com.elvator.common.view.BackgroundHelper;
import com.elvator.common.view.CommonGestureListView;
import com.elvator.common.view.CommonNormalListView;
import com.elvator.common.view.ItemShowingListener;
import com.elvator.common.view.ListFlingStopedListener;
import com.elvator.common.view.NormalListAdapter;
import com.elvator.push.PushTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base whose subclasses fill the list either through setData directly or through level
 * configs passed to notifyNewLevelEnter.
 */
@TargetApi(15)
public abstract class ListTouchFormActivity extends TouchFormActivity {

    /**
     * Looked up from the layout only in simple mode, so it stays null in the other mode.
     */
    public CommonNormalListView mNormalListView;
    /**
     * In simple mode this is an unattached instance, so code that calls mListView does not hit
     * null.
     */
    public CommonGestureListView mListView;
    /**
     * Read back from whichever list view setData filled; notifyThemeChange uses it to redraw rows
     * after a skin change.
     */
    public BaseAdapter mListAdapter;
    protected String mPrefixStr = null;
    protected String mSuffixStr = null;
    /* ******************** 皮肤控制(start) ******************** */
    // 默认的皮肤
    private int mCurrentListTouchFormTheme = LISTTOUCHFORMTHEME_1;
    // 当前控件未使用监听机制获取皮肤, 使用 notifyThemeChange 方法通知更新皮肤
    public static int LISTTOUCHFORMTHEME_1 = 1;
    /**
     * These are non-final statics compared with ==, and the setting value read in
     * notifyThemeChange is matched against them.
     */
    public static int LISTTOUCHFORMTHEME_2 = 2;
    // 当前生效的皮肤
    public static int LISTTOUCHFORMTHEME = LISTTOUCHFORMTHEME_1;
    /* ******************** 皮肤控制(end) ******************** */

    @Override
    protected String getContextHelpString() {
	// Help lookup order is: empty in simple mode, then the current level's own text, then the
	// bottom level (index 0), then mContextHelpString, then the fixed default.
	if (ModeHelper.isSimpleMode())
	    return "";
	if (mCurrentLevel > 0) {
	    // 如果当前多级列表页面的某级独立设置了帮助信息,则返回独立设置的帮助信息
	    if (mLevelList.size() > mCurrentLevel - 1) {
		ListPageConfig tempConfig = mLevelList
			.get(mCurrentLevel - 1);
		if (tempConfig.contextHelpString != null) {
		    return tempConfig.contextHelpString;
		}
	    }
	    // 如果当前级无独立帮助信息, 由于多级列表页面实际上是同一个页面不同的数据源,程序会获取最底层的列表数据的帮助信息
	    if (mLevelList.size() > 0) {
		// Example: at level 3, if the config at index 2 has no help text, the help of the first
		// pushed config is returned.
		ListPageConfig tempConfig = mLevelList.get(0);
		if (tempConfig.contextHelpString != null) {
		    return tempConfig.contextHelpString;
		}
	    }
	}
	// 如果多级列表页面所有级都没有独立设置帮助信息,则返回setContextHelpString或使用默认帮助信息
	if (mContextHelpString != null) {
	    return mContextHelpString;
	}
	// Reached when nothing above is set, including at level 0 with mContextHelpString null.
	return "此界面尚未提供帮助信息";
    }

    // 获取当前级的监听器
    public OnItemClickListener getCurrentLevelListener() {
	// Needs mCurrentLevel >= 1; at level 0 this calls get(-1), which throws
	// IndexOutOfBoundsException.
	return mLevelList.get(mCurrentLevel - 1).listener;
    }

    /**
     * The selected item of the list when it is a command item, else null.
     */
    public CmdItem getSelectedItem() {
	int pos = mListView.getSelectedPosition();
	// A selection outside mItemList, including -1 for no selection, gives null instead of
	// throwing.
	ListItem item = pos >= 0 && pos < mItemList.size() ? mItemList.get(pos) : null;
	return item instanceof CmdItem ? (CmdItem) item : null;
    }

    /*******************************************************************************************************************
     * list 触觉通知相关代码
     ******************************************************************************************************************/

    public void listReportTemplate(int a, int b, int total, String prefix,
				   String suffix) {
        // Only prefix, suffix and the item count are spoken, and a, b and total are not read.
        // Example: 5 items with prefix "菜单" and suffix "项" announce "菜单,共5项".
        SpeechManager.getInstance().announce(ListTouchFormActivity.this, prefix + ",共"
		+ mItemList.size() + suffix);
    }

    /**
     * setData clears and refills this same list object, which is then handed to the list view or
     * to the NormalListAdapter.
     */
    public List<ListItem> mItemList = new ArrayList<>();

    // 仅更新现在需要变动的item。
    protected void updateItems(int current, int totalitem) {

    }

    /**
     * Created once on first need and then reused, so repeated showing callbacks do not allocate
     * new listeners.
     */
    public GestureListener gestureListener = null;

    /**
     * Acts only in beginner mode with skin 2 active, and it skips INIT_SHOWING and empty lists. It
     * then installs a gesture listener so that dragging a finger over rows moves the selection.
     */
    ItemShowingListener onItemShowingListener = new ItemShowingListener() {
	@Override
	public void onItemShowing(final int state, final int from, final int to, final int total) {
	    if (ModeHelper.isBeginnerMode()) {
		if (state == INIT_SHOWING || total <= 0)
		    return;
		boolean enableTouch = LISTTOUCHFORMTHEME == LISTTOUCHFORMTHEME_2;
		if (enableTouch) {
		    if (gestureListener == null) {
			gestureListener = new GestureListener() {
			    public void onDown(float xVal, float yVal) {}
			    public void onTouchMove(float xVal, float yVal, int index, boolean isHold) {
				// Index -1 means no row is under the finger. Skipping the row that is already
				// selected avoids re-selecting it on every move event.
				if (index >= 0 && index != mListView.getSelectedPosition()) {
				    mListView.selectItem(index, isHold, true);
				}
			    }
			    public void onFlingUp(float velocityY) {}
			    public void onFlingRight(float velocityX) {}
			    public void onFlingLeft(float velocityX) {}
			    public void onFlingDown(float velocityY) {}
			    public void onFlingStop() {}
			    public void onDoubleTouch(boolean isLong, boolean isStart) {}
			};
		    }
		    // A gesture listener that is already set is kept, so this never replaces one installed
		    // elsewhere.
		    if (mListView.getOnGestureListener() == null)
			mListView.setOnGestureListener(gestureListener);
		}
	    }
	}
    };

    /**
     * 0 means no level has been entered yet; the push and pop methods keep it in step with
     * mLevelList.
     */
    public int mCurrentLevel = 0;
    protected ArrayList<String> mEnterStrList = new ArrayList<>();
    protected ArrayList<String> mContextHelpStrList = new ArrayList<>();
    public ArrayList<ListPageConfig> mLevelList = new ArrayList<>();
    /**
     * When true, onResume runs postOnCreate, which speaks the entry prompt.
     */
    public boolean ifPlayEnterStringOnResume = true;

    /**
     * Read only in non-simple onCreate, so setmListLayout must be called before this class's
     * onCreate reaches setContentView.
     */
    private int mListLayout = LayoutIds.LAYOUT_LIST;
    protected final void setmListLayout(int mListLayout) {
	this.mListLayout = mListLayout;
    }

    public void notifyNewLevelEnter(ListTouchFormActivity activity,
				    ListPageConfig config) {
        // Pushes a level whose items carry no TouchActionListener.
        notifyNewLevelEnter(activity, config, null);
    }

    /**
     * The same ListTouchFormActivity object holds both the level stack and the list. activity only
     * decides which activity receives setData.
     */
    public void notifyNewLevelEnter(ListTouchFormActivity activity,
				    ListPageConfig config, TouchActionListener iTouchActionListener) {
        // Simple mode pushes the level and binds data but does not save the scroll position or
        // speak.
        if (ModeHelper.isSimpleMode()) {
            mCurrentLevel++;
            mLevelList.add(config);
            if (config.idsPrepareEnter != null) {
                config.idsPrepareEnter.doSomethingWithItemList();
            }
            // Same check as the one explained further down: idsPrepareEnter may already have moved
            // the stack, and then this config must not be bound.
            if (mLevelList.indexOf(config) != mCurrentLevel - 1) return;
            if (config.ids != null) {
                activity.setData(activity.mContext, config.ids, config.descriptionStrIds,
                        config.listener, iTouchActionListener);
            } else {
                activity.setData(activity.mContext, null, null, config.listener, iTouchActionListener);

            }
            return;
        }
        // Before pushing, record the selected row and its pixel offset from the top on the current
        // level, so that going back can restore the view.
        if (mCurrentLevel > 0) {
            ListPageConfig lastConfig = mLevelList.get(mCurrentLevel - 1);
            lastConfig.savedItemIndex = mListView.getSelectedPosition();
            View selectedView = mListView.getSelectedItemView();
            if (selectedView != null) {
                lastConfig.savedDistanceFromTop = selectedView.getTop();
            }
        }
        mCurrentLevel++;
        mLevelList.add(config);
        if (config.idsPrepareEnter != null) {
            config.idsPrepareEnter.doSomethingWithItemList();
        }
        // A loader that has already left its level again (AboutListLevel on an unknown package)
        // must not have its listener bound to the level below.
        if (mLevelList.indexOf(config) != mCurrentLevel - 1) return;
        if (config.ids != null) {
            activity.setData(activity.mContext, config.ids, config.descriptionStrIds,
                    config.listener, iTouchActionListener);
        } else {
            activity.setData(activity.mContext, null, null, config.listener, iTouchActionListener);

        }

        // Entering the first level speaks nothing here; the initial prompt comes from onResume
        // through postOnCreate.
        if (mCurrentLevel == 1)
            return;

        // Deeper levels announce their enterString after the effect sound; a null enterString
        // enters silently.
        if (config.enterString != null) {
            SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_BACK_TO_PREVIOUS_LEVEL);
            SpeechManager.getInstance().speak(config.enterString);
        }
    }

    public void notifyBackToPreviousLevel(ListTouchFormActivity activity) {
        // Pops exactly one level.
        notifyBackToPreviousLevel(activity, 1);
    }

    /**
     * Pops `level` levels but only if at least one would remain. Example: at level 3, level=2
     * leaves level 1, while level=3 does nothing.
     */
    public void notifyBackToPreviousLevel(ListTouchFormActivity activity, int level) {
        if (ModeHelper.isSimpleMode()) {
            if (mCurrentLevel >= level + 1) {
                for (int i = 0; i < level; i++) {
                    mCurrentLevel--;
                    mLevelList.remove(mCurrentLevel);
                }
                // The rebuilt items use the four-argument setData, so they carry no
                // TouchActionListener even if the level was pushed with one.
                ListPageConfig lastConfig = mLevelList.get(mCurrentLevel - 1);
                if (lastConfig.idsPrepareBack != null) {
                    lastConfig.idsPrepareBack.doSomethingWithItemList();
                }
                if (lastConfig.ids != null) {
                    activity.setData(activity.mContext, lastConfig.ids,
                            lastConfig.descriptionStrIds, lastConfig.listener);
                } else {
                    activity.setData(activity.mContext, null, null, lastConfig.listener);
                }
            }
            return;
        }
        // The non-simple path additionally plays a sound, restores the saved position and speaks.
        if (mCurrentLevel >= level + 1) {
            SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_BACK_TO_PREVIOUS_LEVEL);

            for (int i = 0; i < level; i++) {
                mCurrentLevel--;
                mLevelList.remove(mCurrentLevel);
            }

            ListPageConfig lastConfig = mLevelList.get(mCurrentLevel - 1);
            if (lastConfig.idsPrepareBack != null) {
                lastConfig.idsPrepareBack.doSomethingWithItemList();
            }
            if (lastConfig.ids != null) {
                activity.setData(activity.mContext, lastConfig.ids,
                        lastConfig.descriptionStrIds, lastConfig.listener);
            } else {
                activity.setData(activity.mContext, null, null,
                        lastConfig.listener);

            }
            // The position is restored only when both saved values are non-negative; a level saved
            // with no selection (-1) keeps the default position.
            if (lastConfig.savedItemIndex >= 0
                    && lastConfig.savedDistanceFromTop >= 0) {
                // selectItem restores the logical selection, and setSelectionFromTop then restores
                // the pixel offset recorded on entry.
                mListView.selectItem(lastConfig.savedItemIndex, false, false);
                mListView.setSelectionFromTop(lastConfig.savedItemIndex,
                        lastConfig.savedDistanceFromTop);
            }

            // The level prompt is followed by the restored row's text. At level 1 with no prompt,
            // the activity-wide entry prompt from postOnCreate is used instead.
            if (lastConfig.enterString != null) {
                SpeechManager.getInstance().speak(lastConfig.enterString + mListView.getSelectedItemText());
            } else if (mCurrentLevel == 1) {
                /** 播报当前菜单名称（不播帮助） */
                postOnCreate();
            }
        }
    }

    public void notifyThemeChange() {
        if (ModeHelper.isSimpleMode()) {
            return;
        }
	// The skin comes from the system setting "ListTouchFormSet", which defaults to skin 1 when it
	// is absent.
	int currentTheme = Settings.System.getInt(
		getContentResolver(), "ListTouchFormSet", LISTTOUCHFORMTHEME_1);
	// Work happens only when the setting differs from the cached skin, so repeated onResume calls
	// with an unchanged setting skip the redraw.
	if (currentTheme != mCurrentListTouchFormTheme) {
	    // The static value is also what onItemShowingListener checks to decide whether touch
	    // selection is enabled.
	    LISTTOUCHFORMTHEME = currentTheme;
	    mCurrentListTouchFormTheme = currentTheme;
	    // A value other than 1 or 2 updates both fields but leaves the background and divider
	    // unchanged.
	    if (currentTheme == LISTTOUCHFORMTHEME_1) {
		mListView.setBackgroundResource(ColorRes.BG_THEME_1);
		mListView.setDivider(getResources().getDrawable(ColorRes.DIVIDER_THEME_1));
		mListView.setDividerHeight(1);
	    } else if (currentTheme == LISTTOUCHFORMTHEME_2) {
		mListView.setBackgroundResource(ColorRes.BG_THEME_2);
		mListView.setDivider(getResources().getDrawable(ColorRes.DIVIDER_THEME_2));
		mListView.setDividerHeight(1);
	    }
	    BackgroundHelper.resetDefBackground();
	    // Rows and adapter are refreshed after the background reset so that existing item views
	    // pick up the new skin.
	    mListView.refreshItems();
	    if (mListAdapter != null)
		mListAdapter.notifyDataSetChanged();
	}
    }

    /*******************************************************************************************************************
     * Activity callbacks
     ******************************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// The base onCreate runs first, then the layout is chosen by mode; simple mode always uses the
	// normal list layout.
	super.onCreate(savedInstanceState);
        if (ModeHelper.isSimpleMode()) {
            setContentView(LayoutIds.LAYOUT_NORMAL_LIST);
        } else {
            setContentView(mListLayout);
        }
	// With the cache at skin 1, the notifyThemeChange call in onResume only restyles when the
	// setting holds another value.
	mCurrentListTouchFormTheme = LISTTOUCHFORMTHEME_1;
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	// The level counter and prompt lists are reset here, but mLevelList itself is not cleared.
	mCurrentLevel = 0;
	mEnterStrList.clear();
	mContextHelpStrList.clear();

        if (ModeHelper.isSimpleMode()) {
            mNormalListView = (CommonNormalListView) findViewById(ViewIds.VIEW_LIST);
            // The spoken list is not shown in simple mode; this one only takes the calls that
            // screens make on mListView.
            mListView = new CommonGestureListView(this);
            mNormalListView.setFadingEdgeLength(0);
            mNormalListView.setVerticalFadingEdgeEnabled(true);
            // The push task is started in both modes with this activity.
            PushTask.start(this);
        } else {
            mListView = (CommonGestureListView) findViewById(ViewIds.VIEW_LIST);

            mListView.setFadingEdgeLength(0);
            mListView.setVerticalFadingEdgeEnabled(true);
            mListView.setOnFlingStopedListener(onListFlingStopedListener);
            PushTask.start(this);

            // The listener returns false, so hover events are not consumed and default hover
            // handling still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mListView.setOnHoverListener(new OnHoverListener() {

                    @Override
                    public boolean onHover(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!ModeHelper.isSimpleMode()) {
            // The list sees the key first, its result is ignored, and the return value is always
            // the framework's.
            mListView.handleKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!ModeHelper.isSimpleMode()) {
            mListView.handleKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (ifPlayEnterStringOnResume) {
            // The prompt is spoken before the skin check.
            postOnCreate();
        }

        // Applies a skin change made while the activity was paused.
        notifyThemeChange();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is reapplied each time focus returns, because dialogs or other windows may
        // have changed the window flags.
        if (!ModeHelper.isSimpleMode() && hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    protected void postOnCreate() {
        // Speaks the current entry prompt with zero arguments.
        promptAtSituation(0, 0, 0);
    }

    protected void promptAtSituation(int resetTouchList, int from, int total) {
        if (ModeHelper.isSimpleMode()) {
            return;
        }
        // Priority: the top level's enterString plus the selected row text; otherwise the
        // activity-wide mEnterString, a comma and the selected row text.
        boolean called = false;
        // 在列表相关场景中，切换场景后的播报，由播报进出语控制，并且优先播报进出语。
        if (mLevelList.size() > 0) {
            // If mLevelList has entries while mCurrentLevel is 0, this calls get(-1).
            ListPageConfig lastConfig = mLevelList.get(mCurrentLevel - 1);
            if (lastConfig.enterString != null
                    && lastConfig.enterString.length() > 0) {
                String enterTxt = mListView.getSelectedItemText();
                called = true;
                SpeechManager.getInstance().announce(this, lastConfig.enterString + enterTxt);
            }
        }
        if (!called) { // 如果没有进出语
            if (mEnterString != null && mEnterString.length() > 0) { // 全 Activity 进出语
                SpeechManager.getInstance().announce(this, mEnterString
                        + "," + mListView.getSelectedItemText());

            }
        }
    }

    /**
     * 设置显示在界面上的数据, 默认无描述信息
     *
     * @param context  数据所在的上下文,通常是this
     * @param ids      数据
     * @param listener 监听器
     */
    protected void setData(Context context, int[] ids,
			   OnItemClickListener listener) {
	// Builds items without descriptions and without a touch action.
	setData(context, ids, null, listener);
    }

    /**
     * 设置显示在界面上的数据, 可设置描述信息
     *
     * @param context        数据所在的上下文,通常是this
     * @param ids            数据: 标题
     * @param descriptionIds 描述信息
     * @param listener       监听器
     */
    protected void setData(Context context, int[] ids, int[] descriptionIds,
			   OnItemClickListener listener) {
	// Builds items with no touch action.
	setData(context, ids, descriptionIds, listener, null);
    }


    protected void setData(Context context, int[] ids, int[] descriptionIds,
			   OnItemClickListener listener, TouchActionListener touchActionListener) {
	// A null ids keeps the current mItemList and only rebinds the list and the click listener;
	// notifyNewLevelEnter relies on this for configs without ids.
	if (ids != null) {
	    mItemList.clear();
	    if (descriptionIds != null) {
		for (int i = 0; i < ids.length; i++) {
		    if (touchActionListener == null)
                    {
			// descriptionIds may be shorter than ids. Example: 3 ids with 2 descriptions give a
			// third item with a title only.
			if (i < descriptionIds.length) {
			    mItemList.add(new CmdItem(ids[i], context.getString(ids[i]), context
				    .getString(descriptionIds[i])));
			} else {
			    mItemList.add(new CmdItem(ids[i], context.getString(ids[i])));
			}
		    }
		    else
		    {
                final CmdItem item;
			if (i < descriptionIds.length) {
                    item = new CmdItem(ids[i], context.getString(ids[i]), context
					     .getString(descriptionIds[i]));
			} else {
                    item = new CmdItem(ids[i], context.getString(ids[i]));
			}
			// Each item gets the same touch action listener.
			item.iTouchAction = touchActionListener;
                mItemList.add(item);
		    }
		}
	    } else {
		// Without descriptions, every item is built from its title string alone.
		if (touchActionListener == null)
		{
		    for (int i = 0; i < ids.length; i++) {
			mItemList.add(new CmdItem(ids[i], context.getString(ids[i])));
		    }
		}
		else
		{
		    for (int i = 0; i < ids.length; i++) {
			CmdItem item = new CmdItem(ids[i], context.getString(ids[i]));
			item.iTouchAction = touchActionListener;
			mItemList.add(item);
		    }
		}
	    }
	}
        // Simple mode creates a new adapter on every call, while the gesture list receives the
        // list object through setItemList and reuses its own adapter.
        if (ModeHelper.isSimpleMode()) {
            mNormalListView.setAdapter(new NormalListAdapter(mNormalListView.getContext(), mItemList));
            mListAdapter = (BaseAdapter) mNormalListView.getAdapter();
            mNormalListView.setOnItemClickListener(listener);
        } else {
            mListView.setItemList(mItemList);
            // The showing listener is reattached on every call, so the beginner touch gesture is
            // available after each rebuild.
            mListView.setOnItemShowingListener(onItemShowingListener);
            mListAdapter = (BaseAdapter) mListView.getAdapter();
            mListView.setOnItemClickListener(listener);
        }
    }

    /**
     * When a fling stops, selection jumps to the row the gesture list reports as current, so
     * speech and key focus follow the scroll.
     */
    ListFlingStopedListener onListFlingStopedListener = new ListFlingStopedListener() {
	public void onFlingStoped(final View focusedView) {
	    if (focusedView instanceof CommonGestureListView) {
		CommonGestureListView tmpListView = (CommonGestureListView) focusedView;
		int currentItem = tmpListView.getCurrentItem();
		tmpListView.setSelection(currentItem);
	    }
	}
    };

}
