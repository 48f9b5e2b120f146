package com.elvator.sysop;

import android.os.Binder;
import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Stands in for the system-operation service (com.elvator.sysop, action
 * "com.elvator.SystemOptionService"), which is another program. It prints each write as a line
 * "SYSOP: key=value" and sets the system property, so the app reads the new value back.
 */
public class SystemOperationStandIn extends Binder implements SystemOperation {

	public SystemOperationStandIn() {
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public void writeSetting(String key, String value) {
		System.out.println("SYSOP: " + key + "=" + value);
		try {
			Method set = Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class);
			set.invoke(null, key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
