/*
 * A command list item that keeps an AutoCheckManager and speaks the command text, a comma and a
 * space, then the description, or nothing after the comma when the description is null.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;
import com.elvator.settings.R;

final class AutoInstallAllItem extends CmdItem {

	final AutoCheckManager manager;

	public AutoInstallAllItem(AutoCheckManager manager, int strID, String command,
			String description) {
		super(strID, command, description);
		this.manager = manager;
	}

	public AutoInstallAllItem(AutoCheckManager manager, String description) {
		super(R.string.auto_install_all_dmapp, description);
		this.manager = manager;
	}

	@Override
	protected final String getSpeakString() {
		return cmdStr + ", " + (cmdDes == null ? "" : cmdDes);
	}
}
