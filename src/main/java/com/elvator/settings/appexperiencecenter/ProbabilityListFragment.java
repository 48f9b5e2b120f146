/*
 * Lists every TestProblemProbability constant by its description. On selection it stores the
 * chosen constant on the owning input screen and goes back.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.bean.TestProblemProbability;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class ProbabilityListFragment extends CommonListFragment {
    final ProblemInputFragment owner;

    ProbabilityListFragment(ProblemInputFragment owner, CommonListActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public String getPromptText() {
        return "概率选择界面";
    }

    @Override
    public void fillListView(List<ListItem> modelList) {
        TestProblemProbability[] values = TestProblemProbability.values();
        for (int i = 0; i < values.length; i++) {
            // Each command id is the constant's position in values(), so onCmdItemClicked can
            // index back into the same array.
            modelList.add(new CmdItem(i, values[i].getDescription()));
        }
    }

    @Override
    public void onCmdItemClicked(CmdItem item) {
        TestProblemProbability[] values = TestProblemProbability.values();
        // item.cmdStrId is an index set in fillListView; e.g. id 0 selects the first constant.
        owner.probability = values[item.cmdStrId];
        mActivity.back();
    }
}
