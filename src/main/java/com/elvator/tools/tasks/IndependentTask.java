package com.elvator.tools.tasks;

import android.app.Activity;

import com.elvator.accessibility.TaskType;
import com.elvator.common.SpeechManager;
import com.elvator.settings.subsettings.AutoCheckManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One configuration task of the adapter server (e.g. "下载安装点明输入法"): its steps run in
 * order on the task worker. A task with a loop id then waits until its condition (see Conditions)
 * holds or DmSetting signals the loop complete, e.g. when the download it started is installed or
 * has failed.
 * checkState: 0 not succeeded, 1 succeeded, 2 unknown.
 */
public class IndependentTask {
	/**
	 * How long a loop task waits for its condition, like the other waits of the tasks.
	 */
	private static final long LOOP_TIMEOUT = 1000 * 60;

	private int taskId;
	private String desc;
	private int loopId;
	private int prepareId;
	private int checkState;
	private boolean ignoreCheckState;
	private List<GenericTaskItem> taskItems = new ArrayList<GenericTaskItem>();

	/**
	 * Set through setActivity. When null, execute falls back to the automatic check's activity.
	 */
	private Activity activity;
	/**
	 * Both fields are guarded by this object's lock: signalLoopTaskComplete writes them and
	 * waitLoopComplete reads them.
	 */
	private boolean loopSignalled;
	private boolean loopSucceeded;

	public IndependentTask() {
	}

	public IndependentTask(int taskId, String desc) {
		this.taskId = taskId;
		this.desc = desc;
	}

	/**
	 * Runs the steps in order; after a failed step only steps that allow it (executeWhileErrorIndexMin)
	 * run. The steps get the loop id, which download steps use as the app id. Without an activity of
	 * its own the task uses the one of the automatic check.
	 * @return false when a step failed, or the loop did not complete
	 */
	public boolean execute(SpeechManager speechManager) {
		// When neither activity is set, the task fails without running any step.
		Activity activity = this.activity != null ? this.activity : AutoCheckManager.activity;
		if (activity == null) {
			return false;
		}
		// Reset before the steps so a signal left from an earlier run cannot end this wait at
		// once. A signal that arrives while the steps run still counts.
		synchronized (this) {
			loopSignalled = false;
		}

		// Index of the first failed step, or -1 while none has failed. Later steps run only if
		// they accept that index.
		int minFailIdx = -1;
		for (int i = 0; i < taskItems.size(); i++) {
			GenericTaskItem item = taskItems.get(i);
			if (!item.canExecuteWhileError(minFailIdx)) {
				continue;
			}
			int status = item.execute(activity, speechManager, loopId);
			// -1 means the step failed. A failed step gets no delay after it.
			if (status == -1) {
				if (minFailIdx == -1) {
					minFailIdx = i;
				}
			} else if (item.getType() != TaskType.waitingForActivityUntilTimeout && item.getDelayAfterRun() > 0) {
				try {
					// This blocks the calling thread, so execute must not run on the UI thread.
					Thread.sleep(item.getDelayAfterRun());
				} catch (InterruptedException e) {
					// An interrupt is swallowed, and the next step runs at once.
					e.printStackTrace();
				}
			}
		}

		if (minFailIdx != -1) {
			return false;
		}
		// The loop runs only after every step succeeded. A loop id of 0 or less means there is no
		// loop.
		if (loopId > 0) {
			return waitLoopComplete(activity);
		}
		return true;
	}

	/**
	 * wait releases the lock, so signalLoopTaskComplete can get in. The condition is checked
	 * before the first wait, so a condition that already holds returns at once.
	 */
	private synchronized boolean waitLoopComplete(Activity activity) {
		long begin = System.currentTimeMillis();
		while (!loopSignalled) {
			if (Conditions.ifByID(activity, loopId)) {
				return true;
			}
			// Gives up after LOOP_TIMEOUT (60 s), checked about once a second.
			if (System.currentTimeMillis() - begin > LOOP_TIMEOUT) {
				return false;
			}
			try {
				// The condition is polled every second, and a signal wakes the thread sooner.
				wait(1000);
			} catch (InterruptedException e) {
				// An interrupt counts as not completed.
				return false;
			}
		}
		// Only a signal gets here; its dialogId decides the result.
		return loopSucceeded;
	}

	/**
	 * Ends the wait of the running loop; dialogId -1 means it succeeded, anything else that it
	 * failed. A signal for another loop id is ignored.
	 */
	public synchronized void signalLoopTaskComplete(int loopId, int dialogId) {
		// Without this check, a signal for another loop would end this wait.
		if (loopId != this.loopId) {
			return;
		}
		loopSignalled = true;
		// For example, dialogId 3 marks the loop failed.
		loopSucceeded = dialogId == -1;
		notifyAll();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getLoopId() {
		return loopId;
	}

	public void setLoopId(int loopId) {
		this.loopId = loopId;
	}

	public int getPrepareId() {
		return prepareId;
	}

	public void setPrepareId(int prepareId) {
		this.prepareId = prepareId;
	}

	public int getCheckState() {
		return checkState;
	}

	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	public boolean isIgnoreCheckState() {
		return ignoreCheckState;
	}

	public void setIgnoreCheckState(boolean ignoreCheckState) {
		this.ignoreCheckState = ignoreCheckState;
	}

	public List<GenericTaskItem> getTaskItems() {
		return taskItems;
	}

	public void setTaskItems(List<GenericTaskItem> taskItems) {
		this.taskItems = taskItems;
	}
}
