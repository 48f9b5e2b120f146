/*
 * Task run for the start_test.do request. handleResponse parses the reply into a Testuser and
 * stores it on the activity and in TestUserHelper. onSuccess then chains the get_testapkinfo.do
 * request, and a failure closes the activity.
 */
package com.elvator.settings.appexperiencecenter;

import com.alibaba.fastjson.JSON;
import com.elvator.settings.bean.Testuser;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;

final class ApkExperienceCenterActivity$1$1 implements AsyncPostDialog$IAsyncPostTask {
	final ApkExperienceCenterActivity$1 outer;
		
	ApkExperienceCenterActivity$1$1(ApkExperienceCenterActivity$1 outer) {
		this.outer = outer;
	}

	@Override
	public final boolean onSuccess() {
		AsyncPostDialog fetchAppsDialog = new AsyncPostDialog(outer.mActivity, null, "获取体验应用");
		// Reuses the fragment's single fetchAppsTask, so the fetched list lands in host.apkInfos.
		TestUserHelper.postToServer(fetchAppsDialog, "get_testapkinfo.do", outer.fetchAppsTask);
		return true;
	}

	@Override
	public final int handleResponse(String response) {
		outer.host.userInfo = JSON.parseObject(response, Testuser.class);
		TestUserHelper.setCurrentUser(outer.host.userInfo);
		return 200;
	}

	@Override
	public final boolean onFail() {
		outer.host.finish();
		return false;
	}
}
