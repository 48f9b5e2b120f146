/*
 * Applies the choice made in the system notification report sub-list, then returns to the previous
 * level. The two keys written here are the ones MainListRefresher reads to describe the
 * report_system_notification row.
 */
package com.elvator.settings.subsettings;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;

final class NotificationReportClickListener implements AdapterView.OnItemClickListener {
    final MainItemClickListener owner;

    NotificationReportClickListener(final MainItemClickListener mainItemClickListener)
    {
        owner = mainItemClickListener;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id)
    {
        final int cmdStrId = ((CmdItem) NotificationSettings.activity.mItemList.get(pos)).cmdStrId;
        switch (cmdStrId) {
        case R.string.report_notification_content_and_app:
            SpeechManager.getInstance().putBoolean("AllowReportNotificationInfo", true);
            SpeechManager.getInstance().putBoolean("AllowReportNotificationAppLabel", true);
            break;

        case R.string.report_notification_content_only:
            SpeechManager.getInstance().putBoolean("AllowReportNotificationInfo", true);
            SpeechManager.getInstance().putBoolean("AllowReportNotificationAppLabel", false);
            break;

        // Closing writes only AllowReportNotificationInfo, so the app label flag keeps its last
        // value. Both enabling choices always set both keys.
        case R.string.close:
            SpeechManager.getInstance().putBoolean("AllowReportNotificationInfo", false);
            break;
        }

        // The return runs for every tapped row, including one that matches no case, which changes
        // no preference.
        NotificationSettings.activity.notifyBackToPreviousLevel(NotificationSettings.activity);
    }
}
