/*
 * Shows the contact search results handed in by ContactSelector and forwards a tapped entry to the
 * SIM-slot step. The list is displayed exactly as given, and a tap decides from the item's
 * description whether a contact name goes along with the number.
 */
package com.elvator.settings.contactmanager;

import android.text.TextUtils;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

class ContactSelector_SearchResultActivity extends CommonListFragment {

	/**
	 * A raw List whose elements are added directly into the ListItem list, so it must contain only
	 * ListItems.
	 */
	final List searchResults;
	final ContactSelector selector;
	
	ContactSelector_SearchResultActivity(ContactSelector selector, List results) {
		super(selector);
		this.selector = selector;
		searchResults = results;
	}

    @Override
    public void fillListView(List<ListItem> listItems) {
        listItems.addAll(searchResults);
    }

    @Override
    public String getPromptText() {
        return "联系人列表界面";
    }

	@Override
	public void onCmdItemClicked(CmdItem cmdItem) {
		// With an empty cmdDes, cmdStr alone is passed as the number and no name is sent;
		// otherwise cmdStr is passed as the name and cmdDes as the number.
		if (TextUtils.isEmpty(cmdItem.cmdDes)) {
			selector.showSimSelect(null, cmdItem.cmdStr);
		} else {
			selector.showSimSelect(cmdItem.cmdStr, cmdItem.cmdDes);
		}
	}
}
