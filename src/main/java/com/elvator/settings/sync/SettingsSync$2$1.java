/*
 * File filter used during restore that keeps only unzipped files whose names end with the settings
 * config name.
 */
package com.elvator.settings.sync;

import java.io.File;
import java.io.FilenameFilter;

final class SettingsSync$2$1 implements FilenameFilter {
	final SettingsSync$2 owner;

	@Override
	public boolean accept(File file, String name) {
		return name.endsWith("cloud_backup_config.xml");
	}

	SettingsSync$2$1(SettingsSync$2 handler) {
		owner = handler;	}
}
