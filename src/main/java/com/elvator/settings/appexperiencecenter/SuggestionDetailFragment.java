/*
 * Shows one suggestion as labelled rows and lets the user agree with it. Row ids skip 4 and 5 but
 * keep 9 for the agree row. That row is added only when the suggestion belongs to another user,
 * and it posts the suggestion id to the server. The reply's ApiResponse code decides success, and
 * both callbacks take no further action.
 */
package com.elvator.settings.appexperiencecenter;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.bean.TestApkSuggestion;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.auth.ApiResponse;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.text.SimpleDateFormat;
import java.util.List;

public final class SuggestionDetailFragment extends CommonListFragment implements AsyncPostDialog$IAsyncPostTask {
	private final TestApkSuggestion suggestion;

	public SuggestionDetailFragment(CommonListActivity activity,
			TestApkSuggestion suggestion) {
		super(activity);
		this.suggestion = suggestion;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void fillListView(List<ListItem> items) {
		items.add(new CommandBrandListItem(0, "所属应用",
				suggestion.getTestApkName()));
		items.add(new CommandBrandListItem(1, "建议描述", suggestion.getContent()));
		items.add(new CommandBrandListItem(2, "体验员", suggestion.getUserName()));
		// Built on each fill; it formats the submit time to the minute using the default time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		items.add(new CommandBrandListItem(3, "创建时间", sdf
				.format(suggestion.getSubmitDate())));
		items.add(new CommandBrandListItem(6, "版本号", String
				.valueOf(suggestion.getTestApkVersionCode())));
		items.add(new CommandBrandListItem(7, "建议编号", String.valueOf(suggestion
				.getId())));
		// Label-only row built from the number of users with the same suggestion. For example, 5
		// gives 共5人提出相同建议.
		items.add(new CommandBrandListItem(8, "共"
				+ suggestion.getTotalPerson() + "人提出相同建议"));
		// Only other users' suggestions can be agreed with
		if (suggestion.getUserId() != TestUserHelper.getUserId()) {
			items.add(new CommandBrandListItem(9, "我也赞同"));
		}
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		// Only the agree row sends a request; the other ids are informational.
		if (item.cmdStrId == 9) {
			AsyncPostDialog apd = new AsyncPostDialog(mActivity, null, "反馈相同建议");
			apd.setHeader("suggestionId", String.valueOf(suggestion.getId()));
			TestUserHelper.postToServer(apd, "agree_suggestion.do", this);
		}
	}

	@Override
	public String getPromptText() {
		return "建议详细界面";
	}

	@Override
	public boolean onSuccess() {
		return false;
	}

	@Override
	public boolean onFail() {
		return false;
	}

	@Override
	public int handleResponse(String response) {
		ApiResponse ar = JSON.parseObject(response, ApiResponse.class);
		// A code other than 200 becomes -1.
		return ar.getCode() == 200 ? 200 : -1;
	}

}
