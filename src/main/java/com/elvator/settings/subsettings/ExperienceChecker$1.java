/*
 * Reacts to message 2 by building a list page whose title and help text are chosen by
 * ExperienceChecker.retryCount, then entering it as a new level of the shared activity.
 */
package com.elvator.settings.subsettings;

import android.os.Handler;
import android.os.Message;

import com.elvator.common.ListPageConfig;

final class ExperienceChecker$1 extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			ListPageConfig listPageConfig = new ListPageConfig(
					null, ExperienceChecker.itemClickListener, ExperienceChecker.loader, ExperienceChecker.loader);
			// Values 1 and 2 select the two main-package version lists; any other value, including
			// 0 or 3, falls through to the trial-app list.
			if (ExperienceChecker.retryCount == 1) {
				listPageConfig
						.setStrings(
								"晨星主包稳定版列表界面",
								"此界面是个列表界面, 列出了所有可下载的各个版本的"
										+ "晨星主包稳定版");
			} else if (ExperienceChecker.retryCount == 2) {
				listPageConfig.setStrings("晨星主包开发版列表界面",
						"此界面是个列表界面, 列出了所有可下载的各个版本的"
								+ "晨星主包开发版");
			} else {
				listPageConfig
						.setStrings("体验版列表界面",
								"此界面是个列表界面, 列出了所有可体验的应用");
			}
			ExperienceChecker.activity.notifyNewLevelEnter(ExperienceChecker.activity, listPageConfig);
			break;
		default:
			break;
		}
	}
}
