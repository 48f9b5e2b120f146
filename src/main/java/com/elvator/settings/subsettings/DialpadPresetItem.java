/*
 * Dialpad preset entry whose speech joins item and description with a comma, so "5" and "home"
 * read "5,home".
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;
import com.elvator.settings.R;

final class DialpadPresetItem extends CmdItem {
	public DialpadPresetItem(String item, String desc) {
		super(R.string.dialpad_preset, item, desc);
	}

	@Override
	protected String getSpeakString() {
		return getItem() + "," + getDescription();
	}
}
