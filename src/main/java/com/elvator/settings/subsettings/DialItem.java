/*
 * Menu row that inserts the marker "[n1]" right after the "拨打电话给:" prefix whenever that prefix
 * appears in the text the parent class would speak.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;

final class DialItem extends CmdItem {
	
	DialItem(int iCmdStrId, String title, String value) {
		super(iCmdStrId, title, value);
	}
	
	@Override
    protected final String getSpeakString() {
        String str = super.getSpeakString();       
        String match = "拨打电话给:";
        		
        if (str.contains(match)) {
            str = str.replace(match, match + "[n1]");
        }
        return str;
    }
}
