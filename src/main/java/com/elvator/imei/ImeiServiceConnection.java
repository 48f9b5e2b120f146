/*
 * Receives the companion service binder for ImeiHelper, stores the provider and delivers both
 * IMEIs to any pending callback.
 */
package com.elvator.imei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class ImeiServiceConnection implements ServiceConnection {

    final ImeiHelper helper;

    ImeiServiceConnection(ImeiHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stored so later ImeiHelper calls query directly instead of binding again.
        helper.imeiProvider = ImeiStub.asInterface(service);

        if (helper.callback != null) {
            try {
                String imei1 = helper.imeiProvider.getImei(0);
                String imei2 = helper.imeiProvider.getImei(1);
                helper.callback.onImeisReceived(imei1, imei2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so the next getImeis call binds anew.
        helper.imeiProvider = null;
    }
}
