/*
 * Lists a given set of test apps and, when one is selected, opens either the problem-reporting
 * screen or the suggestion screen for it, depending on the problemMode flag fixed at construction.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.common.ListItem;
import com.elvator.settings.bean.TestApkinfo;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class ExperienceApkListFragment extends CommonListFragment {
	private final List<TestApkinfo> apkInfos;
	private final boolean problemMode;

	public ExperienceApkListFragment(CommonListActivity activity, List<TestApkinfo> apkInfos, boolean problemMode) {
		super(activity);
		this.apkInfos = apkInfos;
		this.problemMode = problemMode;
	}

	@Override
	public void fillListView(List<ListItem> items) {
		items.addAll(apkInfos);
	}

	@Override
	public String getPromptText() {
		return "体验应用列表界面";
	}

	@Override
	public void onDataItemClicked(ListItem item) {
		// The cast holds because fillListView adds only the TestApkinfo entries from apkInfos.
		TestApkinfo apkinfo = (TestApkinfo) item;
		if (problemMode) {
			mActivity.enter(new ApkExperienceFragment(mActivity, apkinfo));
		} else {
			mActivity.enter(new SuggestionSubmitFragment(mActivity, apkinfo));
		}
	}
}
