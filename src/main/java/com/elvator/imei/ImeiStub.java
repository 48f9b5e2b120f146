/*
 * Service-side Binder base for the IImei descriptor. onTransact answers the descriptor query and
 * unpacks transaction 1 into getImei, while asInterface gives clients either the local object or
 * an ImeiProxy.
 */
package com.elvator.imei;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side base that serves the "com.elvator.telephony.IImei" descriptor; subclasses supply
 * getImei.
 */
public abstract class ImeiStub extends Binder implements ImeiProvider {

    /**
     * Fallback provider the proxy uses when a transaction returns false; it is the shared
     * ImeiProxy.instance.
     */
    public static ImeiProvider getDefault() {
        return ImeiProxy.instance;
    }

    /**
     * 用于将服务端的Binder对象转换成客户端所需要的接口对象。这里先检查服务端跟客户端是否处于同一个进程，如果是，直接返回本地对象，
     * 否则，返回封装后的代理对象
     */
    public static ImeiProvider asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.elvator.telephony.IImei");
        // The type check keeps a same-process object of another interface from being returned.
        if (iin != null && iin instanceof ImeiProvider) {
            return (ImeiProvider) iin;
        }
        return new ImeiProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
        case INTERFACE_TRANSACTION:
            reply.writeString("com.elvator.telephony.IImei");
            break;
        case 1:
            // Rejects the call if the caller's interface token differs from the descriptor.
            data.enforceInterface("com.elvator.telephony.IImei");

            String imei = getImei(data.readInt());

            reply.writeNoException();
            reply.writeString(imei);
            break;
        default:
            result = super.onTransact(code, data, reply, flags);
            break;
        }
        return result;
    }
}
