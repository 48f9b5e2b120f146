/*
 * Applies the choice made in the serial number report sub-list to the two keys that
 * MainListRefresher reads for the serial report row's description, then returns to the previous
 * level.
 */
package com.elvator.settings.subsettings;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;

final class SerialReportClickListener implements AdapterView.OnItemClickListener {
    final MainItemClickListener owner;

    SerialReportClickListener(final MainItemClickListener mainItemClickListener)
    {
        owner = mainItemClickListener;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id)
    {
        final int cmdId = ((CmdItem) NotificationSettings.activity.mItemList.get(pos)).cmdStrId;
        switch (cmdId) {
        case R.string.serial_report_first:
            SpeechManager.getInstance().putBoolean("SerialNumberPromptEnabled", true);
            SpeechManager.getInstance().putBoolean("SerialNumberPromptAtFirst", true);
            break;

        case R.string.serial_report_later:
            SpeechManager.getInstance().putBoolean("SerialNumberPromptEnabled", true);
            SpeechManager.getInstance().putBoolean("SerialNumberPromptAtFirst", false);
            break;

        // Closing writes only SerialNumberPromptEnabled, so SerialNumberPromptAtFirst keeps its
        // last value. The other two choices always set both keys.
        case R.string.close:
            SpeechManager.getInstance().putBoolean("SerialNumberPromptEnabled", false);
            break;
        }

        // The return runs for every tapped row, so a row that matches no case leaves both keys
        // unchanged.
        NotificationSettings.activity.notifyBackToPreviousLevel(NotificationSettings.activity);
    }
}
