/*
 * The base for one page in CommonListActivity. Subclasses supply rows through fillListView and a
 * prompt through getPromptText, and the activity reaches them through a CommonListLevel. The item
 * list belongs to the activity, and doSomethingWithItemList clears and refills it. onItemClick
 * speaks the tapped row, then tries a CommandListItem callback, then ExtendListItem.onClicked,
 * then onCmdItemClicked or onDataItemClicked. The isBackConfirm, isTopLevel and isMenuAttached
 * hooks default to false.
 */
package com.elvator.support.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListItem;
import com.elvator.support.Fusion;

import java.util.List;

public abstract class CommonListFragment implements AdapterView.OnItemClickListener, ItemListLoader {
	public final CommonListActivity mActivity;
	public final RefreshRequestHandler handler;
	
	public CommonListFragment(CommonListActivity activity) {
		mActivity = activity;
		// With this constructor handler stays null; nothing in this class reads it.
		handler = null;
	}
	
	public CommonListFragment(CommonListActivity activity, RefreshRequestHandler handler) {
		mActivity = activity;
		this.handler = handler;
	}
	
	public abstract void fillListView(List<ListItem> list);
	
	@Override
	public void doSomethingWithItemList() {
		List<ListItem> itemList = mActivity.getListItems();
		// Clearing first keeps rows from an earlier fill from being duplicated.
		itemList.clear();
		fillListView(itemList);
	}
	
	public CommonListActivity getActivity() {
		return mActivity;
	}
	
	public String getBackConfirmPromt() {
		return null;
	}
	
	public String getHelpText() {
		// Help text defaults to the prompt text.
		return getPromptText();
	}
	
	public List<ListItem> getListModel() {
		return mActivity.getListItems();
	}
	
	public abstract String getPromptText();
	
	public boolean isBackConfirm() {
		return false;
	}
	
	public boolean isMenuAttached() {
		return false;
	}
	
	public boolean isTopLevel() {
		return false;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public void onCmdItemClicked(CmdItem item) {
	}
	
	public void onDataItemClicked(ListItem item) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the activity's list directly, so that list must match what the adapter
		// shows.
		ListItem item = mActivity.getListItems().get(position);
		// Speech comes before dispatch, so every tap is announced even when no handler acts on it.
		Fusion.syncTTS(item.getCommonSpeakString(mActivity));
		if (item instanceof CommandListItem && ((CommandListItem)item).getEvent() != null) {
			((CommandListItem)item).getEvent().onClicked((CommandListItem)item);
			return;
		}else if(item instanceof ExtendListItem && ((ExtendListItem)item).onClicked((ExtendListItem) item)) {
			return;
		}
		
		if (item instanceof CmdItem)
			onCmdItemClicked((CmdItem) item);
		else
			onDataItemClicked(item);
	}
	
	public void onRightFling() {
    	
    }
	
	/**
	 * Command row ids are zero or negative. The LIST_WEB_ ids reuse -1 to -5, so one switch cannot
	 * tell them apart from LIST_ITEM_ ids.
	 */
	protected static final int LIST_ITEM_NOACTION = 0;
	protected static final int LIST_ITEM_ADD = -1;
	protected static final int LIST_ITEM_RENAME = -2;
	protected static final int LIST_ITEM_DELETE = -3;
	protected static final int LIST_ITEM_PRODUCT = -4;
	protected static final int LIST_ITEM_VENDOR = -5;
	protected static final int LIST_ITEM_FAVORITE = -6;
	protected static final int LIST_ITEM_UPLOAD = -7;
	protected static final int LIST_ITEM_KEY = -8;
	protected static final int LIST_ITEM_UPDATE = -9;
	protected static final int LIST_ITEM_SEND = -10;
	protected static final int LIST_ITEM_LEARN = -11;
	protected static final int LIST_ITEM_CANCEL = -12;
	protected static final int LIST_ITEM_MATCH = -13;
	protected static final int LIST_ITEM_REMARK = -14;
	
	protected static final int LIST_WEB_ERROR_ITEM = -1;
	protected static final int LIST_WEB_UPDATE_ITEM = -2;
	protected static final int LIST_WEB_PRODUCT_ITEM = -3;
	protected static final int LIST_WEB_VENDOR_ITEM = -4;
	protected final int LIST_WEB_CONTROLLER_ITEM = -5;
	
	protected final int WEB_REQUEST_INIT = 0;
	protected final int WEB_REQUEST_FAILED = -1;
	protected final int WEB_REQUEST_SUCCESS = 1;

	protected final String WEB_CODE = "code";
	protected final String WEB_TOKEN = "token";
	protected final String WEB_RESPONSE = "response";
	
	protected final String KEY_PREF_WATCH_USER = "watch_user_list";
	protected final String KEY_PREF_WATCH_TOPIC = "watch_topic_list";
	
	/**
	 * Refills the rows, rebinds the adapter with this fragment as the click listener, then
	 * notifies it.
	 */
	public void refreshListView() {
		doSomethingWithItemList();
		mActivity.refreshListView(this);
		mActivity.getListAdapter().notifyDataSetChanged();
	}
	
	public void refreshModel() {
		// Only notifies the adapter; fits rows that were changed in place, since nothing is
		// refilled.
		mActivity.getListAdapter().notifyDataSetChanged();
	}

	public interface RefreshRequestHandler {
		void onRefreshRequest(Object extra);
	}
}
