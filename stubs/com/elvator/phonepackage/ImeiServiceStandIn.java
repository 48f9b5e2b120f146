package com.elvator.phonepackage;

import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.elvator.imei.ImeiStub;

/**
 * Stands in for the phone package's IMEI service (com.elvator.phonepackage, action
 * "com.elvator.phonepackage.action.getimei", interface com.elvator.telephony.IImei), which is
 * another program: with its privileges it reads the IMEI of each slot from the telephony manager,
 * and so does this stand-in.
 */
public class ImeiServiceStandIn extends ImeiStub {
	private final Context context;

	public ImeiServiceStandIn(Context context) {
		this.context = context;
	}

	@Override
	public String getImei(int index) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getImei(index);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
