/*
 * Huawei guide whose step 3 opens the notification-management activity of the system manager and
 * prompts the user to allow floating windows for the sample apps. Step 3 is queued only below
 * KitKat. Steps 1, 2 and 4 come from StepBasedGuide.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elvator.common.SpeechManager;

final class HuaweiFloatWindowGuide extends StepBasedGuide {

    @Override
    protected final void openPermissionPage(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.notificationmanager.ui.NotificationManagmentActivity"));
        context.startActivity(intent);
        SpeechManager.getInstance().prompt("请进入悬浮窗管理选项后将所有示例应用的悬浮窗设为允许！如果已设置，请直接返回。");
    }

}
