/*
 * Task for the get_testapkinfo.do request. handleResponse parses the reply into the activity's
 * apkInfos list. onSuccess then either announces there is nothing to try and closes the activity,
 * or records each app's installed version and refreshes the main list. A failed request closes the
 * activity.
 */
package com.elvator.settings.appexperiencecenter;

import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.elvator.settings.bean.TestApkinfo;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;

final class ApkExperienceCenterActivity$1$2 implements AsyncPostDialog$IAsyncPostTask {
	final ApkExperienceCenterActivity$1 outer;
	
	ApkExperienceCenterActivity$1$2(ApkExperienceCenterActivity$1 outer) {
		this.outer = outer;
	}

	@Override
	public final boolean onSuccess() {
		if (outer.host.apkInfos.isEmpty()) {
			Fusion.syncForceTTS("找不到您可以体验的新版本软件。");
			outer.host.finish();
		} else {
			PackageManager manager = outer.host.getPackageManager();
			for (TestApkinfo item : outer.host.apkInfos) {
				// -1 stays when the package is not installed; the operation screen reads -1 as
				// install rather than launch, upgrade or update.
				int versionCode = -1;
				try {
					versionCode = manager.getPackageInfo(item.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				item.setInstallVersion(versionCode);
			}
			outer.host.mainFragment.refreshListView();
		}
		return true;
	}

	@Override
	public final int handleResponse(String response) {
		outer.host.apkInfos = JSON.parseArray(response, TestApkinfo.class);
		return 200;
	}

	@Override
	public final boolean onFail() {
		outer.host.finish();
		return false;
	}
}
