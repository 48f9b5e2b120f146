/*
 * Base Huawei guide that opens system-manager pages in order, one for each runNextStep call. The
 * order is protected apps, permission management, floating-window management below KitKat, then
 * boot start. The constructor and reset fill the queue. Each call removes the head code before
 * launching, so a failed step is skipped next time. Subclasses change only step 3, by overriding
 * openPermissionPage.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elvator.common.SpeechManager;

import java.util.ArrayList;
import java.util.List;

/**
 1 受保护的应用
 2 应用权限管理
 3 管理悬浮窗
 4 开机自启
 */
abstract class StepBasedGuide implements SettingGuide {

    /**
     * Visible to subclasses. Any code outside 1 to 4 makes runNextStep return false.
     */
    protected final List<Integer> steps = new ArrayList<>();

    public StepBasedGuide(){
        buildSteps();
    }

    private void buildSteps() {
        steps.clear();
        steps.add(1);
        steps.add(2);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // only Android version < 4.4 need add float window permission
            steps.add(3);
        }

        // Boot start is always last. Example: on API 18 the queue is 1, 2, 3, 4 and four calls
        // return true. On API 19 or above it is 1, 2, 4.
        steps.add(4);
    }

    @Override
    public final void reset() {
        buildSteps();
    }

    @Override
    public final boolean runNextStep(Context context) {
        if (steps.isEmpty()) {
            return false;
        }

        try {
            // The code is taken off before the launch, so an exception still moves the guide past
            // this step.
            int action = steps.remove(0);
            switch (action) {
                case 1:
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                    context.startActivity(intent);
                    SpeechManager.getInstance().prompt("请将所有示例应用设为受保护应用，如果已设置，请直接返回。");
                    return true;

                case 2:
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.permissionmanager.ui.MainActivity"));
                    context.startActivity(intent);
                    SpeechManager.getInstance().prompt("请进入应用选项后设置信任所有示例应用的权限，如果已设置，请直接返回。");
                    return true;

                case 3:
                    // The only step handed to a subclass hook. An exception from an override is
                    // caught below like any other launch failure.
                    openPermissionPage(context);
                    return true;

                case 4:
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
                    context.startActivity(intent);
                    SpeechManager.getInstance().prompt("请将所有示例应用的开机自启动设为允许！如果已设置，请直接返回。");
                    return true;

                default:
                    return false;
            }

        } catch (Exception e) {
            // Logs and announces the failure, then returns false. Steps still queued remain for
            // later calls.
            e.printStackTrace();
            SpeechManager.getInstance().prompt("发生异常，忽略此机型的详细检查！");
            return false;
        }
    }

    /**
     * Default step-3 page, used as is by DefaultHuaweiGuide. HuaweiFloatWindowGuide and
     * HuaweiSystemManagerGuide override it.
     */
    protected void openPermissionPage(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        context.startActivity(intent);
        SpeechManager.getInstance().prompt("请将所有示例应用的悬浮窗设为允许！如果已设置，请直接返回。");
    }
}
