/*
 * Pages through reported problems, accumulating each fetched page into one list and offering a
 * next-page row while more may exist. requestPage posts one of two queries: all problems,
 * optionally filtered by apkId, or the current user's own problems when mineKey is set.
 * handleResponse stores the page in pageProblems and decides hasMore. onSuccess then advances
 * page, appends the page and reloads the list. Tapping a problem opens its detail screen.
 */
package com.elvator.settings.appexperiencecenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.settings.bean.TestApkProblem;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

public final class ProblemListFragment extends CommonListFragment implements AsyncPostDialog$IAsyncPostTask {
	private final String apkId, mineKey;
	private final List<TestApkProblem> problems = new ArrayList<TestApkProblem>();
	private List<TestApkProblem> pageProblems;
	private int score = 0;
	private boolean hasMore = true;
	private int page = 0;

	public ProblemListFragment(CommonListActivity activity, String mineKey) {
		super(activity);
		this.apkId = null;
		this.mineKey = mineKey;
		// Only this constructor sets score to 1. With the other constructor, score stays 0, so no
		// score header is sent when mineKey is set.
		this.score = 1;
	}

	public ProblemListFragment(CommonListActivity activity, String apkId,
			String mineKey) {
		super(activity);
		this.apkId = apkId;
		this.mineKey = mineKey;
	}

	private void requestPage() {
		AsyncPostDialog apd = new AsyncPostDialog(mActivity, null, "获取问题列表");
		if (mineKey == null) {
			if (apkId != null) {
				apd.setHeader("apkId", apkId);
			}
			// Server pages are one-based. With page 0 the first request sends 1, and after one
			// success it sends 2.
			apd.setHeader("page", String.valueOf(page + 1));
			TestUserHelper.postToServer(apd, "get_all_problems.do", this);
		} else {
			if (score > 0) {
				apd.setHeader("score", String.valueOf(score));
			}
			apd.setHeader("page", String.valueOf(page + 1));
			TestUserHelper.postToServer(apd, "get_my_problems.do", this);
		}
	}

	@Override
	public void fillListView(List<ListItem> items) {
		if (pageProblems == null) {
			requestPage();
		} else {
			items.addAll(problems);
			if (hasMore) {
				items.add(new CommandBrandListItem(
						R.string.nextpage, mActivity.getString(R.string.nextpage)));
			}
		}
	}

	@Override
	public String getPromptText() {
		return "问题列表界面";
	}

	@Override
	public boolean onSuccess() {
		++page;
		problems.addAll(pageProblems);
		// Checks the accumulated list, so an empty later page keeps the problems already shown
		// instead of leaving the screen.
		if (problems.isEmpty()) {
			Fusion.syncForceTTS("没有找到任何问题");
			mActivity.back();
			return true;
		} else {
			TestUserHelper.reloadList(this);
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
		Log.e("Util_", "===response:" + response);
		pageProblems = JSON.parseArray(response, TestApkProblem.class);
		// A short page means there is nothing more to load
		if (pageProblems.size() != 20) {
			hasMore = false;
		}
		return 200;
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		// The next-page row is the only command row this fragment adds, so any command click loads
		// the following page.
		requestPage();
	}

	@Override
	public void onDataItemClicked(ListItem item) {
		TestApkProblem problem = (TestApkProblem) item;
		mActivity.enter(new ProblemDetailFragment(mActivity, problem));
	}
}
