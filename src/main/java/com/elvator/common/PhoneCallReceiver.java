/*
 * Stops the shared SpeechManager's speech when an outgoing call starts or the phone state becomes
 * ringing. Other broadcasts and states are ignored.
 */
package com.elvator.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

final class PhoneCallReceiver extends BroadcastReceiver {
	final ContentDetailView detailView;
	
	PhoneCallReceiver(ContentDetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		final String action = intent.getAction();
		
		// A null action is skipped, so the equals calls below cannot throw.
		if(action != null) {
			if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL))
				SpeechManager.getInstance().stop();
			else if(action.equals("android.intent.action.PHONE_STATE")) {
				// Only the ringing state stops speech; idle and off-hook states pass through.
				String state = bundle.getString(TelephonyManager.EXTRA_STATE);
				if (state != null && state.equals(TelephonyManager.EXTRA_STATE_RINGING))
					SpeechManager.getInstance().stop();
			}
		}
	}
}
