/*
 * Reacts to the confirmation dialog opened from the OCR row. On confirm, it launches a
 * screenshot-permission activity in another package by explicit component name, with openDmAndroid
 * set to true; on cancel it does nothing.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import android.content.ComponentName;
import android.content.Intent;

import com.elvator.support.app.FullScreenDialog;

final class ScreenShotPermissionListener implements FullScreenDialog.onResultListener {
    @Override
    public final void onResult(boolean result) {
        if (result) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.elvator.phoneapp",
                        "com.elvator.screenshott.RequestScreenShotPermissionActivity"));
                intent.putExtra("openDmAndroid", true);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
