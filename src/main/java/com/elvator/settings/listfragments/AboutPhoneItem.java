/*
 * Contact-list entry for the about-phone command whose spoken text is the inherited speech string
 * prefixed with the fixed tag "[n1]".
 */
package com.elvator.settings.listfragments;

import com.elvator.settings.R;
import com.elvator.support.ui.CommandListItem;

final class AboutPhoneItem extends CommandListItem {

	final ContactFragment contactFragment;

	AboutPhoneItem(ContactFragment contactFragment, String title, String des) {
		super(R.string.list_about_phone, title, des);
		this.contactFragment = contactFragment;
	}

	@Override
	protected final String getSpeakString() {
		return "[n1]" + super.getSpeakString();
	}
}
