/*
 * Texts the IMEIs and MAC address to the number typed in the send-code dialog. It first asks a
 * service in another package to send the message; if no such service exists, it opens the SMS
 * composer prefilled with the same text.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import android.content.Intent;
import android.net.Uri;

import com.elvator.imei.ImeiCallback;
import com.elvator.common.SpeechManager;

final class SendCodeSmsSender implements ImeiCallback {

	private final String phoneNumber;
	
	SendCodeSmsSender(String _phone) {
		phoneNumber = _phone;
	}
	
	@Override
	public final void onImeisReceived(String imei1, String imei2) {
        String mac = SpeechManager.getInstance().getMacAddress();
        String imeiStr = null;
        // The text has the same format as in ImeiShareCallback, with or without the second IMEI.
        if (imei2 != null) {
            imeiStr = String.format("TODIANMING:%s,%s,%s", imei1, imei2, mac);
        } else {
            imeiStr = String.format("TODIANMING:%s,%s", imei1, mac);
        }

        Intent intent = new Intent("com.elvator.dmvoice.sendmessage");
        intent.setPackage("com.elvator.phonepackage");
        intent.putExtra("smsContent", imeiStr);
        intent.putExtra("sendType", 0);
        intent.putExtra("phoneNumber", phoneNumber);
        // startService returns null when no matching service is found, which triggers the composer
        // fallback with an smsto URI and sms_body extra.
        if (activity.startService(intent) == null) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            sendIntent.putExtra("sms_body", imeiStr);
            activity.startActivity(sendIntent);
        }
	}
}
