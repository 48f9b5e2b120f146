/*
 * Guides the user through two security-center pages, app permission management and then autostart,
 * one page for each runNextStep call. The codes follow the numbering in the class comment. The
 * constructor and reset refill the queue. Each call removes the head code, launches its explicit
 * component, prompts through SpeechManager and returns true. It returns false on an empty queue,
 * an unknown code or a launch that throws.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elvator.common.SpeechManager;

import java.util.ArrayList;
import java.util.List;

/**
 2 应用权限管理
 4 开机自启
 */
abstract class MiuiGuide implements SettingGuide {

    /**
     * Pending step codes, where the head is the next page to open.
     */
    private final List<Integer> steps = new ArrayList<>();

    public MiuiGuide(){
        buildSteps();
    }

    private void buildSteps() {
        steps.clear();
        // Codes 1 and 3 are not queued, so only permission management and autostart run, in that
        // order.
        steps.add(2);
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
            // Removed before the launch, so a failed page is skipped on the next call instead of
            // being tried again.
            int action = steps.remove(0);
            switch (action) {
                case 2:
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.miui.securitycenter",
                            "com.miui.permcenter.MainAcitivty"));
                    context.startActivity(intent);
                    SpeechManager.getInstance().prompt("请进入应用权限管理选项后设置所有示例应用的权限，如果已设置或者已关闭了应用权限监控，请直接返回。");
                    return true;

                case 4:
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    context.startActivity(intent);
                    SpeechManager.getInstance().prompt("请将所有示例应用的开机自启动设为允许！如果已设置，请直接返回。");
                    return true;

                default:
                    return false;
            }
        } catch (Exception e) {
            // A launch failure is logged and announced. The call returns false, and any steps left
            // stay queued.
            e.printStackTrace();
            SpeechManager.getInstance().prompt("发生异常，忽略此机型的详细检查！");
            return false;
        }
    }
}
