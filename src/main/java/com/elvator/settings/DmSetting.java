/*
 * Runs batches of setup tasks for the whole application. postTasks hands a task list and its
 * AutoCheckManager to a dedicated high-priority worker thread, which holds a wake lock, moves
 * special tasks forward, runs each task in turn, then announces the outcome and forwards the same
 * payload to messageHandler as message 1100. Download results and condition checks report to the
 * task in progress through signalTaskComplete, using the currentTask field shared with the worker.
 * At startup it also copies a raw resource into the files directory, marks it executable, and
 * classifies the device from its key.
 */
package com.elvator.settings;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;

import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;
import com.elvator.common.util.ApkFileInfo;
import com.elvator.common.util.Md5Utils;
import com.elvator.settings.subsettings.AutoCheckManager;
import com.elvator.tools.tasks.Conditions;
import com.elvator.tools.tasks.DownloadInfo;
import com.elvator.tools.tasks.IndependentTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DmSetting extends Application {

	/**
	 * Set true only while the worker thread is executing a batch, and reset once the batch ends.
	 */
	public static boolean taskRunning = false;

	PowerManager.WakeLock wakeLock;
	private Handler taskHandler;

	public static void speakMessage(String text) {
		SpeechManager.getInstance().speakWarning(text);
	}

    /**
     * Set by the worker for each task and cleared between tasks. While it is null, callbacks have
     * nothing to signal.
     */
    IndependentTask currentTask = null;
	
	private boolean isAlpsDevice = false;

	private boolean noAinDevice = false;
	
	/**
	 * A signal that arrives after the task has finished, or between tasks, is dropped.
	 */
	private void signalTaskComplete(int loopId, int dialog_id){
		if (currentTask != null) {
			currentTask.signalLoopTaskComplete(loopId, dialog_id);
		}
	}

	// Verifies a downloaded package and installs it, or deletes it when it does not match.
	void onDownloadComplete(DownloadInfo info) {
		if (info != null) {
			String path = Conditions.getDownloadDir(this) + info.mDownloadFileName;
			ApkFileInfo apkFile = ApkFileInfo.load(this, path);
			String pkgName = apkFile.getPackageName();
			String md5 = Md5Utils.fileMd5(path);
			long fileSize = apkFile.getFileSize();
			// All three checks must pass: size within 512 bytes (expected 1,000,000 with actual
			// 1,000,400 passes, 1,000,600 fails), matching MD5, and matching package name. A pass
			// installs and signals -1; a failure deletes the file and signals 0.
			if (Math.abs(info.mFileSize - fileSize) < 512L && md5.equals(info.mFileMD5) && info.mPkgName.equals(pkgName)) {
				AppUtils.installApk(info.mActivity, info.mDownloadFileName, info.mLoopId);
				signalTaskComplete(info.mLoopId, -1);
			} else {
				apkFile.delete();
				signalTaskComplete(info.mLoopId, 0);
			}
		}
	}

	// For loop tasks 1 and 2, completes the task once the condition holds, else checks again later.
	void onConditionCheck() {
		if (currentTask != null) {
			int loopId = currentTask.getLoopId();
			if (loopId == 1 || loopId == 2) {
				if (Conditions.ifByID(this, 2)) {
					signalTaskComplete(currentTask.getLoopId(), -1);
				} else {
					// While the condition is unmet, this re-checks every 1000 ms through message
					// 1200. The first check is scheduled by the worker with a 2000 ms delay.
					messageHandler.sendEmptyMessageDelayed(1200, 1000);
				}
			}
		}
	}

	void onDownloadFailed(DownloadInfo info) {
		speakMessage("网络连接失败，请检查网络后再试！");
		if (info != null) {
			signalTaskComplete(info.mLoopId, 0);
		}
	}
	
	public final void postTasks(List<IndependentTask> tasks, AutoCheckManager manager) {
		// The array order, tasks then manager, must match the unpacking in case 1 of the worker
		// handler.
		taskHandler.obtainMessage(1, new Object[] {tasks, manager}).sendToTarget();
	}

	public final boolean isNoAinDevice() {
		return noAinDevice;
	}

	final DownloadMessageHandler messageHandler = new DownloadMessageHandler(this);

	public final Handler getHandler() {
		return messageHandler;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		String key = AppUtils.getDeviceKey();
		noAinDevice = ("NOAIN_NOAIN X7-C_NOAIN_X7-C".equals(key) || "SPRD_NOAIN F2016_sp9830aef_5m_volte_cmcc".equals(key) || AppUtils.isNoainModel());
		// Every device classified by the first check is also counted here, along with three more
		// device keys.
		isAlpsDevice = noAinDevice || "alps_DM-2016_DM-2016".equals(key) || "alps_MY-2016_MY-2016".equals(key) || "alps_HC15_HC15".equals(key);
		
		String aFilePath = this.getFilesDir().getAbsolutePath() + "/dmsetting";
		try {
			InputStream is = this.getResources().openRawResource(R.raw.dmsetting);
			// The whole resource is read into one buffer and written out. Any exception is
			// swallowed, so startup continues even without the file.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			FileOutputStream fos = new FileOutputStream(aFilePath);
			fos.write(buffer);
			fos.close();
			String chmod_cmd = "chmod 755 " + aFilePath;
			try {
				Runtime.getRuntime().exec(chmod_cmd);
			} catch (IOException e) {
			}
		} catch (Exception e) {
		}

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created once here, then acquired and released around each batch by the worker.
		wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), "MainApplication");

		// A single worker thread means batches posted through postTasks run one after another and
		// never overlap.
		HandlerThread taskThread = new HandlerThread("TaskWorker", android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		taskThread.start();
		taskHandler = new Handler(taskThread.getLooper()) {
			@Override
			public final void handleMessage(Message msg) {
			switch(msg.what) {	
			case 1:
				Object[] os = (Object[]) msg.obj;
				List<IndependentTask> tasks = (List<IndependentTask>) os[0];
				AutoCheckManager availableTaskManager = (AutoCheckManager) os[1];
				
				if (!wakeLock.isHeld()) {
					wakeLock.acquire();
				}
				
				DmSetting.taskRunning = true;
				// Both flags are forced false for the batch and set back afterwards only if they
				// were true before, so a stored false stays false.
				boolean firstOpen = SpeechManager.getInstance().getBoolean("FirstOpenInputMethod", true);
				SpeechManager.getInstance().putBoolean("FirstOpenInputMethod", false);
				boolean lruAFEnable = SpeechManager.getInstance().getBoolean("LruAFEnable", true);
				SpeechManager.getInstance().putBoolean("LruAFEnable", false);
                // tasks with prepare id 30 to 50 are special, take them out first.
                List<IndependentTask> specialTasks = new ArrayList<IndependentTask>();
                Iterator<IndependentTask> iter = tasks.iterator();
                // Tasks with prepare id 30 to 50 are removed, keeping their relative order. For
                // prepare ids [10, 35, 20, 40], the list becomes [10, 20] and specialTasks becomes
                // [35, 40].
                while ( iter.hasNext() ) {
                    IndependentTask t = iter.next();
                    int p = t.getPrepareId();
                    if (p >= 30 && p <= 50) {
                        iter.remove();
                        specialTasks.add(t);
                    }
                }
                // move to where first special task group appears.
                if (!specialTasks.isEmpty()) {
                    int i = 0;
                    Iterator<IndependentTask> taskIter = tasks.iterator();
                    // Counts the leading tasks whose group id is 0 and inserts the special tasks
                    // right before the first nonzero group. For groups [0, 0, 3], i is 2; if every
                    // group is 0, they go at the end.
                    while (taskIter.hasNext() && Conditions.getGroupIdByTaskId(taskIter.next().getTaskId()) == 0) {
                        i++;
                    }
                    tasks.addAll(i, specialTasks);
                }
				
				boolean noNetwork = false;
				
				int i = 0;
				while (i < tasks.size()) {
				    currentTask = tasks.get(i);
					int loopId = currentTask.getLoopId();
					if (loopId == 1 || loopId == 2) {
                        // For loop ids 1 and 2, an unmet condition schedules the first poll, which
                        // onConditionCheck then repeats until the task is signalled.
                        if (!Conditions.ifByID(DmSetting.this, 2)) {
                            messageHandler.sendEmptyMessageDelayed(1200, 2000);
                        }
					}
					// A failed install task stops the whole batch and marks it as a network
					// failure; other failures are skipped. On success, the check state becomes 2
					// for tasks that ignore the check and 1 otherwise.
					if (!currentTask.execute(SpeechManager.getInstance())) {
						if (Conditions.isInstallTask(loopId)) {
							noNetwork = true;
							break;
						}
					} else {
						int state = currentTask.isIgnoreCheckState() ? 2 : 1;
						currentTask.setCheckState(state);
					}
					// Cleared before moving on so that late callbacks for this task are ignored.
					currentTask = null;
					i++;
				}

				if (lruAFEnable) {
					SpeechManager.getInstance().putBoolean("LruAFEnable", lruAFEnable);
				}

				if (firstOpen) {
					SpeechManager.getInstance().putBoolean("FirstOpenInputMethod", firstOpen);
				}

				DmSetting.taskRunning = false;
				if (wakeLock.isHeld()) {
					wakeLock.release();
				}
				
				// No announcement is made while a forced check is pending.
				if (!availableTaskManager.forceCheckPending) {
					SpeechManager.getInstance().speakNotice(noNetwork ? "网络不好下载失败，请重新配置!" : "自动化配置完成");
				}

				SystemSettingActivity t = AutoCheckManager.activity;
				if (t != null) {
					// The settings screen is closed only when it was launched for automatic
					// configuration.
					if (t.autoConfigLaunch) {
						t.finish();
					}
				}

				messageHandler.obtainMessage(1100, os).sendToTarget();
				break;
			}
			}
		};
	}



}
