/*
 * Tracks the binding to the speech service by keeping the shared static proxy current: it holds
 * the stub-wrapped binder while connected and null after a disconnect. Both callbacks hand that
 * proxy, this activity and its connection to the speech manager singleton.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elvator.speech.RemoteSpeakServiceStub;
import com.elvator.common.SpeechManager;

final class RingAndVolumeSettings$1 implements ServiceConnection {

    final RingAndVolumeSettings outer;

    RingAndVolumeSettings$1( RingAndVolumeSettings outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        RingAndVolumeSettings.serviceProxy = RemoteSpeakServiceStub.asInterface(service);
        SpeechManager.getInstance().setSpeakService(RingAndVolumeSettings.serviceProxy, outer, outer.serviceConnection);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        // Cleared first so the speech manager is handed null, and so onDestroy later skips
        // unbinding.
        RingAndVolumeSettings.serviceProxy = null;
        SpeechManager.getInstance().setSpeakService(RingAndVolumeSettings.serviceProxy, outer, outer.serviceConnection);
    }
}
