/*
 * Builds a list of market apps to install or update, then downloads and installs them in the
 * background. fillListView fetches the app list once and compares each entry with the installed
 * package and its versionCode. It keeps the entries that installMode asks for in selectedApps,
 * which later fills the list. In the "select" modes the user toggles items and flings right; the
 * other modes go straight to confirmInstall. After the user confirms, a worker thread holds a wake
 * lock, turns off two preferences, runs up to six downloads at a time and polls them until every
 * app is installed, then restores the preferences.
 */
package com.elvator.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.bean.MarketApkInfo;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;
import com.elvator.tools.tasks.AppDownloadAndInstallTask;
import com.elvator.tools.tasks.Conditions;
import com.elvator.tools.tasks.IndependentTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自动安装/更新应用：联网获取应用信息，与本机已安装应用比对后生成列表，确认后在后台依次下载安装。
 */

public final class AutoInstallFragment extends CommonListFragment {
	
	/**
	 * Apps chosen by installMode after the response is parsed; it also supplies the list items
	 * once apkInfos is set.
	 */
	final List<MarketApkInfo> selectedApps = new ArrayList<MarketApkInfo>();
	/**
	 * Stays null until a response parses; while it is null, fillListView sends a new request
	 * instead of filling the list.
	 */
	List<MarketApkInfo> apkInfos;
	
	/**
	 * A string resource ID that selects the mode: select or all install, base install, select or
	 * all update.
	 */
	final int installMode;
	/**
	 * Task groups by key: key 0 is searched for the check task, and key 1 for the task whose loop
	 * ID is 4.
	 */
	final SparseArray<List<IndependentTask>> taskMap;
	private final String baseAppNames = "点明输入法、点明通讯、点明桌面、点明锁屏、点明市场";

	/**
	 * A dim screen wake lock that keeps the device awake during the long install loop;
	 * ON_AFTER_RELEASE keeps the screen on a little after release.
	 */
	final PowerManager.WakeLock wakeLock;

	public AutoInstallFragment(CommonListActivity activity, int installMode, SparseArray<List<IndependentTask>> taskMap) {
		super(activity);
		this.installMode = installMode;

		this.taskMap = taskMap;
		this.wakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_DIM_WAKE_LOCK, "AutoInstallFragment");
	}

	@Override
    public final void fillListView(List<ListItem> listItem) {
		if(apkInfos == null) {
			AsyncPostDialog dialog = new AsyncPostDialog(mActivity, null, "获取晨光应用信息");
			dialog.setHeader("id", "51");
			dialog.request("http://market.example/market/category.do", new AsyncPostDialog$IAsyncPostTask() {

				@Override
				public int handleResponse(String response) {
					try {
						JSONObject obj = JSONObject.parseObject(response);
						String content = obj.getString("content");
						apkInfos = JSON.parseArray(content, MarketApkInfo.class);
					} catch (Exception e) {
						e.printStackTrace();
						return 1000;
					}
					return 200;
				}

				@Override
				public boolean onSuccess() {
					/* 解析并按安装模式生成列表 */
					PackageManager pm = mActivity.getPackageManager();
					for (MarketApkInfo info : apkInfos) {
						String packageName = info.getPname();
						// 本地应用信息
						boolean isInstalled = false;
						boolean isNeedUpdate = false;
						try {
							PackageInfo dlappInfo = pm.getPackageInfo(packageName, 0);
							isInstalled = true;
							// An update is needed only when the market versioncode is higher, for
							// example 12 against an installed 10; equal or lower codes are
							// skipped.
							isNeedUpdate = info.getVersioncode() > dlappInfo.versionCode;
						}catch (PackageManager.NameNotFoundException e){
							isInstalled = false;
						}
						switch (installMode) {
							// 自选安装、全部安装
							case R.string.auto_install_select_dmapp:
							case R.string.auto_install_all_dmapp:
								if(!isInstalled) {
									selectedApps.add(info);
								}
								break;
							case R.string.auto_install_base_dmapp:
								// Checks for a substring in the comma-joined name list, so a name
								// that appears anywhere in that string passes.
								if(!isInstalled && baseAppNames.contains(info.getName())) {
									selectedApps.add(info);
								}
								break;
							//自选更新、全部更新
							case R.string.auto_update_select_dmapp:
							case R.string.auto_update_all_dmapp:
								if(isInstalled && isNeedUpdate) {
									selectedApps.add(info);
								}
						} // End switch && for
					}
					// 处理
					if(selectedApps.isEmpty()) {
						SpeechManager.getInstance().speakNow("没有需要安装的应用");
						mActivity.back();
					} else {
						refreshListView();
						// 自选模式由用户选择，其余模式筛选完毕后直接确认安装
						switch (installMode) {
							case R.string.auto_install_select_dmapp:
							case R.string.auto_update_select_dmapp:
								SpeechManager.getInstance().speak("获取成功，请选择！");
								break;
							case R.string.auto_install_all_dmapp:
							case R.string.auto_install_base_dmapp:
							case R.string.auto_update_all_dmapp:
								confirmInstall(selectedApps);
								break;
						}
					}
					return true;
				}

				@Override
				public boolean onFail() {
					mActivity.back();
					return false;
				}
			});
		}else {
			// This runs after a successful fetch has set apkInfos, so no new request is made and
			// the filtered apps become the rows.
			listItem.addAll(selectedApps);
		}
	}

	/**
	 * The caller must pass at least one app, because the prompt is built from the first app's name
	 * and the list size.
	 */
	final void confirmInstall(final List<MarketApkInfo> installApps){
		ConfirmDialog.open(mActivity
				, "下载将消耗若干流量，建议在WIFI条件下下载安装，确定要自动下载安装"+installApps.get(0).getName()+"等[n2]"+installApps.size()+"个应用吗？"
				, new FullScreenDialog.onResultListener() {
					@Override
					public void onResult(boolean isOK) {
						if(isOK){
							mActivity.back();
							new Thread() {
								@Override
								public void run() {
									SpeechManager.getInstance().speakNow("自动下载安装开始，过程中请不要操作手机！");

									// 1、条件不满足时执行对应的检查任务
									if(!Conditions.ifByID(mActivity, 1) || !Conditions.ifByID(mActivity, 2)){
										List<IndependentTask> normalTasks = taskMap.get(0);
										if(normalTasks != null && !normalTasks.isEmpty()){
											IndependentTask itask = null;
											for (IndependentTask task : normalTasks) {
												if (TextUtils.equals("检查点明安卓", task.getDesc())) {
													itask = task;
													break;
												}
											}
											if (itask != null) {
												itask.execute(SpeechManager.getInstance());
											}
										}
									}
									// 2、保持WakeLock
									if(!wakeLock.isHeld()){
										wakeLock.acquire();
									}
									// 3、临时关闭FirstOpenInputMethod和LruAFEnable
									boolean FirstOpenInputMethod = SpeechManager.getInstance().getBoolean("FirstOpenInputMethod", true);
									SpeechManager.getInstance().putBoolean("FirstOpenInputMethod", false);

									boolean LruAFEnable = SpeechManager.getInstance().getBoolean("LruAFEnable", true);
									SpeechManager.getInstance().putBoolean("LruAFEnable", false);


									// 4、构建下载任务流
									List<AppDownloadAndInstallTask> waitTasks = new ArrayList<AppDownloadAndInstallTask>();
									int count = 0;
									for (MarketApkInfo ai : installApps) {
										AppDownloadAndInstallTask task = new AppDownloadAndInstallTask(ai);
										waitTasks.add(task);
										// count goes from 0 to 5 here, so the first six tasks
										// start downloading at once and the rest wait in
										// waitTasks.
										if(count <= 5){
											count++;
											task.execute();
										}
									}

									// 5、提取循环ID为4的任务（去掉第一项）
									IndependentTask autoSettingtask = null;
									List<IndependentTask> autoTasks = taskMap.get(1);
									for (IndependentTask it : autoTasks){
										if(it.getLoopId() == 4){
											// A JSON round trip makes a separate copy, so removing
											// its first item leaves the shared task in taskMap
											// unchanged.
											autoSettingtask = JSON.parseObject(JSON.toJSONString(it), IndependentTask.class);
											autoSettingtask.getTaskItems().remove(0);
											break;
										}
									}

									// 6、循环安装，直到全部安装完成
									while (!waitTasks.isEmpty()) {
										boolean startNext = false;
										Iterator<AppDownloadAndInstallTask> wtit = waitTasks.iterator();
										while(wtit.hasNext()){
											AppDownloadAndInstallTask wt = wtit.next();
											// A task that reports it is installed leaves the
											// queue, and that frees one download slot for a later
											// task.
											if(wt.install(mActivity, autoSettingtask)){
												wtit.remove();
												startNext = true;
											}else if(startNext && !wt.isDownloadTaskStarted()){
												wt.execute();
												startNext = false;
											}
											// 休眠
											try {
												// There is a 500 ms pause per task on each pass, so
												// a pass over n tasks takes about n × 0.5 s.
												Thread.sleep(500);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
									}

									//7、恢复原有设置
									if(LruAFEnable) {
										SpeechManager.getInstance().putBoolean("LruAFEnable", LruAFEnable);
									}
									if(FirstOpenInputMethod) {
										SpeechManager.getInstance().putBoolean("FirstOpenInputMethod", FirstOpenInputMethod);
									}
									// 释放WakeLock
									if(wakeLock.isHeld()) {
										wakeLock.release();
									}

									SpeechManager.getInstance().speakNow("自动下载安装完成！");
								}
							}.start();
						}
					}
				});
	}

    @Override
    public final void onDataItemClicked(ListItem item) {
		// Toggles the item and re-reads it, so the user hears its new selected state.
		item.setMultiSelected(!item.isMultiSelected());
    	refreshModel();
    	SpeechManager.getInstance().speak(item.getCommonSpeakString(mActivity));
    }

	@Override
    public final void onRightFling() {
    	// Collects the toggled rows that are market apps; an empty result gives a spoken hint
    	// instead of opening the dialog.
    	List<MarketApkInfo> finalSelectedApps = new ArrayList<MarketApkInfo>();
    	for (ListItem li : getListModel()) {
    		if(li.isMultiSelected() && li instanceof MarketApkInfo) {
    			finalSelectedApps.add((MarketApkInfo)li);
    		}
		}
    	if(!finalSelectedApps.isEmpty()) {
        	confirmInstall(finalSelectedApps);
    	}else {
    		SpeechManager.getInstance().speak("您还未选择任何应用！");
    	}
	}

	@Override
	public final String getPromptText() {
		return "晨光应用选择界面";
	}
}
