/*
 * Lists the agents of one category from a shared agent list and turns a selection into a phone
 * call. fillListView shows each agent of the category with its region and mobile field. A click
 * finds the agent by id. If the agent has one number, the user is asked to confirm a call to it;
 * if it has several, AgentNumberListFragment opens to pick one, and that screen calls back into
 * confirmCall.
 */
package com.elvator.settings.listfragments;

import android.annotation.SuppressLint;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class AgentListFragment extends CommonListFragment {

	private final int category;
	private final String title;
	private final List<AgentEntity> agents;

	public AgentListFragment(CommonListActivity activity, List<AgentEntity> list, int agentCategory,
	                         String listTitle) {
		super(activity);
		agents = list;
		category = agentCategory;
		title = listTitle;
	}

	/**
	 * Shows a confirm dialog that names the callee; AgentCallListener dials phone only if the user
	 * accepts.
	 */
	public final void confirmCall(String name, String phone) {
		ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, "确定拨打 " + name + " 吗?");
		confirmDialog.setOnResultListener(new AgentCallListener(this, phone));
		confirmDialog.show();
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public final void fillListView(List<ListItem> list) {
		for (AgentEntity agent : agents) {
			// Agent ids become the command ids, so onCmdItemClicked can map a click back to its
			// entity.
			if (agent.getCate().intValue() == category) {
				list.add(new CommandListItem(agent.getId().intValue(), agent.getName(),
						agent.getRegion() + " " + agent.getMobile()));
			}
		}
	}

	@Override
	public final String getPromptText() {
		return title + "列表界面";
	}

	@Override
	public final void onCmdItemClicked(CmdItem clickedItem) {
		String[] numbers;
		String agentNumber;
		for (AgentEntity entity : agents) {
			if (entity.getId().intValue() == clickedItem.cmdStrId) {
				agentNumber = entity.getMobile();
				// Spaces are checked before commas, so "111 222,333" splits into "111" and
				// "222,333".
				if (agentNumber.contains(" ")) {
					numbers = agentNumber.split(" ");
					mActivity.enter(new AgentNumberListFragment(this, mActivity, numbers, entity));
				} else if (agentNumber.contains(",")) {
					numbers = agentNumber.split(",");
					mActivity.enter(new AgentNumberListFragment(this, mActivity, numbers, entity));
				} else {
					confirmCall(entity.getName(), agentNumber);
					return;
				}
			}
		}
	}

}
