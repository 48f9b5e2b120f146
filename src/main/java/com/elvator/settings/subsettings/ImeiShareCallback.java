/*
 * Once the IMEIs arrive, joins them with the MAC address into one text. It then either copies that
 * text to the clipboard or offers it through the system share chooser, depending on the row id
 * given at construction.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import android.content.Intent;

import com.elvator.common.ClipboardHelper;
import com.elvator.common.SpeechManager;
import com.elvator.imei.ImeiCallback;
import com.elvator.settings.R;

final class ImeiShareCallback implements ImeiCallback {
    private final int actionId;
    
    ImeiShareCallback(int id) {
        actionId = id;
    }
    
    @Override
    public final void onImeisReceived(String imei1, String imei2) {
        String mac = SpeechManager.getInstance().getMacAddress();
        String imeiStr = null;
        // For example, IMEIs A and B with MAC M give "TODIANMING:A,B,M"; with no second IMEI the
        // text is "TODIANMING:A,M".
        if (imei2 != null) {
            imeiStr = String.format("TODIANMING:%s,%s,%s", imei1, imei2, mac);
        } else {
            imeiStr = String.format("TODIANMING:%s,%s", imei1, mac);
        }
        // Only copyimeis copies; any other id, including shareimeis, takes the share path.
        if (actionId == R.string.copyimeis) {
            ClipboardHelper.copy(imeiStr, activity);
            SpeechManager.getInstance().toast("已复制");
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, imeiStr);
                intent.setType("text/plain");
                intent = Intent.createChooser(intent, "选择分享途径");
                activity.startActivity(intent);
            } catch (Exception e) {
                SpeechManager.getInstance().toast("没有分享途径！");
            }
        }
    }
}
