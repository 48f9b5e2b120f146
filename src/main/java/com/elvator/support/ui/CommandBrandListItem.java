/*
 * A command item that speaks exactly what CommandListItem speaks, prefixed with the same
 * "[n1][h1]" tags ExtendListItem adds for nameplates; every constructor only forwards to
 * CommandListItem.
 */
package com.elvator.support.ui;

public class CommandBrandListItem extends CommandListItem {

	public CommandBrandListItem() {
	}

	public CommandBrandListItem(int id, String item) {
		super(id, item);
	}

	public CommandBrandListItem(int id, String item, String description) {
		super(id, item, description);
	}

	public CommandBrandListItem(String item, OnClickedEvent event) {
		super(item, event);
	}

	public CommandBrandListItem(String item, String description,
			OnClickedEvent event) {
		super(item, description, event);
	}

	@Override
	protected String getSpeakString() {
		return "[n1][h1]" + super.getSpeakString();
	}
}
