/*
 * Generic detail-list fragment. It keeps a title and two parallel string arrays, adds one
 * CommandListItem for each name together with that name's index and description, and returns the
 * title as its prompt text.
 */
package com.elvator.useguidance;

import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class UseGuidanceActivity$3 extends CommonListFragment {
	final UseGuidanceActivity activity;
	final String promptText;
	final String[] itemNames;
	final String[] itemDescriptions;

	UseGuidanceActivity$3(UseGuidanceActivity activity, CommonListActivity listActivity, String title, String[] names, String[] descriptions) {
		super(listActivity);
		this.activity = activity;
		promptText = title;
		itemNames = names;
		itemDescriptions = descriptions;
	}

	@Override
	public final void fillListView(List<ListItem> itemList) {
		// Loops over itemNames only, so itemDescriptions must be at least as long, or it throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < itemNames.length; i++) {
			itemList.add(new CommandListItem(i, itemNames[i], itemDescriptions[i]));
		}
	}

	@Override
	public final String getPromptText() {
		return promptText;
	}
}
