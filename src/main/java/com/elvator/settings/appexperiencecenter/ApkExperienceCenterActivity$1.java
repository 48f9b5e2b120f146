/*
 * Main list screen of the activity. With no user yet, it sends start_test.do with the device's
 * IMEI and MAC as headers, and the tasks then chain on to fetch the app list. Once both are loaded
 * it lists the apps plus a feedback command. Choosing an app stores it as selectedApk and opens
 * the operation screen. Choosing feedback opens the feedback menu, or the bind screen when name or
 * QQ is missing.
 */
package com.elvator.settings.appexperiencecenter;

import android.text.TextUtils;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.bean.TestApkinfo;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class ApkExperienceCenterActivity$1 extends CommonListFragment {
	final ApkExperienceCenterActivity host;

	ApkExperienceCenterActivity$1(ApkExperienceCenterActivity host, CommonListActivity activity) {
		super(activity);
		this.host = host;
	}

	/**
	 * Private because only this fragment starts the chain; fetchAppsTask is package-visible so the
	 * start task can post it.
	 */
	private final AsyncPostDialog$IAsyncPostTask startTestTask = new ApkExperienceCenterActivity$1$1(this);

	final AsyncPostDialog$IAsyncPostTask fetchAppsTask = new ApkExperienceCenterActivity$1$2(this);

	@Override
	public final void fillListView(List<ListItem> list) {
		if (host.userInfo == null) {
			AsyncPostDialog startTestDialog = new AsyncPostDialog(mActivity, null, "获取体验信息");
			// For example, a 32-character value gives a 15-character imei header and a
			// 17-character mac header; a null value, or one of 17 characters or fewer, sends the
			// literal "null" for both.
			String deviceImei = SpeechManager.getInstance().getImeiAndMac();
			// the last 17 characters hold the WLAN MAC, the rest is the IMEI
			if (deviceImei != null && deviceImei.length() > 17) {
				AppUtils.log("UtilDebug", "imeinum:" + deviceImei.substring(0, deviceImei.length() - 17));
				AppUtils.log("UtilDebug", "wlanmac:" + deviceImei.substring(deviceImei.length() - 17));
				startTestDialog.setHeader("imei", deviceImei.substring(0, deviceImei.length() - 17));
				startTestDialog.setHeader("mac", deviceImei.substring(deviceImei.length() - 17));
			} else {
				startTestDialog.setHeader("imei", "null");
				startTestDialog.setHeader("mac", "null");
			}
			TestUserHelper.postToServer(startTestDialog, "start_test.do", startTestTask);
		} else {
			// With a user but no list yet, nothing is added.
			if (host.apkInfos != null) {
				if (host.apkInfos.isEmpty()) {
					list.add(new CmdItem(0, "暂时没有体验软件"));
				} else {
					list.addAll(host.apkInfos);
				}
				list.add(new CmdItem(1, "问题反馈"));
			}
		}
	}

	@Override
	public final String getPromptText() {
		return "新版本体验主界面";
	}

	@Override
	public final void onCmdItemClicked(CmdItem item) {
		if (item.cmdStrId == 1) {
			if (!TextUtils.isEmpty(host.userInfo.getName()) && !TextUtils.isEmpty(host.userInfo.getQQ())) {
				host.enter(host.feedbackFragment);
			} else {
				host.enter(new BindAccountFragment(mActivity));
			}
		}
	}

	@Override
	public final void onDataItemClicked(ListItem item) {
		host.selectedApk = (TestApkinfo) item;
		host.enter(host.appOperationFragment);
	}
}
