/*
 * Confirmation callback for the auto-configuration prompt opened in startAutoCheck: a confirmed
 * result calls loadTasks, and a cancelled one does nothing.
 */
package com.elvator.settings;

import com.elvator.support.app.FullScreenDialog;

final class SystemSettingActivity$1 implements FullScreenDialog.onResultListener
{
    final SystemSettingActivity activity;

    SystemSettingActivity$1(SystemSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean confirmed)
    {
        if (confirmed) {
            activity.loadTasks();
        }
    }
}
