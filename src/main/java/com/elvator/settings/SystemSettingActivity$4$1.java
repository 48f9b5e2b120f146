/*
 * Continues the experience or buy flow once IMEIs are available; the IMEI values themselves are
 * not used. The captured command id picks the branch: experienceproduct asks the phone app's speak
 * service for an experience version, and any other id requests an activation key.
 */
package com.elvator.settings;

import android.content.Intent;

import com.elvator.imei.ImeiCallback;

final class SystemSettingActivity$4$1 implements ImeiCallback {
    final SystemSettingActivity$4 owner;
    final int cmdId;

    SystemSettingActivity$4$1(SystemSettingActivity$4 systemactivity4, int i) {
        owner = systemactivity4;
        cmdId = i;
    }

    @Override
    public final void onImeisReceived(String imei1, String imei2)
    {
        if (cmdId == R.string.experienceproduct) {
            Intent intent = new Intent("com.elvator.phoneapp.SpeakServiceForApp");
            intent.putExtra("requestexperienceproduct", true);
            owner.activity.startService(intent);
        } else {
            PhoneActivation.getInstance(owner.activity).requestKey(owner.activity);
        }
    }
}
