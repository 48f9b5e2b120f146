/*
 * Handles the server's task description response after loadTasks requests it. A 200 response
 * carries a JSON object holding three nested JSON strings, for installer, setting and system
 * manager tasks, and each is parsed into a task list. Only when all three lists are non-empty are
 * they joined in that order, their accessibility hints adapted to the Android version, and the
 * result passed to onTasksLoaded. Any other outcome ends with a spoken message and no tasks.
 */
package com.elvator.settings;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;
import com.elvator.tools.tasks.GenericTaskItem;
import com.elvator.tools.tasks.IGetTaskDescRequestListener;
import com.elvator.tools.tasks.GetTaskDescResponse;
import com.elvator.tools.tasks.IndependentTask;

import java.util.ArrayList;
import java.util.List;

final class SystemSettingActivity$7 implements IGetTaskDescRequestListener
{
    final SystemSettingActivity activity;

    SystemSettingActivity$7(SystemSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(GetTaskDescResponse response)
    {
        if (response.getCode() == 200) {
            String object = response.getObject();
            if (!TextUtils.isEmpty(object)) {
                List<IndependentTask> allTasks = new ArrayList<IndependentTask>();
                GetTaskDescResponse.ResultObjec resultObjec = JSON
                        .parseObject(object,
                                GetTaskDescResponse.ResultObjec.class);
                GetTaskDescResponse.ResultTasksList tasksList1 = JSON.parseObject(resultObjec.getInstallerTasks(), GetTaskDescResponse.ResultTasksList.class);
                // A null parse result leaves the list null, which the check below treats the same
                // as an empty list.
                List<IndependentTask> tasks1 = tasksList1 != null ? tasksList1.getTasks() : null;
                GetTaskDescResponse.ResultTasksList tasksList2 = JSON.parseObject(resultObjec.getSettingTasks(), GetTaskDescResponse.ResultTasksList.class);
                List<IndependentTask> tasks2 = tasksList2 != null ? tasksList2.getTasks() : null;
                GetTaskDescResponse.ResultTasksList tasksList3 = JSON.parseObject(resultObjec.getSystemManagerTasks(), GetTaskDescResponse.ResultTasksList.class);
                List<IndependentTask> tasks3 = tasksList3 != null ? tasksList3.getTasks() : null;
                // Example: installer and setting lists that are present, with an empty system
                // manager list, fail this test, so nothing is shown and the not-fully-adapted
                // message is spoken.
                if (tasks1 != null && !tasks1.isEmpty() && tasks2 != null && !tasks2.isEmpty() && tasks3 != null && !tasks3.isEmpty()) {
                    allTasks.addAll(tasks1);
                    allTasks.addAll(tasks2);
                    allTasks.addAll(tasks3);
                    // 适配android p
                    for (IndependentTask task : allTasks) {
                        // Only the tasks with these two descriptions are scanned, and items with
                        // no spoken hint are skipped.
                        if (TextUtils.equals(task.getDesc(), "检查点明安卓") || TextUtils.equals(task.getDesc(), "检查辅助功能")) {
                            for (GenericTaskItem item : task.getTaskItems()) {
                                if (item.getSpeakHint() == null)
                                    continue;
                                if (item.getSpeakHint().startsWith("请在系统的辅助功能列表中选择并启用点明安卓触屏软件")) {
                                    // From Android P on, the hint points to a downloaded-services
                                    // list instead of the plain list. Because of the break, only
                                    // the first matching item in each task is rewritten.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        item.setSpeakHint("请在下载服务列表中找到点明安卓，点击进入后开启“点明安卓”服务，如有对话框弹出，请选择“确定”或“允许“，如果您找不到下载服务，可以滚动屏幕查看。");
                                    } else {
                                        item.setSpeakHint("请在列表中选择“点明安卓”后打开其开关，若您操作不便，建议请明眼人协助打开点明安卓。");
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    SystemSettingActivity.onTasksLoaded(activity, allTasks);
                } else {
                    SpeechManager.getInstance().speak("目前此款手机当前版本没有完全适配！");
                }
            } else {
                SpeechManager.getInstance().speak("目前没有此款手机的自动配置项！");
            }
        } else {
            // A non-200 code is reported as no network when none is available, and otherwise as no
            // auto configuration for this phone.
            if (!AppUtils.isNetworkAvailable(SystemSettingActivity.instance)) {
                SpeechManager.getInstance().speak("目前没有可用的网络连接，进入手动检查模式");
            } else {
                SpeechManager.getInstance().speak("目前没有此款手机的自动配置项！");
            }
        }
    }

}
