/*
 * Binder interface exposing one call: the IMEI for a given slot index.
 */
package com.elvator.imei;

import android.os.IInterface;
import android.os.RemoteException;

public interface ImeiProvider extends IInterface {
    String getImei(int index) throws RemoteException;

}
