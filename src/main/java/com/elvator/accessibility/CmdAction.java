package com.elvator.accessibility;

/**
 * An action on a found node; parameters is JSON (child indexes to act on, swipe ratios) or the
 * text to set.
 */
public class CmdAction {
	private ActionType type;
	/**
	 * Null when the action takes no parameters, e.g. click(null).
	 */
	private String parameters;

	public CmdAction(ActionType type) {
		this.type = type;
	}

	public CmdAction(ActionType type, String parameters) {
		this.type = type;
		this.parameters = parameters;
	}

	public ActionType getType() {
		return type;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
}
