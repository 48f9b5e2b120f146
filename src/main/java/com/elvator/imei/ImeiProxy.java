/*
 * Client-side Binder proxy that marshals getImei as transaction 1, carrying the IImei interface
 * token and a slot index, matching what ImeiStub.onTransact unpacks.
 */
package com.elvator.imei;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ImeiProxy implements ImeiProvider {

    // Fallback implementation used when the remote transaction is not handled
    public static ImeiProvider instance;

    private IBinder remote;

    ImeiProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getImei(int index) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.elvator.telephony.IImei");
            data.writeInt(index);
            // If the remote did not handle the transaction and a default provider exists, the call
            // goes to that provider; otherwise the reply is read, rethrowing any remote exception.
            if (remote.transact(1, data, reply, 0) || ImeiStub.getDefault() == null) {
                reply.readException();
                return reply.readString();
            } else {
                return ImeiStub.getDefault().getImei(index);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
