/*
 * Receives the device IMEIs and opens the IMEI page. An ImeiInfoRefresher holding the two values
 * fills both loader slots of the page config. Taps are routed to mainClickListener, which handles
 * the share, copy and send-code rows.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import com.elvator.common.ListPageConfig;
import com.elvator.imei.ImeiCallback;

final class ImeiInfoCallback implements ImeiCallback {
    @Override
    public final void onImeisReceived(String imei1, String imei2) {
        ImeiInfoRefresher refresher = new ImeiInfoRefresher(imei1, imei2);
        ListPageConfig imeiPage = new ListPageConfig(null, mainClickListener, refresher,
            refresher);
        imeiPage.setStrings("手机串号界面", "手机串号界面");
        activity.notifyNewLevelEnter(activity, imeiPage);
    }
}
