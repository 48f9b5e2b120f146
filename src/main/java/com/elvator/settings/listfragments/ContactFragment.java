/*
 * Builds the contact-us screen and dispatches its commands. fillListView shows a two-entry call
 * list on partner devices. Other devices get hotlines, agent categories, address details, a phone
 * entry and a website entry. Call entries open a confirm dialog wired to ContactCallListener.
 * Agent categories load the agent list over the network through AgentListLoader, cache it in
 * agents and open it with openAgentList. The intro entry opens the website through an ACTION_VIEW
 * intent.
 */
package com.elvator.settings.listfragments;

import android.content.Intent;
import android.net.Uri;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.device.StoragePaths;
import com.elvator.settings.R;
import com.elvator.support.Fusion;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.net.NetworkRequestDialog;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class ContactFragment extends CommonListFragment {

	/**
	 * Agent cache that AgentListLoader fills; it stays null until a load succeeds. The network
	 * request runs only while this is null or empty; after that, clicks reuse the cache.
	 */
	List<AgentEntity> agents = null;

	public ContactFragment(CommonListActivity activity) {
		super(activity);
	}

	/**
	 * Scans the cached agents for one whose category maps to the clicked string id and opens an
	 * AgentListFragment for that category. Categories other than 1 and 3 map to 0 and never match.
	 * If no agent has the requested category, nothing opens.
	 */
	final void openAgentList(final int cmdStrId) {
		if (this.agents != null && !this.agents.isEmpty()) {
			for (AgentEntity entity : this.agents) {
				int categoryTitle;
				final int category = entity.getCate().intValue();
				switch (category) {
					case 1: // official agents
						categoryTitle = R.string.list_item_agent_official_agent;
						break;
					case 3: // regional agents
						categoryTitle = R.string.list_item_agent_region_agent;
						break;
					default:
						categoryTitle = 0;
				}
				if (cmdStrId == categoryTitle) {
					mActivity.enter(new AgentListFragment(mActivity, this.agents, category,
							mActivity.getString(cmdStrId)));
					// Stops at the first match, so only one list screen is entered.
					break;
				}
			}
		}
	}

	@Override
	public final void fillListView(List<ListItem> list) {
		if (StoragePaths.isPartnerDevice()) {
			// On partner devices the title is a full sentence and the number sits in the
			// description, so onCmdItemClicked prompts with the number there.
			list.add(new CommandListItem(R.string.list_item_agent_official_call, "关于软件使用问题，请联系",
					"4000000001"));
			list.add(new CommandListItem(R.string.list_item_agent_400_agent, "关于手机售后维修等问题，请联系",
					"4000000002"));
		} else {
			list.add(new Agent400Item(this, mActivity.getString(R.string.list_item_agent_400_agent),
					"4000000001"));
			list.add(new OfficialCallItem(this, mActivity.getString(R.string.list_item_agent_official_call),
					"02500000001"));
			list.add(new CommandListItem(R.string.list_item_agent_official_agent,
					mActivity.getString(R.string.list_item_agent_official_agent)));
			list.add(new CommandListItem(R.string.list_item_agent_region_agent,
					mActivity.getString(R.string.list_item_agent_region_agent)));
			list.add(new CommandListItem(R.string.list_about_address,
					mActivity.getString(R.string.list_about_address), "示例省示例市示例路1号示例园A座101室"));
			list.add(new CommandListItem(R.string.list_about_address_detail,
					mActivity.getString(R.string.list_about_address_detail),
					"乘地铁至“示例站”下转公交车至“示例路口”站下即到"));
			list.add(new AboutPhoneItem(this, mActivity.getString(R.string.list_about_phone), "02500000002"));
			list.add(new CommandListItem(R.string.list_about_intro,
					mActivity.getString(R.string.list_about_intro), "http://www.vendor.example"));
		}
	}

	@Override
	public final String getPromptText() {
		return "联系我们界面";
	}

	@Override
	public final void onCmdItemClicked(CmdItem clickedItem) {
		switch (clickedItem.cmdStrId) {
			case R.string.list_item_agent_400_agent:
			case R.string.list_item_agent_official_call:
			case R.string.list_about_phone:
				// Every call entry keeps its number in cmdDes.
				String phone = clickedItem.cmdDes;
				String prompt = StoragePaths.isPartnerDevice() ? phone : clickedItem.cmdStr;
				ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, "需要拨打" + prompt + "吗?");
				confirmDialog.setCancelText(getPromptText());
				confirmDialog.setOnResultListener(new ContactCallListener(this, phone));
				confirmDialog.show();
				break;
			case R.string.list_item_agent_official_agent:
			case R.string.list_item_agent_region_agent:
				int cmdStrId = clickedItem.cmdStrId;
				if (this.agents == null || this.agents.isEmpty()) {
					new NetworkRequestDialog(mActivity, "获取" + mActivity.getString(cmdStrId) + "列表").request(
							Fusion.getServerURL("post/getAgent.do"), new AgentListLoader(this, cmdStrId));
				} else {
					openAgentList(cmdStrId);
				}
				break;
			case R.string.list_about_intro:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://www.vendor.example"));
				mActivity.startActivity(intent);
				break;
		}
	}

}
