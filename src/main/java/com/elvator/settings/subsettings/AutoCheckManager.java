/*
 * Drives an automatic setup-check screen: it shows groups of independent tasks with a success,
 * failure or unknown state, lets the user run checks per group, per task or all at once, and
 * records the results. startChecks must run first. It marks tasks that already pass from live
 * conditions, restores saved states from the "Config" preferences, opens the main list page and
 * may start an automatic run. Each run goes through runTasks, which reorders the tasks and posts
 * them to the application object. applyCheckResults later stores the outcomes, refreshes whichever
 * page is showing and, after a "check all" request, retries the tasks that failed once.
 */
package com.elvator.settings.subsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elvator.accessibility.TaskType;
import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.SpeechManager;
import com.elvator.settings.DmSetting;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.support.Fusion;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.tools.tasks.Conditions;
import com.elvator.tools.tasks.GenericTaskItem;
import com.elvator.tools.tasks.IndependentTask;
import com.elvator.tools.tasks.TaskDescCommParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AutoCheckManager
{
  /**
   * Static, so every instance shares the activity set by the most recent constructor call; the
   * list builders and click listeners all read its mItemList.
   */
  public static SystemSettingActivity activity;
  /**
   * Page for one group's tasks. It is built in the constructor rather than as a field initializer,
   * after detailClickListener and detailListBuilder already exist.
   */
  ListPageConfig detailPage;
  /**
   * Rebuilds the detail page from detailTasks. Each task row uses its index in detailTasks as its
   * command id, so the click handler can look the task up by that id.
   */
  private ItemListLoader detailListBuilder = new ItemListLoader()
  {
    public final void doSomethingWithItemList()
    {
      activity.mItemList.clear();
      for (int i = 0; i < AutoCheckManager.this.detailTasks.size(); i++)
      {
        IndependentTask task = AutoCheckManager.this.detailTasks.get(i);
        AutoInstallAllItem item = new AutoInstallAllItem(AutoCheckManager.this, i, task.getDesc(), AutoCheckManager.getStateText(task.getCheckState()));
        activity.mItemList.add(item);
      }
      // The "force all" row goes in at position 0 after the loop, so it heads the list. Its second
      // line shows the last forced-check time saved for selectedGroupId, or null if none was
      // saved.
      activity.mItemList.add(0, new AutoInstallAllItem(AutoCheckManager.this, R.string.auto_check_force_all, activity.getString(R.string.auto_check_force_all), AutoCheckManager.getLastCheckText(AutoCheckManager.this, AutoCheckManager.this.selectedGroupId)));
    }
  };
  /**
   * Handles taps on the detail page. It collects the tasks to run and hands them to executeTasks,
   * or speaks a reason and returns without running anything.
   */
  private AdapterView.OnItemClickListener detailClickListener = new AdapterView.OnItemClickListener()
  {
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // Cleared on every tap, so only a "force all" tap arms the one automatic retry in
      // applyCheckResults.
      AutoCheckManager.this.forceCheckPending = false;
      int cmdId = ((CmdItem)activity.mItemList.get(position)).cmdStrId;
      ArrayList<IndependentTask> tasks = new ArrayList<>();
      // Collects every task whose state is not 1, which covers both not-run (0) and unknown (2).
      if (R.string.auto_check_failed == cmdId)
      {
        Iterator<IndependentTask> iterator = AutoCheckManager.this.detailTasks.iterator();
        while (iterator.hasNext())
        {
          IndependentTask task = iterator.next();
          if (task.getCheckState() != 1) {
            tasks.add(task);
          }
        }
      }
      else if (R.string.auto_check_force_all == cmdId)
      {
        // Recording this listener tells applyCheckResults to limit the retry to detailTasks rather
        // than to all groups.
        AutoCheckManager.this.forceCheckPending = true;
        AutoCheckManager.this.lastClickListener = this;
        tasks.addAll(AutoCheckManager.this.detailTasks);
        AutoCheckManager.this.saveCheckForceTime(AutoCheckManager.this.selectedGroupId);
      }
      else
      {
        // For task rows the command id is the list index assigned in detailListBuilder.
        IndependentTask task = AutoCheckManager.this.detailTasks.get(cmdId);
        if (AutoCheckManager.this.selectedGroupId > 0) {
          // Tasks whose description lacks the word for "download" require the group's install
          // condition to hold first. A group whose install id is 0 or less skips this test.
          if (task.getDesc().indexOf("下载") < 0)
          {
            int installApkId = Conditions.getInstallApkIdByGroupId(AutoCheckManager.this.selectedGroupId);
            if ((installApkId > 0) && (!Conditions.ifByID(activity, installApkId)))
            {
              SpeechManager.getInstance().speak("请先下载安装该应用后再试！");
              return;
            }
          }
        }
        // Tasks with loop id 6 are refused until condition 5 holds.
        if ((task.getLoopId() == 6) && (!Conditions.ifByID(activity, 5)))
        {
          SpeechManager.getInstance().speak("请先使能点明输入法后再试！");
          return;
        }
        // On devices whose name starts with the given prefix, a background-protection task is
        // refused while the app's prerequisite task still has state 0.
        if ((AppUtils.getDeviceName().startsWith("Xiaomi")) && (task.getDesc().endsWith("后台保护配置")))
        {
          List<IndependentTask> groupTasks = AutoCheckManager.this.taskGroups.get(AutoCheckManager.this.selectedGroupId);
          if ((groupTasks != null) && (!groupTasks.isEmpty()))
          {
            TaskDescCommParam commParam = TaskDescCommParam.newInstance(activity);
            // Which prerequisite applies depends on the system manager version: 200 or higher
            // selects the auto-start task, lower values select the permission task.
            String appName = Conditions.getAppByGroupId(AutoCheckManager.this.selectedGroupId);String prev = commParam.getSystemManagerVersion() >= 200 ? "自启动配置" : "权限配置";
            if (AutoCheckManager.findTaskByDesc(groupTasks, appName + prev).getCheckState() == 0)
            {
              SpeechManager.getInstance().speak("请先进行" + appName + prev + "后再试！");
              return;
            }
          }
        }
        tasks.add(task);
      }
      // Runs whatever was gathered. An empty list makes runTasks speak "nothing to check" and
      // stop.
      AutoCheckManager.this.executeTasks(tasks);
    }
  };
  /**
   * Set by a "check all" tap. applyCheckResults clears it before it retries, so failed tasks are
   * retried once, not repeatedly.
   */
  public boolean forceCheckPending = false;
  /**
   * Rebuilds the main page, one row per non-empty group. Building it resets detailTasks and
   * selectedGroupId, which marks that no group is open.
   */
  private ItemListLoader mainListBuilder = new ItemListLoader()
  {
    public final void doSomethingWithItemList()
    {
      AutoCheckManager.this.detailTasks = null;
      AutoCheckManager.this.selectedGroupId = 0;
      activity.mItemList.clear();
      // Nine slots cover groups 0 to 7 and then group 13.
      for (int i = 0; i < 9; i++)
      {
        // the ninth slot shows group 13
        int groupId = i == 8 ? 13 : i;
        List<IndependentTask> groupTasks = AutoCheckManager.this.taskGroups.get(groupId);
        if ((groupTasks == null) || (groupTasks.isEmpty())) {
          continue;
        }
        String appName = Conditions.getAppByGroupId(groupId);
        Iterator<IndependentTask> iterator = groupTasks.iterator();
        int unknownSeen = 0;
        int groupState;
        // 0 when a task has not run, 2 when any result is unknown, else 1
        while (true)
        {
          if (!iterator.hasNext())
          {
            // Reached only when no counted task had state 0. Example: states 1, 2, 1 give 2
            // (unknown), and 1, 1 give 1.
            groupState = unknownSeen != 0 ? 2 : 1;
            break;
          }
          IndependentTask task = iterator.next();
          int state = task.getCheckState();
          // Tasks whose description contains this first-confirmation text do not affect the
          // group's state.
          if (task.getDesc().contains("华为手机管家首次确认")) {
            continue;
          }
          if (state == 0)
          {
            // The first task with state 0 ends the scan, so the group shows as failed even if a
            // later task is unknown.
            groupState = 0;
            break;
          }
          if ((unknownSeen == 0) && (state == 2)) {
            unknownSeen = 1;
          }
        }
        String stateText = AutoCheckManager.getStateText(groupState);
        AutoInstallAllItem localItem = new AutoInstallAllItem(AutoCheckManager.this, groupId, appName, stateText);
        // Group 13 goes in one slot before the last row added so far, so it appears ahead of the
        // group added just before it, normally group 7.
        if (groupId == 13) {
          activity.mItemList.add(activity.mItemList.size() - 1, localItem);
        } else {
          activity.mItemList.add(localItem);
        }
      }
      AutoInstallAllItem forceAllItem = new AutoInstallAllItem(AutoCheckManager.this, R.string.auto_check_force_all, activity.getString(R.string.auto_check_force_all), AutoCheckManager.getLastCheckText(AutoCheckManager.this, -1));
      activity.mItemList.add(0, forceAllItem);
      // Both inserts use position 0, so the final order is: install-all row, force-all row, then
      // the group rows.
      activity.mItemList.add(0, new AutoInstallAllItem(AutoCheckManager.this, activity.getString(R.string.auto_install_all_dmapp)));
    }
  };
  /**
   * Handles taps on the main page: retry failed tasks, check everything, install all apps, or open
   * one group's detail page.
   */
  private AdapterView.OnItemClickListener mainClickListener = new AdapterView.OnItemClickListener()
  {
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      AutoCheckManager.this.forceCheckPending = false;
      int cmdId = ((CmdItem)activity.mItemList.get(position)).cmdStrId;
      if (R.string.auto_check_failed == cmdId)
      {
        com.b.a.b.a(activity, "Setting_62");
        List<IndependentTask> failedTasks = new ArrayList<>();
        // Builds the same nine-slot walk as the main list and gathers every task whose state is
        // not 1.
        for (int i = 0; i < 9; i++)
        {
          int groupId = i == 8 ? 13 : i;
          List<IndependentTask> groupTasks = AutoCheckManager.this.taskGroups.get(groupId);
          if ((groupTasks != null) && (!groupTasks.isEmpty()))
          {
            for (IndependentTask task : groupTasks)
            {
              if (task.getCheckState() != 1) {
                failedTasks.add(task);
              }
            }
          }
        }
        AutoCheckManager.this.executeTasks(failedTasks);
      }
      else if (R.string.auto_check_force_all == cmdId)
      {
        com.b.a.b.a(activity, "Setting_63");
        // Arms the single retry across all groups; see applyCheckResults.
        AutoCheckManager.this.forceCheckPending = true;
        AutoCheckManager.this.lastClickListener = this;
        AutoCheckManager.this.runFullAutoConfig();
      }
      else if (R.string.auto_install_all_dmapp == cmdId)
      {
        com.b.a.b.a(activity, "Setting_64");
        // A positive value means a download is already under way, so the user is told to wait
        // instead of starting another.
        if (GenericTaskItem.DOWNLOAD_DMAPP_DONE_LEN > 0)
        {
          Fusion.syncForceTTS("正在下载，请稍后！");
        }
        else
        {
          String message = "下载所有点明应用将消耗300M左右流量，建议在WIFI条件下下载安装。下载安装过程中请不要操作手机，确定要下载安装吗？";
          FullScreenDialog.onResultListener resultListener = new FullScreenDialog.onResultListener()
          {
            public final void onResult(boolean confirmed)
            {
              if (confirmed)
              {
                List<IndependentTask> tasks = new ArrayList<>();
                // Builds one combined task from group 1's task with loop id 4. That task's items
                // are copied, the first step is dropped and a download-and-unzip step takes its
                // place. If several tasks have loop id 4, the last one's items win, because
                // setTaskItems is called on each pass.
                int createTaskId = Conditions.createTaskId(12, 507);
                IndependentTask installAllTask = new IndependentTask(createTaskId, "下载安装所有点明应用");
                for (IndependentTask groupTask : taskGroups.get(1))
                {
                  if (groupTask.getLoopId() == 4)
                  {
                    List<GenericTaskItem> taskItems = groupTask.getTaskItems();
                    List<GenericTaskItem> localItems = new ArrayList<>();
                    installAllTask.setTaskItems(localItems);
                    localItems.addAll(taskItems);
                    // The removal acts on the copy in localItems, so the group 1 task keeps its
                    // own first step.
                    localItems.remove(0);
                    GenericTaskItem downloadStep = new GenericTaskItem(TaskType.downloadUnzip);
                    downloadStep.setSpeakHint("下载所有点明应用");
                    localItems.add(0, downloadStep);
                  }
                }
                tasks.add(installAllTask);
                executeTasks(tasks);
              }
            }
          };
          ConfirmDialog.open(activity, message, resultListener);
        }
      }
      else
      {
        // For group rows the command id is the group id itself.
        AutoCheckManager.this.selectedGroupId = cmdId;
        if (cmdId == 0) {
          com.b.a.b.a(activity, "Setting_65");
        } else if (cmdId == 1) {
          com.b.a.b.a(activity, "Setting_66");
        } else if (cmdId == 2) {
          com.b.a.b.a(activity, "Setting_67");
        } else if (cmdId == 3) {
          com.b.a.b.a(activity, "Setting_68");
        } else if (cmdId == 4) {
          com.b.a.b.a(activity, "Setting_69");
        } else if (cmdId == 5) {
          com.b.a.b.a(activity, "Setting_70");
        } else if (cmdId == 6) {
          com.b.a.b.a(activity, "Setting_71");
        } else if (cmdId == 13) {
          com.b.a.b.a(activity, "Setting_72");
        } else if (cmdId == 7) {
          com.b.a.b.a(activity, "Setting_73");
        }
        // removeReservedTasks deletes tasks with prepare ids 30 to 50 from the group list in
        // place, so those tasks also vanish from taskGroups from then on.
        AutoCheckManager.this.detailTasks = AutoCheckManager.this.removeReservedTasks(AutoCheckManager.this.selectedGroupId);
        // The detail page opens only when the group still has tasks after that removal. Its title
        // is the app name followed by the text that applyCheckResults matches by suffix.
        if ((AutoCheckManager.this.detailTasks != null) && (!AutoCheckManager.this.detailTasks.isEmpty()))
        {
          AutoCheckManager.this.detailPage.enterString = (Conditions.getAppByGroupId(AutoCheckManager.this.selectedGroupId) + "检测详细界面");
          activity.notifyNewLevelEnter(activity, AutoCheckManager.this.detailPage, null);
        }
      }
    }
  };
  /**
   * The "Config" private preferences. They hold per-task states under keys from
   * Conditions.getPrefKeyByDesc and forced-check times under "check_force_time_" plus a group id.
   */
  final SharedPreferences prefs;
  /**
   * The listener that started the last "check all" run. applyCheckResults compares it by identity
   * with the two listeners to choose the retry scope.
   */
  AdapterView.OnItemClickListener lastClickListener;
  int selectedGroupId = 0;
  List<IndependentTask> detailTasks = null;
  /**
   * Task lists keyed by group id. Groups 0 to 7 and 13 are shown as app groups, and groups 8 to 11
   * supply the combined tasks used by runFullAutoConfig.
   */
  final SparseArray<List<IndependentTask>> taskGroups;
  /**
   * Field initializers run in source order, so this line must stay below mainClickListener and
   * mainListBuilder, or it would capture nulls.
   */
  private ListPageConfig mainPage = new ListPageConfig(null, mainClickListener, mainListBuilder, mainListBuilder);
  
  /**
   * Stores the activity in the static field before reading preferences from it. The group map
   * passed in is used directly, not copied.
   */
  public AutoCheckManager(SystemSettingActivity settingActivity, SparseArray<List<IndependentTask>> groups)
  {
    activity = settingActivity;
    taskGroups = groups;
    prefs = activity.getSharedPreferences("Config", Context.MODE_PRIVATE);
    detailPage = new ListPageConfig(null, detailClickListener, detailListBuilder, null);
  }
  
  /**
   * Maps 0, 1 and 2 to "not successful", "successful" and "unknown". Any other value gives an
   * empty string.
   */
  static String getStateText(int state)
  {
    String str = "";
    switch (state)
    {
    case 0: 
      str = "未成功";
      break;
    case 1: 
      str = "已成功";
      break;
    case 2: 
      str = "未知";
    }
    return str;
  }
  
  /**
   * Updates the first task in the group with the matching description and persists the state. If
   * no task matches, nothing is stored.
   */
  private void setTaskCheckState(int groupId, String desc, int state)
  {
    IndependentTask task = findTaskByDesc(taskGroups.get(groupId), desc);
    if (task != null)
    {
      task.setCheckState(state);
      savePrefState(desc, state);
    }
  }
  
  /**
   * Descriptions with no preference key are not stored. commit writes the value synchronously.
   */
  private void savePrefState(String desc, int state)
  {
    String key = Conditions.getPrefKeyByDesc(desc);
    if (!TextUtils.isEmpty(key)) {
      prefs.edit().putInt(key, state).commit();
    }
  }
  
  /**
   * Removes every task whose description ends with the suffix, then appends the replacement
   * group's tasks. If the replacement group is missing or empty, the list is left untouched, so
   * the per-app tasks remain.
   */
  private void replaceGroupTasks(List<IndependentTask> tasks, int groupId, String suffix)
  {
    List<IndependentTask> replacements = taskGroups.get(groupId);
    if ((replacements != null) && (!replacements.isEmpty()))
    {
      Iterator<IndependentTask> iterator = tasks.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getDesc().endsWith(suffix)) {
          iterator.remove();
        }
      }
      tasks.addAll(replacements);
    }
  }
  
  /**
   * Sets state 1 on the first task with the given description and returns it, or returns null.
   * Unlike setTaskCheckState, it does not write to preferences.
   */
  private static IndependentTask markTaskChecked(List<IndependentTask> tasks, String desc)
  {
    Iterator<IndependentTask> iterator = tasks.iterator();
    while (iterator.hasNext())
    {
      IndependentTask task = iterator.next();
      if (TextUtils.equals(desc, task.getDesc()))
      {
        task.setCheckState(1);
        return task;
      }
    }
    return null;
  }
  
  // drops tasks with a prepare id from 30 to 50 from the group and returns it
  private List<IndependentTask> removeReservedTasks(int groupId)
  {
    // Changes the stored group list itself and returns that same list, not a copy.
    List<IndependentTask> tasks = taskGroups.get(groupId);
    Iterator<IndependentTask> iterator = tasks.iterator();
    while (iterator.hasNext())
    {
      int prepareId = iterator.next().getPrepareId();
      if ((prepareId >= 30) && (prepareId <= 50)) {
        iterator.remove();
      }
    }
    return tasks;
  }
  
  /**
   * Updates group 3: tasks whose live conditions pass are marked done, then the saved states are
   * restored for the other tasks. Returns early when the group is missing or empty.
   */
  private void applyCommunicationSettings()
  {
    List localList = (List)taskGroups.get(3);
    if ((localList == null) || (localList.isEmpty())) {
      return;
    }
    if (Conditions.ifByID(activity, 10)) {
      markTaskChecked(localList, "下载安装点明通讯");
    }
    if (Conditions.ifByID(activity, 13)) {
      markTaskChecked(localList, "设置点明通讯");
    }
    applyPrefState(localList, "点明通讯后台保护配置");
    applyPrefState(localList, "点明通讯权限配置");
    applyPrefState(localList, "点明通讯悬浮窗配置");
    applyPrefState(localList, "点明通讯自启动配置");
    applyPrefState(localList, "锁定点明通讯");
    applyPrefState(localList, "点明通讯后台无限制");
  }
  
  /**
   * Linear search by exact description. The first match wins, and null is returned if none
   * matches.
   */
  static IndependentTask findTaskByDesc(List<IndependentTask> tasks, String desc)
  {
    Iterator<IndependentTask> iterator = tasks.iterator();
    while (iterator.hasNext())
    {
      IndependentTask task = iterator.next();
      if (TextUtils.equals(desc, task.getDesc())) {
        return task;
      }
    }
    return null;
  }
  
  /**
   * Example: group 3 reads "check_force_time_3". A stored 0 or a missing key returns null, and any
   * other value is formatted in local time.
   */
  static String getLastCheckText(AutoCheckManager manager, int groupId)
  {
    long time = manager.prefs.getLong("check_force_time_" + groupId, 0L);
    if (time != 0L) {
      return "最近检查时间：" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(time));
    }
    return null;
  }
  
  /**
   * Same pattern for group 4: one live install check, then three restored states.
   */
  private void applyMarketSettings()
  {
    List localList = (List)taskGroups.get(4);
    if ((localList == null) || (localList.isEmpty())) {
      return;
    }
    if (Conditions.ifByID(activity, 9)) {
      markTaskChecked(localList, "下载安装点明市场");
    }
    applyPrefState(localList, "点明市场权限配置");
    applyPrefState(localList, "点明市场自启动配置");
    applyPrefState(localList, "点明市场关联启动");
  }
  
  /**
   * Saves the current time under the group's key, with -1 standing for the whole-device run.
   */
  final void saveCheckForceTime(int groupId)
  {
    prefs.edit().putLong("check_force_time_" + groupId, System.currentTimeMillis()).commit();
  }
  
  /**
   * Same pattern for group 5, with condition 11 marking the install task as done.
   */
  private void applyLockScreenSettings()
  {
    List localList = (List)taskGroups.get(5);
    if ((localList == null) || (localList.isEmpty())) {
      return;
    }
    if (Conditions.ifByID(activity, 11)) {
      markTaskChecked(localList, "下载安装点明锁屏");
    }
    applyPrefState(localList, "点明锁屏后台保护配置");
    applyPrefState(localList, "点明锁屏权限配置");
    applyPrefState(localList, "点明锁屏悬浮窗配置");
    applyPrefState(localList, "点明锁屏自启动配置");
    applyPrefState(localList, "锁定点明锁屏");
  }
  
  /**
   * A stored value of 0, or a missing key, leaves the task's current state as it is. A stored
   * non-zero value overrides it, including a state 1 set just before by markTaskChecked.
   */
  private void applyPrefState(List<IndependentTask> tasks, String desc)
  {
    IndependentTask task = findTaskByDesc(tasks, desc);
    if (task != null)
    {
      String key = Conditions.getPrefKeyByDesc(desc);
      if (!TextUtils.isEmpty(key))
      {
        int state = prefs.getInt(key, 0);
        if (state != 0) {
          task.setCheckState(state);
        }
      }
    }
  }
  
  /**
   * Same pattern for group 6, with condition 12 marking the install task as done.
   */
  private void applyClockSettings()
  {
    List localList = (List)taskGroups.get(6);
    if ((localList == null) || (localList.isEmpty())) {
      return;
    }
    if (Conditions.ifByID(activity, 12)) {
      markTaskChecked(localList, "下载安装点明时钟");
    }
    applyPrefState(localList, "点明时钟后台保护配置");
    applyPrefState(localList, "点明时钟权限配置");
    applyPrefState(localList, "点明时钟自启动配置");
    applyPrefState(localList, "锁定点明时钟");
    applyPrefState(localList, "点明时钟后台无限制");
  }
  
  /**
   * Reorders the given list in place, sets the activity on every task and posts the tasks to the
   * application object with this manager as the second argument. Keep-screen-on is set here and
   * cleared in applyCheckResults.
   */
  private void runTasks(List<IndependentTask> tasks, String prompt)
  {
    if (tasks.isEmpty())
    {
      SpeechManager.getInstance().speak("没有需要检查的项目！");
      return;
    }
    SpeechManager.getInstance().speak(prompt);
    // This timestamp is written only when the check reports the permission as granted.
    if (activity.getPackageManager().checkPermission("android.permission.WRITE_SETTINGS", activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
      Settings.System.putLong(activity.getContentResolver(), "dmpush.last.timestamp", System.currentTimeMillis());
    }
    // keep the screen on while the tasks run
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // While condition 1 or 2 fails, the group 0 task with this description is moved to the front,
    // or inserted there if it was not in the list.
    if ((!Conditions.ifByID(activity, 1)) || (!Conditions.ifByID(activity, 2)))
    {
      List<IndependentTask> localList = taskGroups.get(0);
      if ((localList != null) && (!localList.isEmpty()))
      {
        IndependentTask localTask = findTaskByDesc(localList, "检查点明安卓");
        if (localTask != null)
        {
          tasks.remove(localTask);
          tasks.add(0, localTask);
        }
      }
    }
    // tasks with a prepare id from 30 to 50 are moved to the end
    ArrayList<IndependentTask> reservedTasks = new ArrayList<>();
    int i = 0;
    // Walks the groups in key order, so reserved tasks keep that group order when they are moved
    // to the end.
    int j = taskGroups.size();
    while (i < j)
    {
      Iterator<IndependentTask> iterator = taskGroups.valueAt(i).iterator();
      while (iterator.hasNext())
      {
        IndependentTask task = iterator.next();
        int prepareId = task.getPrepareId();
        // Only reserved tasks that are already in the list are moved. Tasks already removed by
        // removeReservedTasks are no longer in any group and keep their position.
        if ((prepareId >= 30) && (prepareId <= 50) && (tasks.contains(task))) {
          reservedTasks.add(task);
        }
      }
      i += 1;
    }
    if (!reservedTasks.isEmpty())
    {
      // Example: tasks [A, R, B], where R has prepare id 40, become [A, B, R].
      tasks.removeAll(reservedTasks);
      tasks.addAll(reservedTasks);
    }
    // Each task receives the activity before the list is handed off for execution.
    Iterator<IndependentTask> localTaskIterator = tasks.iterator();
    while (localTaskIterator.hasNext()) {
      localTaskIterator.next().setActivity(activity);
    }
    ((DmSetting)activity.getApplicationContext()).postTasks(tasks, this);
  }
  
  /**
   * Same pattern for group 13, with condition 14 marking the install task as done.
   */
  private void applyVoiceSettings()
  {
    List localList = (List)taskGroups.get(13);
    if ((localList == null) || (localList.isEmpty())) {
      return;
    }
    if (Conditions.ifByID(activity, 14)) {
      markTaskChecked(localList, "下载安装点明语音");
    }
    applyPrefState(localList, "点明语音后台保护配置");
    applyPrefState(localList, "点明语音权限配置");
    applyPrefState(localList, "点明语音自启动配置");
    applyPrefState(localList, "锁定点明语音");
    applyPrefState(localList, "点明语音后台无限制");
  }
  
  /**
   * Group 7 has no live checks here; all of its states come only from preferences.
   */
  private void applyPowerSettings()
  {
    List localList = (List)taskGroups.get(7);
    if ((localList == null) || (localList.isEmpty())) {
      return;
    }
    applyPrefState(localList, "忽略电池优化");
    applyPrefState(localList, "停止TalkBack");
    applyPrefState(localList, "打开辅助功能快捷键");
    applyPrefState(localList, "关闭安全输入键盘");
    applyPrefState(localList, "文字转语音设置");
    applyPrefState(localList, "说出密码以及按电源键挂断电话");
    applyPrefState(localList, "按电源键挂断电话");
    applyPrefState(localList, "关闭神隐模式");
    applyPrefState(localList, "关闭低分辨率省电");
    applyPrefState(localList, "关闭高耗电提醒");
    applyPrefState(localList, "关闭异常耗电清理");
    applyPrefState(localList, "关闭超级省电提醒");
    applyPrefState(localList, "休眠时保持WLAN连接");
    applyPrefState(localList, "忽略应用节电策略");
    applyPrefState(localList, "设备旋转时保持纵向");
    applyPrefState(localList, "关闭敏感权限提醒");
    applyPrefState(localList, "屏幕锁定方式设为无");
    applyPrefState(localList, "关闭锁屏加速后提醒");
    applyPrefState(localList, "关闭锁屏来通知亮屏");
    applyPrefState(localList, "关闭智慧语音电源键唤醒");
    applyPrefState(localList, "关闭智慧识屏");
    applyPrefState(localList, "关闭智慧分屏");
    applyPrefState(localList, "使用屏幕内三键导航");
    applyPrefState(localList, "关闭悬浮按钮");
  }
  
  /**
   * Gathers every task from the nine display slots and swaps the per-app background-protection,
   * permission, auto-start and floating-window tasks for the combined tasks of groups 8 to 11.
   * applyCheckResults later copies the combined results back onto the per-app tasks.
   */
  final void runFullAutoConfig()
  {
    ArrayList<IndependentTask> tasks = new ArrayList<>();
    for (int j = 0; j < 9; j++)
    {
      int groupId = j == 8 ? 13 : j;
      List<IndependentTask> groupTasks = taskGroups.get(groupId);
      if ((groupTasks != null) && (!groupTasks.isEmpty())) {
        tasks.addAll(groupTasks);
      }
    }
    replaceGroupTasks(tasks, 8, "后台保护配置");
    replaceGroupTasks(tasks, 9, "权限配置");
    replaceGroupTasks(tasks, 10, "自启动配置");
    replaceGroupTasks(tasks, 11, "悬浮窗配置");
    runTasks(tasks, "自动化配置约5分钟，请勿触摸屏幕");
    // Saved under -1 once the tasks have been posted, which is the time the main page's force-all
    // row shows.
    saveCheckForceTime(-1);
  }
  
  /**
   * Must be called before the pages are used. It refreshes every group's states, enters the main
   * page, and when the activity was started for automatic configuration, runs the requested tasks
   * right away.
   */
  public final void startChecks()
  {
    List localList = (List)taskGroups.get(0);
    if ((localList != null) && (!localList.isEmpty()))
    {
      if (Conditions.ifByID(activity, 1)) {
        markTaskChecked(localList, "检查辅助功能");
      }
      if (Conditions.ifByID(activity, 2)) {
        markTaskChecked(localList, "检查点明安卓");
      }
      // The script check counts only when that task is needed and condition 3 holds.
      if ((Conditions.needScriptInjectionTask()) && (Conditions.ifByID(activity, 3))) {
        markTaskChecked(localList, "检查网页脚本");
      }
      // Saved states are applied after the live marks, so a saved non-zero value takes precedence.
      applyPrefState(localList, "点明安卓后台保护配置");
      applyPrefState(localList, "点明安卓权限配置");
      applyPrefState(localList, "点明安卓悬浮窗配置");
      applyPrefState(localList, "点明安卓自启动配置");
      applyPrefState(localList, "锁定点明安卓");
      applyPrefState(localList, "点明安卓后台无限制");
    }
    localList = (List)taskGroups.get(1);
    if ((localList != null) && (!localList.isEmpty()))
    {
      if (Conditions.ifByID(activity, 4)) {
        markTaskChecked(localList, "下载安装点明输入法");
      }
      if (Conditions.ifByID(activity, 5)) {
        markTaskChecked(localList, "使能点明输入法");
      }
      if (Conditions.ifByID(activity, 6)) {
        markTaskChecked(localList, "设置点明输入法");
      }
      applyPrefState(localList, "点明输入法后台保护配置");
      applyPrefState(localList, "点明输入法权限配置");
      applyPrefState(localList, "点明输入法悬浮窗配置");
      applyPrefState(localList, "点明输入法后台无限制");
      applyPrefState(localList, "点明输入法自启动配置");
    }
    List localList2 = (List)taskGroups.get(2);
    if ((localList2 != null) && (!localList2.isEmpty()))
    {
      if (Conditions.ifByID(activity, 7)) {
        markTaskChecked(localList2, "下载安装点明桌面");
      }
      if (Conditions.ifByID(activity, 8)) {
        markTaskChecked(localList2, "设置点明桌面");
      }
      TaskDescCommParam localTaskDescCommParam = TaskDescCommParam.newInstance(activity);
      // On one manufacturer with settings version 5000000 or higher, the launcher-setting task's
      // steps are rewritten so that the launcher can also be found under a longer entry name.
      if (("HUAWEI".equals(Build.MANUFACTURER)) && (localTaskDescCommParam.getSettingsVersion() >= 5000000))
      {
        IndependentTask localIndependentTask = findTaskByDesc(localList2, "设置点明桌面");
        if (localIndependentTask != null)
        {
          // on newer Huawei settings the launcher may be listed as a separate entry
          List localObject = localIndependentTask.getTaskItems();
          // The rewrite depends on which settings screen the first step opens. Any other first
          // step leaves the task unchanged.
          GenericTaskItem localFirstItem = (GenericTaskItem)localObject.get(0);
          if ((localFirstItem.getType() == TaskType.launchActivity) && (TextUtils.equals(localFirstItem.getAction(), "com.android.settings.PREFERRED_SETTINGS")))
          {
            ArrayList localArrayList1 = new ArrayList();
            // Steps from index 2 up to, but not including, the last one. The final step is kept
            // apart and appended again at the end.
            List localList3 = localObject.subList(2, localObject.size() - 1);
            // Serializing to JSON and parsing back yields new step objects in which every
            // occurrence of the entry name is replaced by its longer form. The originals stay
            // untouched.
            List localList4 = JSON.parseArray(JSON.toJSONString(localList3).replace("点明桌面", "点明桌面启动器"), GenericTaskItem.class);
            // A test for whether a TextView with the plain entry name is present on screen. It is
            // the condition for both branches below.
            GenericTaskItem localGenericTaskItem1 = GenericTaskItem.judgeNodeExist("{\"childCount\":-1,\"className\":\"android.widget.TextView\",\"index\":-1,\"needTryScroll\":false,\"text\":\"点明桌面\"}");
            GenericTaskItem localGenericTaskItem2 = (GenericTaskItem)localObject.get(localObject.size() - 1);
            ArrayList<GenericTaskItem> localArrayList2 = new ArrayList<>();
            ArrayList localArrayList3 = new ArrayList();
            localArrayList3.addAll(localList3);
            // If the plain entry exists, the empty then-list runs; otherwise the original
            // selection steps run.
            GenericTaskItem localGenericTaskItem3 = GenericTaskItem.ifThenElse(localGenericTaskItem1, localArrayList2, localArrayList3);
            localArrayList1.add(localObject.get(0));
            localArrayList1.add(localObject.get(1));
            localArrayList1.add(localGenericTaskItem3);
            ArrayList localArrayList4 = new ArrayList();
            // Uses the install task's steps with renamed text as the else-branch, with no
            // condition and an empty then-list. That task must exist in group 2, since its result
            // is read directly.
            GenericTaskItem localGenericTaskItem4 = GenericTaskItem.ifThenElse(null, localArrayList2, JSON.parseArray(JSON.toJSONString(findTaskByDesc(localList2, "下载安装点明桌面").getTaskItems()).replace("下载安装点明桌面", "下载安装点明桌面启动器"), GenericTaskItem.class));
            localGenericTaskItem4.setFlags(15);
            localArrayList4.add(localGenericTaskItem4);
            localArrayList4.add(localObject.get(0));
            localArrayList4.addAll(localList4);
            // When the plain entry is still missing, it runs the install fallback, reopens the
            // screen and selects the renamed entry.
            GenericTaskItem localGenericTaskItem5 = GenericTaskItem.ifThenElse(localGenericTaskItem1, localArrayList2, localArrayList4);
            localArrayList1.add(localObject.get(0));
            localArrayList1.add(localObject.get(1));
            localArrayList1.add(localGenericTaskItem5);
            // The new sequence: open the screen, step 1, try the plain entry, open again, step 1,
            // fall back to the renamed entry, then the original final step.
            localArrayList1.add(localGenericTaskItem2);
            localIndependentTask.setTaskItems(localArrayList1);
          }
          else if ((localFirstItem.getType() == TaskType.launchActivity) && (TextUtils.equals(localFirstItem.getAction(), "android.settings.MANAGE_DEFAULT_APPS_SETTINGS")))
          {
            ArrayList localArrayList1 = new ArrayList();
            ((GenericTaskItem)localObject.get(localObject.size() - 1)).setExecuteWhileErrorIndexMin(0);
            // Steps from index 3 to the end form the selection sequence, and steps 0 to 2 open the
            // screen.
            List localList3 = localObject.subList(3, localObject.size());
            List localList4 = JSON.parseArray(JSON.toJSONString(localList3).replace("点明桌面", "点明桌面启动器"), GenericTaskItem.class);
            GenericTaskItem localGenericTaskItem = GenericTaskItem.judgeNodeExist("{\"childCount\":-1,\"className\":\"android.widget.TextView\",\"index\":-1,\"needTryScroll\":false,\"text\":\"点明桌面\"}");
            ArrayList localArrayList2 = new ArrayList();
            ArrayList localArrayList3 = new ArrayList();
            localArrayList2.addAll(localList3);
            GenericTaskItem localGenericTaskItem2 = GenericTaskItem.ifThenElse(null, localArrayList2, JSON.parseArray(JSON.toJSONString(findTaskByDesc(localList2, "下载安装点明桌面").getTaskItems()).replace("下载安装点明桌面", "下载安装点明桌面启动器"), GenericTaskItem.class));
            localGenericTaskItem2.setFlags(15);
            // The else-branch first goes back twice, runs the install fallback, reopens the screen
            // through steps 0 to 2 and then selects the renamed entry.
            localArrayList3.add(GenericTaskItem.back());
            localArrayList3.add(GenericTaskItem.back());
            localArrayList3.add(localGenericTaskItem2);
            localArrayList3.add(localObject.get(0));
            localArrayList3.add(localObject.get(1));
            localArrayList3.add(localObject.get(2));
            localArrayList3.addAll(localList4);
            // If the plain entry exists, the original selection steps run; otherwise the fallback
            // list runs.
            GenericTaskItem localGenericTaskItem3 = GenericTaskItem.ifThenElse(localGenericTaskItem, localArrayList2, localArrayList3);
            localArrayList1.add(localObject.get(0));
            localArrayList1.add(localObject.get(1));
            localArrayList1.add(localObject.get(2));
            localArrayList1.add(localGenericTaskItem3);
            localIndependentTask.setTaskItems(localArrayList1);
          }
        }
      }
      // Restored after the rewrite, so the saved states land on the same task objects.
      applyPrefState(localList2, "点明桌面后台保护配置");
      applyPrefState(localList2, "点明桌面权限配置");
      applyPrefState(localList2, "点明桌面自启动配置");
      applyPrefState(localList2, "锁定点明桌面");
    }
    // The remaining groups are refreshed in a fixed order. They touch separate groups, so the
    // order does not change the result.
    applyCommunicationSettings();
    applyMarketSettings();
    applyLockScreenSettings();
    applyClockSettings();
    applyVoiceSettings();
    applyPowerSettings();
    // Sets the title that applyCheckResults compares against to decide which page to refresh.
    mainPage.enterString = "自动检测管理界面";
    activity.notifyNewLevelEnter(activity, mainPage, null);
    // Automatic launch: each launch value is read and then cleared on the activity, so a later
    // call to startChecks does not repeat the run.
    if (activity.autoConfigLaunch)
    {
      String launchParams = activity.launchParams;
      activity.launchParams = null;
      String packagesJson = activity.autoConfigPackages;
      activity.autoConfigPackages = null;
      String marketPath = activity.dmmarketPath;
      activity.dmmarketPath = null;
      // With neither an app name nor a package map given, the whole-device configuration runs.
      if ((TextUtils.isEmpty(launchParams)) && (TextUtils.isEmpty(packagesJson)))
      {
        runFullAutoConfig();
        return;
      }
      List<IndependentTask> tasks = new ArrayList<>();
      List<String> appNames = new ArrayList<>();
      if (!TextUtils.isEmpty(launchParams)) {
        appNames.add(launchParams);
      }
      if (!TextUtils.isEmpty(packagesJson)) {
        // Only the values of the JSON map are used, as app names. The keys are ignored.
        appNames.addAll(JSON.parseObject(packagesJson, new TypeReference<Map<String, String>>() {}).values());
      }
      Iterator<String> iterator = appNames.iterator();
      while (iterator.hasNext())
      {
        String appName = iterator.next();
        // Each app name maps to a group. That group's reserved tasks are removed and the rest
        // queued, and a forced-check time is recorded for the group.
        int groupId = Conditions.getGroupId(appName);
        tasks.addAll(removeReservedTasks(groupId));
        saveCheckForceTime(groupId);
      }
      if (!TextUtils.isEmpty(marketPath))
      {
        // A deep copy, made by a JSON round trip, of the group's install task. It is renamed, and
        // its first step is replaced with an install from the given path, so the stored task stays
        // unchanged.
        IndependentTask localMarketTask = JSON.parseObject(JSON.toJSONString(findTaskByDesc(removeReservedTasks(Conditions.getGroupId("点明市场")), "下载安装点明市场")), IndependentTask.class);
        localMarketTask.setDesc("安装点明市场");
        localMarketTask.getTaskItems().set(0, GenericTaskItem.installDMApps(marketPath));
        tasks.add(localMarketTask);
      }
      executeTasks(tasks);
    }
  }
  
  /**
   * Called with the tasks of a finished run. It persists every non-zero result, refreshes the
   * visible page, releases keep-screen-on and may retry failures once.
   */
  public final void applyCheckResults(List<IndependentTask> tasks)
  {
    Iterator<IndependentTask> iterator = tasks.iterator();
    while (iterator.hasNext())
    {
      IndependentTask task = iterator.next();
      int i = task.getCheckState();
      // State 0 results are neither stored nor spread to other tasks.
      if (i != 0) {
        // A combined-task result is copied to the matching per-app task in each listed group and
        // saved. Groups without that task are skipped by setTaskCheckState.
        if (TextUtils.equals("全部点明保护任务", task.getDesc()))
        {
          setTaskCheckState(0, "点明安卓后台保护配置", i);
          setTaskCheckState(1, "点明输入法后台保护配置", i);
          setTaskCheckState(2, "点明桌面后台保护配置", i);
          setTaskCheckState(5, "点明锁屏后台保护配置", i);
          setTaskCheckState(6, "点明时钟后台保护配置", i);
          setTaskCheckState(13, "点明语音后台保护配置", i);
          setTaskCheckState(3, "点明通讯后台保护配置", i);
        }
        else
        {
          if (TextUtils.equals("全部点明权限任务", task.getDesc()))
          {
            setTaskCheckState(0, "点明安卓权限配置", i);
            setTaskCheckState(1, "点明输入法权限配置", i);
            setTaskCheckState(2, "点明桌面权限配置", i);
            setTaskCheckState(5, "点明锁屏权限配置", i);
            setTaskCheckState(6, "点明时钟权限配置", i);
            setTaskCheckState(13, "点明语音权限配置", i);
            setTaskCheckState(3, "点明通讯权限配置", i);
            setTaskCheckState(4, "点明市场权限配置", i);
          }
          else if (TextUtils.equals("全部点明自启动任务", task.getDesc()))
          {
            setTaskCheckState(0, "点明安卓自启动配置", i);
            setTaskCheckState(2, "点明桌面自启动配置", i);
            setTaskCheckState(5, "点明锁屏自启动配置", i);
            setTaskCheckState(6, "点明时钟自启动配置", i);
            setTaskCheckState(13, "点明语音自启动配置", i);
            setTaskCheckState(3, "点明通讯自启动配置", i);
            setTaskCheckState(4, "点明市场自启动配置", i);
            setTaskCheckState(1, "点明输入法自启动配置", i);
          }
          else if (TextUtils.equals("全部点明悬浮窗任务", task.getDesc()))
          {
            setTaskCheckState(0, "点明安卓悬浮窗配置", i);
            setTaskCheckState(1, "点明输入法悬浮窗配置", i);
            setTaskCheckState(5, "点明锁屏悬浮窗配置", i);
            setTaskCheckState(3, "点明通讯悬浮窗配置", i);
          }
          else
          {
            // Any other task only has its result saved under its own description's key.
            String desc = task.getDesc();
            savePrefState(desc, i);
          }
        }
      }
    }
    // The enter string tells which page is showing. A string ending in the detail suffix means
    // detailTasks is rebuilt, and any other string leaves the list as it is.
    String enterString = activity.getEnterString();
    if (!TextUtils.isEmpty(enterString)) {
      if ("自动检测管理界面".equals(enterString))
      {
        mainListBuilder.doSomethingWithItemList();
        activity.mListAdapter.notifyDataSetChanged();
      }
      else if (enterString.endsWith("检测详细界面"))
      {
        detailListBuilder.doSomethingWithItemList();
        activity.mListAdapter.notifyDataSetChanged();
      }
    }
    // Pairs with addFlags in runTasks, and is cleared even when no page was refreshed.
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The flag is cleared before the retry runs, and runTasks never sets it, so a second round of
    // failures is not retried.
    if (forceCheckPending)
    {
      forceCheckPending = false;
      List<IndependentTask> localFailedList = new ArrayList<>();
      // A run started from the main page retries failures across all nine display slots. One
      // started from a detail page retries only detailTasks, and only if a group is still open.
      if (mainClickListener == lastClickListener)
      {
        for (int j = 0; j < 9; j++)
        {
          int i = j == 8 ? 13 : j;
          List<IndependentTask> localList = taskGroups.get(i);
          if ((localList != null) && (!localList.isEmpty()))
          {
            for (IndependentTask localTask : localList)
            {
              if (localTask.getCheckState() != 1) {
                localFailedList.add(localTask);
              }
            }
          }
        }
      }
      else if ((detailClickListener == lastClickListener) && (detailTasks != null))
      {
        for (IndependentTask localTask : detailTasks)
        {
          if (localTask.getCheckState() != 1) {
            localFailedList.add(localTask);
          }
        }
      }
      // With nothing left in a non-1 state, completion is announced instead of running an empty
      // list.
      if (localFailedList.isEmpty())
      {
        SpeechManager.getInstance().speak("自动化配置完成");
        return;
      }
      // An empty prompt is passed, so the retry reuses runTasks' ordering without a new start
      // message.
      runTasks(localFailedList, "");
    }
  }
  
  /**
   * Entry point for every user-started run, which announces that automatic configuration is
   * starting.
   */
  public final void executeTasks(List<IndependentTask> tasks)
  {
    runTasks(tasks, "自动配置开始");
  }
}
