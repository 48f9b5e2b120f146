/*
 * A command item whose spoken text can start with nameplate tags and, in help mode, end with an
 * extra help sentence; subclasses override isNameplate and onClicked.
 */
package com.elvator.support.ui;

import com.elvator.common.CmdItem;
import com.elvator.support.Fusion;
import com.elvator.support.Log;

public class ExtendListItem extends CmdItem {
	public String helpString;
	
	public ExtendListItem(int cmdStrId, String item) {
		super(cmdStrId, item, "");
	}
	
	public ExtendListItem(int cmdStrId, String item, String description) {
		super(cmdStrId, item, description);
	}

	public ExtendListItem(int cmdStrId, String item, String description, String helpString) {
		this(cmdStrId, item, description);
		this.helpString = helpString;
	}
	
	@Override
	protected String getSpeakString() {
		// For item "A", description "B" and helpString "C" in help mode the result is "A,B,C"; an
		// empty description still adds its comma, giving "A,,C".
		String item = getItem();
		StringBuilder sb = new StringBuilder();
		if(isNameplate()) {
			sb.append("[n1][h1]");
		}
		sb.append(item);
		if (this.getDescription() != null) {
			sb.append(",");
			sb.append(this.getDescription());
		}
		if(Fusion.HELP_MODE && !Fusion.isEmpty(helpString)) {
			sb.append(",");
			sb.append(helpString);
		}
		Log.d(sb.toString());
		return sb.toString();
	}
	
	public boolean isNameplate() {
		return false;
	}
	
	/**
	 * Returning true tells CommonListFragment.onItemClick that the tap is handled, so
	 * onCmdItemClicked is skipped.
	 */
	public boolean onClicked(ExtendListItem item) {
		return false;
	}
}
