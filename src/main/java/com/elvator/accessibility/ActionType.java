package com.elvator.accessibility;

/**
 * What the phone app's accessibility service does with a found node.
 */
public enum ActionType {
	/**
	 * Names are serialized as they stand inside the node JSON, so keep them unchanged.
	 */
	clickAction,
	longpressAction,
	setText,
	swipeAction
}
