/*
 * Rebuilds the shared item list from ExperienceChecker.apkItems, turning each entry into a
 * PluginListItem whose spoken and displayed text include the version and, when known, the file
 * size.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.AppUtils;
import com.elvator.common.ItemListLoader;
import com.elvator.settings.SettingsUtils;

final class ExperienceChecker$4 implements ItemListLoader {
	@Override
	public void doSomethingWithItemList() {
		// Clearing first means a null apkItems leaves an empty list rather than stale rows.
		ExperienceChecker.activity.mItemList.clear();

		if (ExperienceChecker.apkItems == null) {
			return;
		}
		
		for (int i = 0; i < ExperienceChecker.apkItems.length; i++) {
			PluginListItem item = new PluginListItem(i, ExperienceChecker.apkItems[i]);
			int fileSize = SettingsUtils.parseIntSafe(item.iconUrl);
			// iconUrl holds the size; a parsed value of 0 or less is reported as unknown.
			if (fileSize > 0) {
				item.speakText = item.title + "," + item.installStatus
						+ ", 版本:" + item.subtitle + ", 文件大小:"
						+ AppUtils.formatSize(fileSize);
				item.description = "版本:" + item.subtitle + ", 文件大小:"
						+ AppUtils.formatSizeDetail(fileSize);
			} else {
				item.speakText = item.title + "," + item.installStatus
						+ ", 版本:" + item.subtitle + ", 文件大小未知";
				item.description = "版本:" + item.subtitle + ", 文件大小未知";
			}
			ExperienceChecker.activity.mItemList.add(item);
		}
	}
}
