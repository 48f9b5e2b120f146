/*
 * Orders auto-configuration tasks in ascending order of the priority that Conditions assigns to
 * each task id, so a task with priority 1 sorts before one with priority 5. showTaskGroups sorts
 * with it before grouping.
 */
package com.elvator.settings;

import com.elvator.tools.tasks.Conditions;
import com.elvator.tools.tasks.IndependentTask;

import java.util.Comparator;

final class SystemSettingActivity$6 implements Comparator {
    final SystemSettingActivity activity;

    SystemSettingActivity$6(SystemSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final int compare(Object first, Object second)
    {
        IndependentTask task1 = (IndependentTask) first;
        IndependentTask task2 = (IndependentTask) second;
        return Conditions.getPriorityByTaskId(task1.getTaskId()) - Conditions.getPriorityByTaskId(task2.getTaskId());
    }

}
