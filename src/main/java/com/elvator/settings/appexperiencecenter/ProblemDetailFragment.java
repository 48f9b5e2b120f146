/*
 * Shows one reported problem as labelled rows and lets the user confirm that they hit the same
 * problem. The confirm row, id 9, is added only for problems submitted by another user. Clicking
 * it posts the problem id to the server through TestUserHelper. The reply is read as an
 * ApiResponse whose code decides the outcome, and the success and failure callbacks take no
 * further action.
 */
package com.elvator.settings.appexperiencecenter;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.bean.TestApkProblem;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.auth.ApiResponse;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.text.SimpleDateFormat;
import java.util.List;

public final class ProblemDetailFragment extends CommonListFragment implements AsyncPostDialog$IAsyncPostTask {
	private final TestApkProblem problem;

	public ProblemDetailFragment(CommonListActivity activity, TestApkProblem problem) {
		super(activity);
		this.problem = problem;
	}

	@Override
	@SuppressLint("SimpleDateFormat") 
	public void fillListView(List<ListItem> items) {
		items.add(new CommandBrandListItem(0, "所属应用", problem.getTestApkName()));
		items.add(new CommandBrandListItem(1, "问题描述", problem.getContent()));
		items.add(new CommandBrandListItem(2, "问题出现概率", problem.getProbability().getDescription()));
		items.add(new CommandBrandListItem(3, "处理结果", String.valueOf(problem.getDeal())));
		items.add(new CommandBrandListItem(4, "体验员", problem.getUserName()));
		// A new formatter is built on each fill and renders the submit time to the minute, using
		// the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		items.add(new CommandBrandListItem(5, "时间", sdf.format(problem.getSubmitDate())));
		items.add(new CommandBrandListItem(6, "版本号", String.valueOf(problem.getTestApkVersionCode())));
		items.add(new CommandBrandListItem(7, "问题编号", String.valueOf(problem.getId())));
		// Row 8 has only a label, built from the number of reporters. For example, 3 gives
		// 共3人出现过这个问题.
		items.add(new CommandBrandListItem(8, "共" + problem.getTotalPerson() + "人出现过这个问题"));
		// Only other users' problems can be confirmed
		if (problem.getUserId() != TestUserHelper.getUserId()) {
			items.add(new CommandBrandListItem(9, "我也出现过这个问题"));
		}
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		// Rows 0 to 8 are informational; only the confirm row sends a request.
		if (item.cmdStrId == 9) {
			AsyncPostDialog apd = new AsyncPostDialog(mActivity, null, "反馈相同问题");
			apd.setHeader("problemId", String.valueOf(problem.getId()));
			TestUserHelper.postToServer(apd, "agree_problem.do", this);
		}
	}

	@Override
	public String getPromptText() {
		return "问题详细界面";
	}

	@Override
	public boolean onFail() {
		return false;
	}

	@Override
	public boolean onSuccess() {
		return false;
	}

	@Override
	public int handleResponse(String response) {
		ApiResponse ar = JSON.parseObject(response, ApiResponse.class);
		// Any server code other than 200 is mapped to -1.
		return ar.getCode() == 200 ? 200 : -1;
	}
}
