/*
 * File filter for the settings backup task that keeps only files whose names end with the exported
 * config file name.
 */
package com.elvator.settings.sync;

import java.io.File;
import java.io.FilenameFilter;

final class SettingsSync$1$1 implements FilenameFilter {
	final SettingsSync$1 owner;

	@Override
	public boolean accept(File file, String name) {
		return name.endsWith("cloud_backup_config.xml");
	}

	SettingsSync$1$1(SettingsSync$1 task) {
		owner = task;
	}
}
