/*
 * A command list item with an optional click callback. Items built with an id get no callback and
 * are dispatched by that id. Items built with an OnClickedEvent get id 0, and
 * CommonListFragment.onItemClick calls the callback instead of onCmdItemClicked.
 */
package com.elvator.support.ui;

import com.elvator.common.CmdItem;

public class CommandListItem extends CmdItem {
	private final OnClickedEvent event;

	public CommandListItem() {
		super();
		event = null;
	}

	public CommandListItem(int id, String item) {
		super(id, item, "");
		event = null;
	}

	public CommandListItem(int id, String item, String description) {
		super(id, item, description);
		event = null;
	}

	public CommandListItem(String item, OnClickedEvent event) {
		this(item, "", event);
	}

	public CommandListItem(String item, String description,
			OnClickedEvent event) {
		super(0, item, description);
		this.event = event;
	}

	public OnClickedEvent getEvent() {
		return event;
	}

	@Override
	protected String getSpeakString() {
		// The id constructors pass "" as the description, so those items speak "item," with a
		// trailing comma.
		return (getDescription() != null ? (getItem() + "," + getDescription()) : getItem());
	}

	public interface OnClickedEvent {
		void onClicked(CommandListItem item);
	}
}
