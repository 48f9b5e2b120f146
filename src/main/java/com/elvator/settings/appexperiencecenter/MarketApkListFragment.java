/*
 * Fetches the released apps from the server the first time the list is filled, then shows them and
 * opens the problem or suggestion screen for the chosen app. While apkList is null, fillListView
 * posts the request. handleResponse parses the reply into apkList, and onSuccess calls
 * refreshListView to show it.
 */
package com.elvator.settings.appexperiencecenter;

import com.alibaba.fastjson.JSON;
import com.elvator.common.ListItem;
import com.elvator.settings.bean.ReleaseApkInfo;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class MarketApkListFragment extends CommonListFragment implements AsyncPostDialog$IAsyncPostTask {
	private List<ReleaseApkInfo> apkList;
	private final boolean problemMode;

	public MarketApkListFragment(CommonListActivity activity, boolean problemMode) {
		super(activity);
		this.problemMode = problemMode;
	}

	@Override
	public void fillListView(List<ListItem> items) {
		if (apkList == null) {
			AsyncPostDialog apd = new AsyncPostDialog(mActivity, null, "获取市场应用");
			TestUserHelper.postToServer(apd, "get_apkfile.do", this);
		} else {
			items.addAll(apkList);
		}
	}

	@Override
	public String getPromptText() {
		return "市场应用列表界面";
	}

	@Override
	public boolean onSuccess() {
		// Relies on handleResponse having set apkList. An empty reply speaks a notice and leaves
		// the screen instead of showing an empty list.
		if (apkList.isEmpty()) {
			Fusion.syncForceTTS("没有找到市场应用");
			mActivity.back();
			return true;
		} else {
			refreshListView();
		}
		return false;
	}

	@Override
	public boolean onFail() {
		mActivity.back();
		return false;
	}

	@Override
	public int handleResponse(String response) {
		// The reply is read as a JSON array of ReleaseApkInfo, and 200 is returned whenever
		// parsing completes.
		apkList = JSON.parseArray(response, ReleaseApkInfo.class);
		return 200;
	}

	@Override
	public void onDataItemClicked(ListItem item) {
		ReleaseApkInfo apkInfo = (ReleaseApkInfo) item;
		if (problemMode) {
			mActivity.enter(new ApkExperienceFragment(mActivity, apkInfo.getPackageName(), apkInfo.getVersionCode()));
		} else {
			mActivity.enter(new SuggestionSubmitFragment(mActivity, apkInfo.getPackageName(), apkInfo.getVersionCode()));
		}
	}
}
