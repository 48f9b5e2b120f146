/*
 * Adapts a CommonListFragment to the ListPageConfig entries the activity stacks. The fragment
 * serves as click listener, item loader and data loader. Its prompt plus a comma, and its help
 * text, become the level's strings. The remaining methods forward to the fragment and return null
 * or false when there is none.
 */
package com.elvator.support.ui;

import android.content.Intent;
import android.widget.AdapterView;

import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;

public class CommonListLevel extends ListPageConfig {
	protected CommonListFragment handler = null;
	
	public CommonListLevel(CommonListFragment current) {
		this(null, current, current, current);
		// A comma is appended to the prompt, so a prompt "X" is stored as "X,".
		setStrings(current.getPromptText() + ",", current.getHelpText());
		handler = current;
	}
	
	/**
	 * The index map is always null here, since the public constructor is the only caller.
	 */
	private CommonListLevel(int[] indexMap, AdapterView.OnItemClickListener loader,
			ItemListLoader itemLoader, ItemListLoader dataLoader) {
		super(indexMap, loader, itemLoader, dataLoader);
	}
	
	public String getBackConfirmPromt() {
		return handler != null ? handler.getBackConfirmPromt() : null;
	}
	
	public CommonListFragment getCurrentPage() {
		return handler;
	}
	
	public boolean isBackConfirm() {
		return handler != null ? handler.isBackConfirm() : false;
	}
	
	public boolean isMenuAttached() {
		return handler != null ? handler.isMenuAttached() : false;
	}
	
	public boolean isTopLevel() {
		return handler != null ? handler.isTopLevel() : false;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(handler != null) {
			handler.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	protected void onRightFling() {
		if(handler != null) {
			handler.onRightFling();
		}
	}
}
