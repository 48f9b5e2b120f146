/*
 * Points sub-screen of the feedback menu. It lists two commands, each opening the user's own
 * problem or suggestion list filtered by the user's id as a string.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class ApkExperienceCenterActivity$4$1 extends CommonListFragment {
	final ApkExperienceCenterActivity$4 outer;
	
	ApkExperienceCenterActivity$4$1(ApkExperienceCenterActivity$4 outer, CommonListActivity activity) {
		super(activity);
		this.outer = outer;
	}

	@Override
	public final void fillListView(List<ListItem> list) {
		list.add(new CommandBrandListItem(R.string.bugs_i_found, mActivity.getString(R.string.bugs_i_found)));
		list.add(new CommandBrandListItem(R.string.my_sugs, mActivity.getString(R.string.my_sugs)));
	}

	@Override
	public final String getPromptText() {
		return "我的积分界面";
	}

	@Override
	public final void onCmdItemClicked(CmdItem item) {
		switch (item.cmdStrId) {
		case R.string.bugs_i_found:
			// userInfo is non-null here, because this screen is only entered from the feedback
			// menu, which already reads userInfo. The id becomes a string, so 42 gives "42".
			outer.host.enter(new ProblemListFragment(mActivity, String.valueOf(outer.host.userInfo.getId())));
			break;
		case R.string.my_sugs:
			outer.host.enter(new SuggestionListFragment(mActivity, String.valueOf(outer.host.userInfo.getId())));
			break;

		default:
			break;
		}
	}
}
