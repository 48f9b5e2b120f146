/*
 * Message handler of the settings activity. Message 1, sent 500 ms after loadTasks launches the
 * phone app, speaks a prompt, binds the speech service and calls loadTasks again. Message 2, sent
 * when the service connects, opens the phone app's screenshot permission activity on API 21 and
 * above, unless the ScreenShotPermission flag is already true.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.elvator.common.SpeechManager;

final class SystemSettingActivity$8 extends Handler {
    final SystemSettingActivity activity;

    SystemSettingActivity$8(SystemSettingActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.what == 1) {
            SpeechManager.getInstance().speak("请按返回键，回到点明设置进行自动化设置操作！");
            activity.bindSpeakService();
            activity.loadTasks();
        } else if (msg.what == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !SpeechManager.getInstance().getBoolean("ScreenShotPermission", false)) {
            try {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName("com.elvator.phoneapp", "com.elvator.screenshott.RequestScreenShotPermissionActivity");
                intent.setComponent(cn);
                activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
