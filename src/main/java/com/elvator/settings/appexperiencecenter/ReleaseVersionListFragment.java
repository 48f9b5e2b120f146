/*
 * Offers a yes/no choice for whether the market release also shows the problem. It writes true for
 * id 0 and false for id 1 into the owner, then goes back.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class ReleaseVersionListFragment extends CommonListFragment {
    final ProblemInputFragment owner;

    ReleaseVersionListFragment(ProblemInputFragment owner, CommonListActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public String getPromptText() {
        return "选择界面";
    }

    @Override
    public void fillListView(List<ListItem> modelList) {
        modelList.add(new CmdItem(0, "是"));
        modelList.add(new CmdItem(1, "否"));
    }

    @Override
    public void onCmdItemClicked(CmdItem item) {
        // Any id other than 0 counts as no.
        owner.existed = (item.cmdStrId == 0);
        mActivity.back();
    }
}
