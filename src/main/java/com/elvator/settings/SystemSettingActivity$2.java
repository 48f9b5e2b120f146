/*
 * Deferred start of auto-configuration, which onCreate posts 500 ms later when the speech service
 * is not yet bound.
 */
package com.elvator.settings;

final class SystemSettingActivity$2 implements Runnable {
    final SystemSettingActivity activity;

    SystemSettingActivity$2(SystemSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        activity.startAutoCheck();
    }
}
