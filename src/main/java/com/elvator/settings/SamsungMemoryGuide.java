/*
 * Single-step guide. The first runNextStep after construction or reset opens the smart manager
 * dashboard and prompts the user to switch on auto-run for the sample apps under memory. Later
 * calls return false until reset refills the queue. A launch failure is logged, announced through
 * SpeechManager and also returns false.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elvator.common.SpeechManager;

import java.util.ArrayList;
import java.util.List;

final class SamsungMemoryGuide implements SettingGuide {

    private final List<Integer> steps = new ArrayList<>();

    public SamsungMemoryGuide(){
        buildSteps();
    }

    private void buildSteps() {
        steps.clear();
        // Only code 1 is queued, so each reset allows exactly one successful call.
        steps.add(1);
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
            // Removed before the launch, so a failed launch leaves the queue empty and later calls
            // return false.
            int action = steps.remove(0);
            switch (action) {
                case 1:
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.samsung.android.sm",
                            "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity"));
                    context.startActivity(intent);
                    SpeechManager.getInstance().prompt("请选择内存选项进入，再选择自动运行应用程序选项进入，然后将所有示例应用的自动运行打开！如果已打开，请直接返回。");
                    return true;

                default:
                    return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            SpeechManager.getInstance().prompt("发生异常，忽略此机型的详细检查！");
            return false;
        }
    }
}
