package com.elvator.settings;

import com.elvator.tools.tasks.Conditions;
import com.elvator.tools.tasks.IndependentTask;

import java.util.Comparator;

/**
 * Ascending by task priority; the subtraction is fine as long as priorities are small ints.
 */
final class SystemSettingActivity$6 implements Comparator {
    final SystemSettingActivity activity;

    SystemSettingActivity$6(SystemSettingActivity systemsettingactivity) {
        activity = systemsettingactivity;
    }
    
    @Override
    public final int compare(Object obj, Object obj1)
    {
        IndependentTask task1 = (IndependentTask) obj;
        IndependentTask task2 = (IndependentTask) obj1;
        return Conditions.getPriorityByTaskId(task1.getTaskId()) - Conditions.getPriorityByTaskId(task2.getTaskId());
    }

}
