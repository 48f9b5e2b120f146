/*
 * Guides the user through two system pages for one device model, one page for each runNextStep
 * call. The constructor and reset fill a queue with step code 2 and then code 1. Each call takes
 * the head code, opens the matching activity by explicit component, prompts through SpeechManager
 * and returns true. Once the queue is empty, it returns false so the caller knows to stop. It also
 * returns false for an unknown code or a launch that throws.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elvator.common.SpeechManager;

import java.util.ArrayList;
import java.util.List;

final class GioneeBackgroundGuide implements SettingGuide {

    /**
     * Step codes still to run, taken from the front. The order here is the order in which the
     * pages open.
     */
    private final List<Integer> steps = new ArrayList<>();

    public GioneeBackgroundGuide(){
        buildSteps();
    }

    private void buildSteps() {
        // Clearing first lets reset start again from the first step after some steps were already
        // taken.
        steps.clear();
        steps.add(2);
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
            // The code is removed before the launch, so a launch that fails is not tried again on
            // the next call.
            int action = steps.remove(0);
            switch (action) {
                case 1:
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.gionee.softmanager",
                            "com.gionee.softmanager.MainActivity"));
                    context.startActivity(intent);
                    SpeechManager.getInstance().prompt("请选择进入绿色后台选项，进入后如果绿色后台已开启，请选择允许后台运行应用选项，进入后运行所有示例应用，如果已设置请直接返回。");
                    return true;

                case 2:
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.GnSettingsTabActivity"));
                    context.startActivity(intent);
                    SpeechManager.getInstance().prompt("请选择其它设置选项后进入高级设置选项，然后选择应用权限选项，进入后设置信任所有示例应用的权限，如果已设置请直接返回。");
                    return true;

                default:
                    return false;
            }

        } catch (Exception e) {
            // Any exception, such as the target activity being absent, ends this call with false
            // after a prompt. Steps left in the queue stay there.
            e.printStackTrace();
            SpeechManager.getInstance().prompt("发生异常，忽略此机型的详细检查！");
            return false;
        }
    }
}
