/*
 * Pages through suggestions, accumulating each fetched page into one list and adding a next-page
 * row while more may exist. requestPage posts one of two queries: all suggestions, filtered by
 * apkId when given, or the user's own suggestions when mineKey is set. handleResponse keeps the
 * page in pageSuggestions and sets hasMore. onSuccess then advances page, appends the page and
 * calls refreshListView. Selecting an entry opens its detail screen.
 */
package com.elvator.settings.appexperiencecenter;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.settings.bean.TestApkSuggestion;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionListFragment extends CommonListFragment implements AsyncPostDialog$IAsyncPostTask {
	private final String apkId, mineKey;
	private final List<TestApkSuggestion> suggestions = new ArrayList<TestApkSuggestion>();
	private List<TestApkSuggestion> pageSuggestions;
	/**
	 * The three-argument constructor leaves this at 0, so no score header is sent in that case.
	 * The two-argument constructor sets it to 1.
	 */
	private int score;
	private boolean hasMore = true;
	private int page = 0;

	public SuggestionListFragment(CommonListActivity activity, String mineKey) {
		super(activity);
		this.apkId = null;
		this.mineKey = mineKey;
		this.score = 1;
	}

	public SuggestionListFragment(CommonListActivity activity, String apkId,
			String mineKey) {
		super(activity);
		this.apkId = apkId;
		this.mineKey = mineKey;
	}

	private void requestPage() {
		AsyncPostDialog apd = new AsyncPostDialog(mActivity, null, "获取建议列表");
		if (mineKey == null) {
			if (apkId != null) {
				apd.setHeader("apkId", apkId);
			}
			// Pages are one-based on the wire. Page 0 sends 1, and each success increments page,
			// so later requests send 2, 3 and so on.
			apd.setHeader("page", String.valueOf(page + 1));
			TestUserHelper.postToServer(apd, "get_all_suggestions.do", this);
		} else {
			if (score > 0) {
				apd.setHeader("score", String.valueOf(score));
			}
			apd.setHeader("page", String.valueOf(page + 1));
			TestUserHelper.postToServer(apd, "get_my_suggestions.do", this);
		}
	}

	@Override
	public void fillListView(List<ListItem> items) {
		if (pageSuggestions == null) {
			requestPage();
		} else {
			items.addAll(suggestions);
			if (hasMore) {
				items.add(new CommandBrandListItem(
						R.string.nextpage, mActivity.getString(R.string.nextpage)));
			}
		}
	}

	@Override
	public String getPromptText() {
		return "建议列表界面";
	}

	@Override
	public boolean onSuccess() {
		++page;
		suggestions.addAll(pageSuggestions);
		// Checks the accumulated list, so an empty later page leaves earlier suggestions on
		// screen.
		if (suggestions.isEmpty()) {
			Fusion.syncForceTTS("没有找到任何建议");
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
		pageSuggestions = JSON.parseArray(response, TestApkSuggestion.class);
		// A short page means there is nothing more to load
		if (pageSuggestions.size() != 20) {
			hasMore = false;
		}
		return 200;
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		// The next-page row is the only command row added, so any command click loads the
		// following page.
		requestPage();
	}

	@Override
	public void onDataItemClicked(ListItem item) {
		TestApkSuggestion suggestion = (TestApkSuggestion) item;
		mActivity.enter(new SuggestionDetailFragment(mActivity, suggestion));
	}
}
