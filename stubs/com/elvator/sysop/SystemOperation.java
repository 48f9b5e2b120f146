package com.elvator.sysop;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the AIDL interface of the system-operation service (com.elvator.sysop, another
 * program with system rights, bound by the action "com.elvator.SystemOptionService"). It holds only
 * the call this app makes: writing a system property it may not write itself. The app knew its
 * generated stub as SystemOperationStub; asInterface is here instead.
 */
public interface SystemOperation extends IInterface {
	String DESCRIPTOR = "com.elvator.sysop.SystemOperation";

	void writeSetting(String key, String value) throws RemoteException;

	/**
	 * @return the service behind the binder, or null for null or a binder of another process
	 */
	static SystemOperation asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof SystemOperation) {
			return (SystemOperation) local;
		}
		// Generated AIDL returns a proxy here, not null.
		return null;
	}
}
