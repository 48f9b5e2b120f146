package com.elvator.accessibility;

import com.alibaba.fastjson.JSON;

/**
 * Describes a node on another app's screen for the phone app's accessibility service: class name,
 * index among its siblings and child count (-1 = any), text (contained, or equal when
 * matcheWithEquals). A node may hold a subNode to look for inside it; the innermost one is the key
 * node that the condition and actions (cmdIfThen) apply to.
 */
public class CmdNode {
	private String className;
	/**
	 * -1, the default for index and childCount, leaves that property out of the match.
	 */
	private int index = -1;
	private int childCount = -1;
	private String text;
	private boolean matcheWithEquals;
	private boolean needTryScroll;
	private int msTimeout;
	private CmdNode subNode;
	private CmdIfThen cmdIfThen;

	public CmdNode() {
	}

	/**
	 * cmdIfThen stays null until click or setCmdIfThen gives the key node one.
	 */
	public CmdNode(String className, int index, int childCount, String text, CmdNode subNode) {
		this.className = className;
		this.index = index;
		this.childCount = childCount;
		this.text = text;
		this.subNode = subNode;
	}

	/**
	 * The innermost node of the subNode chain, or this node itself.
	 */
	public CmdNode keyNode() {
		CmdNode node = this;
		// The chain must not lead back to a node already visited, or this loop never ends.
		while (node.subNode != null) {
			node = node.subNode;
		}
		return node;
	}

	/**
	 * Makes the key node clicked; indexes (if not null) choose the children to click, as
	 * GenericTaskItem.performWithNode passes them.
	 */
	public CmdNode click(Object indexes) {
		CmdAction action = new CmdAction(ActionType.clickAction);
		if (indexes != null) {
			// Serialized with fastjson, e.g. a List of 0 and 2 becomes "[0,2]".
			action.setParameters(JSON.toJSONString(indexes));
		}
		CmdIfThen ifThen = new CmdIfThen();
		ifThen.AddThenAction(action);
		// Only the key node receives the condition, and any CmdIfThen it held before is replaced.
		keyNode().setCmdIfThen(ifThen);
		// Returns the outer node so the caller keeps the whole chain for serializing.
		return this;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isMatcheWithEquals() {
		return matcheWithEquals;
	}

	public void setMatcheWithEquals(boolean matcheWithEquals) {
		this.matcheWithEquals = matcheWithEquals;
	}

	public boolean isNeedTryScroll() {
		return needTryScroll;
	}

	public void setNeedTryScroll(boolean needTryScroll) {
		this.needTryScroll = needTryScroll;
	}

	public int getMsTimeout() {
		return msTimeout;
	}

	public void setMsTimeout(int msTimeout) {
		this.msTimeout = msTimeout;
	}

	public CmdNode getSubNode() {
		return subNode;
	}

	public void setSubNode(CmdNode subNode) {
		this.subNode = subNode;
	}

	public CmdIfThen getCmdIfThen() {
		return cmdIfThen;
	}

	public void setCmdIfThen(CmdIfThen cmdIfThen) {
		this.cmdIfThen = cmdIfThen;
	}
}
