/*
 * Contact-list entry for the 400 agent hotline command whose spoken text is the inherited speech
 * string prefixed with the fixed tag "[n1]".
 */
package com.elvator.settings.listfragments;

import com.elvator.settings.R;
import com.elvator.support.ui.CommandListItem;

final class Agent400Item extends CommandListItem {

	final ContactFragment contactFragment;

	Agent400Item(ContactFragment contactFragment, String title, String des) {
		super(R.string.list_item_agent_400_agent, title, des);
		this.contactFragment = contactFragment;
	}

	@Override
	protected final String getSpeakString() {
		return "[n1]" + super.getSpeakString();
	}
}
