/*
 * Flips one on/off notify state flag when its row is tapped, speaks the new state, and redraws the
 * list. The row's title id is mapped to its index in NotificationSettings.notifyStateKeys.
 * toggleNotifyState then flips the flag under that key and rebuilds the rows through
 * notifyStateRefresher.
 */
package com.elvator.settings.subsettings;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;

final class NotifyStateClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id)
    {
        // pos indexes mItemList directly, so the rows must be in the order NotifyStateRefresher
        // adds them.
        final int cmdStrId = ((CmdItem) NotificationSettings.activity.mItemList.get(pos)).cmdStrId;
        // Each case's index matches that title's position in notifyStateTitleIds. A title id that
        // matches no case does nothing.
        switch (cmdStrId)
        {
            case R.string.notify_record_state:
                toggleNotifyState(0);
                break;
            case R.string.notify_airplane_state:
                toggleNotifyState(1);
                break;
            case R.string.notify_data_network_state:
                toggleNotifyState(2);
                break;
            case R.string.notify_wifi_state:
                toggleNotifyState(3);
                break;
            case R.string.notify_bluetooth_state:
                toggleNotifyState(4);
                break;
            case R.string.notify_battery_state:
                toggleNotifyState(5);
                break;
            case R.string.notify_unread_sms_num:
                toggleNotifyState(6);
                break;
            case R.string.notify_missed_call_num:
                toggleNotifyState(7);
                break;
            case R.string.notify_qq_mm_state:
                toggleNotifyState(8);
                break;
        }
    }

    /**
     * The flag is read with default true, as NotifyStateRefresher does, so an unset key shows as
     * on and its first tap stores false. Example: an unset NotifyWifiState reads true, is saved as
     * false, and its row then shows as off.
     */
    private static void toggleNotifyState(final int whichState) {
        final boolean enabled = SpeechManager.getInstance().getBoolean(NotificationSettings.notifyStateKeys[whichState], true);
        SpeechManager.getInstance().putBoolean(NotificationSettings.notifyStateKeys[whichState], !enabled);
        // enabled is the value before the flip, so true here announces "turned off".
        SpeechManager.getInstance().speak(enabled? "已关闭" : "已开启");
        // The list is refilled before notifyDataSetChanged so that the adapter redraws the updated
        // rows.
        NotificationSettings.notifyStateRefresher.doSomethingWithItemList();
        NotificationSettings.activity.mListAdapter.notifyDataSetChanged();
    }
}
