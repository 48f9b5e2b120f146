package com.elvator.accessibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Condition and actions attached to a node: when every if-cluster holds on the node (reached from
 * it by indexPath, if set) the then-actions run, otherwise the else-actions.
 */
public class CmdIfThen {
	/**
	 * One entry per test: adding the same IfCluster again replaces its value. An empty map has no
	 * test to fail.
	 */
	private Map<IfCluster, String> ifClusters = new HashMap<IfCluster, String>();
	private List<CmdAction> thenActions = new ArrayList<CmdAction>();
	private List<CmdAction> elseActions = new ArrayList<CmdAction>();
	/**
	 * When null, the tests apply to the key node itself.
	 */
	private int[] indexPath;

	public CmdIfThen AddIfCluster(IfCluster ifCluster, String value) {
		ifClusters.put(ifCluster, value);
		return this;
	}

	/**
	 * Actions are kept in the order they are added.
	 */
	public CmdIfThen AddThenAction(CmdAction action) {
		thenActions.add(action);
		return this;
	}

	public CmdIfThen AddElseAction(CmdAction action) {
		elseActions.add(action);
		return this;
	}

	public Map<IfCluster, String> getIfClusters() {
		return ifClusters;
	}

	public void setIfClusters(Map<IfCluster, String> ifClusters) {
		this.ifClusters = ifClusters;
	}

	public List<CmdAction> getThenActions() {
		return thenActions;
	}

	public List<CmdAction> getElseActions() {
		return elseActions;
	}

	public int[] getIndexPath() {
		return indexPath;
	}

	public void setIndexPath(int[] indexPath) {
		this.indexPath = indexPath;
	}
}
