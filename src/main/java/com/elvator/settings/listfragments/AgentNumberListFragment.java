/*
 * Number chooser for an agent whose mobile field holds several numbers. Each number becomes a row,
 * and picking one sends it back to the parent AgentListFragment's confirmCall.
 */
package com.elvator.settings.listfragments;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class AgentNumberListFragment extends CommonListFragment {
	final String[] numbers;
	final AgentEntity entity;
	final AgentListFragment fragment;

	AgentNumberListFragment(AgentListFragment agentListFragment, CommonListActivity commonListActivity,
	                        String[] numbers, AgentEntity agentEntity) {
		super(commonListActivity);
		fragment = agentListFragment;
		this.numbers = numbers;
		entity = agentEntity;
	}

	@Override
	public final void fillListView(List<ListItem> listItem) {
		for (int i = 0; i < numbers.length; i++) {
			// The array index is the command id; on click only the number text is used.
			listItem.add(new CommandListItem(i, numbers[i]));
		}
	}

	@Override
	public final String getPromptText() {
		return "号码选择界面";
	}

	@Override
	public final void onCmdItemClicked(CmdItem cmd) {
		// The dialog label joins the agent name and the chosen number with no separator: "A" and
		// "111" give "A111".
		fragment.confirmCall(entity.getName() + cmd.cmdStr, cmd.cmdStr);
	}
}
