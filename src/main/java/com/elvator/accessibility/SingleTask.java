package com.elvator.accessibility;

/**
 * One automation step as the phone app's accessibility service receives it: its type, its
 * parameter (for node steps a CmdNode in JSON) and the pause after it runs.
 */
public class SingleTask {
	private TaskType type;
	/**
	 * Stays null for steps that take no parameter, as the one-argument constructor leaves it.
	 */
	private String parameter;
	private int delayAfterRun;

	/**
	 * JSON binding builds a task through this constructor and the setters, so keep them public.
	 */
	public SingleTask() {
	}

	public SingleTask(TaskType type) {
		this.type = type;
	}

	public SingleTask(TaskType type, String parameter) {
		this.type = type;
		this.parameter = parameter;
	}

	public TaskType getType() {
		return type;
	}

	public void setType(TaskType type) {
		this.type = type;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public int getDelayAfterRun() {
		return delayAfterRun;
	}

	public void setDelayAfterRun(int delayAfterRun) {
		this.delayAfterRun = delayAfterRun;
	}
}
