package com.elvator.tools.tasks;

import com.elvator.push.DataResponse;

import java.util.List;

/**
 * Reply of the adapter server's queryinfo.do: code 200 on success, a message in result, and in
 * object a JSON ResultObjec whose three members are each a JSON ResultTasksList.
 */
public class GetTaskDescResponse extends DataResponse<String> {

	/**
	 * The three task lists of a phone, each kept as a JSON string.
	 */
	public static class ResultObjec {
		/**
		 * Each field holds the JSON text of a ResultTasksList and must be parsed a second time.
		 * Field names must match the keys in the reply.
		 */
		private String installerTasks;
		private String settingTasks;
		private String systemManagerTasks;

		public String getInstallerTasks() {
			return installerTasks;
		}

		public void setInstallerTasks(String installerTasks) {
			this.installerTasks = installerTasks;
		}

		public String getSettingTasks() {
			return settingTasks;
		}

		public void setSettingTasks(String settingTasks) {
			this.settingTasks = settingTasks;
		}

		public String getSystemManagerTasks() {
			return systemManagerTasks;
		}

		public void setSystemManagerTasks(String systemManagerTasks) {
			this.systemManagerTasks = systemManagerTasks;
		}
	}

	/**
	 * The form of each of the three JSON strings: the task list under the key "tasks".
	 */
	public static class ResultTasksList {
		private List<IndependentTask> tasks;

		public List<IndependentTask> getTasks() {
			return tasks;
		}

		public void setTasks(List<IndependentTask> tasks) {
			this.tasks = tasks;
		}
	}
}
