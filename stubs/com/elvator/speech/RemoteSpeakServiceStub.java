package com.elvator.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stands in for the generated AIDL stub of the phone app's speech service: a Binder that
 * implements ISpeakService, and asInterface to turn the binder handed to onServiceConnected back
 * into the interface. Only a binder in this process can be answered here; the stand-in service
 * is such a binder.
 */
public abstract class RemoteSpeakServiceStub extends Binder implements ISpeakService {
	public static final String DESCRIPTOR = "com.elvator.speech.ISpeakService";

	public RemoteSpeakServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * @return the service behind the binder, or null for null or a binder of another process
	 */
	public static ISpeakService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof ISpeakService) {
			return (ISpeakService) local;
		}
		// Generated AIDL returns a proxy here, not null.
		return null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
