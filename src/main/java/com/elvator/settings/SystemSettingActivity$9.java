/*
 * Tracks the binding to the phone app's speech service. On connect it stores the interface in the
 * static speakService, hands it to SpeechManager and sends handler message 2. On disconnect it
 * clears the field and passes null on, and the activity's other code treats a null speakService as
 * not bound.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;
import com.elvator.speech.RemoteSpeakServiceStub;

final class SystemSettingActivity$9 implements ServiceConnection {
    final SystemSettingActivity activity;
    SystemSettingActivity$9(SystemSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onServiceConnected(ComponentName name, final IBinder service)
    {
        SystemSettingActivity.speakService = RemoteSpeakServiceStub.asInterface(service);
        SpeechManager.getInstance().setSpeakService(SystemSettingActivity.speakService, AppUtils.appContext, activity.serviceConnection);
        activity.handler.sendEmptyMessage(2);
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        SystemSettingActivity.speakService = null;
        SpeechManager.getInstance().setSpeakService(SystemSettingActivity.speakService, AppUtils.appContext, activity.serviceConnection);
    }

}
