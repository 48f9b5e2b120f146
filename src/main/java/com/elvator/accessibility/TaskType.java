package com.elvator.accessibility;

/**
 * Kind of one automation step. The name travels in the task JSON (field "type"), both from the
 * adapter server and to the phone app's accessibility service.
 */
public enum TaskType {
	/**
	 * Renaming or removing a constant breaks task JSON that still carries the old name.
	 */
	launchActivity,
	downloadInstall,
	suspendTouchExplore,
	resumeTouchExplore,
	performActionWithNode,
	downloadUnzip,
	showInputMethodPicker,
	clickInstallButtonWhenNextButtonAppear,
	associatedStart,
	installDMApps,
	clearDefaultLauncher,
	ifThenElse,
	judgeCondition,
	waitingForActivityUntilTimeout,
	waitingForNodeUntilTimeout,
	scrollBackwardUntil,
	globalActionBack
}
