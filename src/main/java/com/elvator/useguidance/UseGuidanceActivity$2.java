/*
 * Lists the four key groups of the general shortcut guide. Their handlers, $2$1 to $2$4 in list
 * order, each receive this fragment and read its activity field to open the detail list for that
 * group.
 */
package com.elvator.useguidance;

import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class UseGuidanceActivity$2 extends CommonListFragment {
	/**
	 * Read by the four handlers when they call UseGuidanceActivity.enterDetailList.
	 */
	final UseGuidanceActivity activity;

	UseGuidanceActivity$2(UseGuidanceActivity activity, CommonListActivity listActivity) {
		super(listActivity);
		this.activity = activity;
	}

	@Override
	public final void fillListView(List<ListItem> itemList) {
		itemList.add(new CommandListItem("音量键", new UseGuidanceActivity$2$1(this)));
		itemList.add(new CommandListItem("接听键", new UseGuidanceActivity$2$2(this)));
		itemList.add(new CommandListItem("功能键（F键）", new UseGuidanceActivity$2$3(this)));
		itemList.add(new CommandListItem("数字键", new UseGuidanceActivity$2$4(this)));
	}

	@Override
	public final String getPromptText() {
		return "通用快捷键按键列表界面";
	}
}
