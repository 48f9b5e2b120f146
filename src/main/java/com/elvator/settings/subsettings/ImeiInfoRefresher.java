/*
 * Builds the rows of the IMEI page from the two IMEIs captured at construction and the MAC address
 * read on each refresh. The share and copy action rows come first, then the value rows, then the
 * send-code row.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;

final class ImeiInfoRefresher implements ItemListLoader {

    private final String imei1;
    private final String imei2;
    
    ImeiInfoRefresher(String _imei1, String _imei2) {
        imei1 = _imei1;
        imei2 = _imei2;
    }
    
    @Override
    public final void doSomethingWithItemList() {
        activity.mItemList.clear();
        activity.mItemList.add(new CmdItem(R.string.shareimeis, activity.getString(R.string.shareimeis)));
        activity.mItemList.add(new CmdItem(R.string.copyimeis, activity.getString(R.string.copyimeis)));
        String mac = SpeechManager.getInstance().getMacAddress();
        // Value rows use the three-argument CmdItem form, with the value second and the label
        // third.
        activity.mItemList.add(new CmdItem(R.string.imei_1, imei1, activity.getString(R.string.imei_1)));
        // A null second IMEI drops its row, so a single-IMEI device gets five rows instead of six.
        if (imei2 != null) {
            activity.mItemList.add(new CmdItem(R.string.imei_2, imei2, activity.getString(R.string.imei_2)));
        }
        activity.mItemList.add(new CmdItem(R.string.mac, mac, activity.getString(R.string.mac)));
        activity.mItemList.add(new CmdItem(R.string.send_code_to_dm, activity.getString(R.string.send_code_to_dm)));
    }
}
