/*
 * Huawei guide whose step 3, queued only below KitKat, opens the system manager main screen. It
 * prompts the user to reach floating-window management through the tools button. The other steps
 * are inherited from StepBasedGuide.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elvator.common.SpeechManager;

final class HuaweiSystemManagerGuide extends StepBasedGuide {

    @Override
    protected final void openPermissionPage(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.SystemManagerMainActivity"));
        context.startActivity(intent);
        SpeechManager.getInstance().prompt("请点击右上角特色工具按钮后选择悬浮窗管理选项，然后将所有示例应用的悬浮窗设为允许！如果已设置，请直接返回。");
    }
}
