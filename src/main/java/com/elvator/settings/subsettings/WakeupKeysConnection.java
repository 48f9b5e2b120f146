/*
 * Applies the same toggle pattern as BootAnimSoundConnection to the property for waking with the
 * power and d-pad-down keys, whose default is false. MainItemClickListener binds with a new
 * instance holding the tapped row. On connection, the instance writes the inverse value, unbinds,
 * then re-reads the property to set the row text, speak it and redraw.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.sysop.SystemOperation;

final class WakeupKeysConnection implements ServiceConnection {
    private final CmdItem cmdItem;
    
    WakeupKeysConnection(CmdItem item) {
        cmdItem = item;
    }
    
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        SystemOperation mSystemOp = SystemOperation.asInterface(service);
        boolean isWakeup = getSystemBoolean("persist.wakeup.with.keys.powerdpaddown", false);
        // When the property is unset or unreadable, false is assumed and "1" is written.
        String wakeup = isWakeup ? "0" : "1";
        try {
            mSystemOp.writeSetting("persist.wakeup.with.keys.powerdpaddown", wakeup);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        } finally {
            // finally releases the binding even if the remote write throws.
            activity.unbindService(this);
        }
        // Re-reading shows the stored state after the write, even when the write did not take
        // effect.
        cmdItem.cmdDes = activity.getString(getSystemBoolean("persist.wakeup.with.keys.powerdpaddown", false) ? R.string.open : R.string.close);
        SpeechManager.getInstance().speak("已" + cmdItem.cmdDes);
        activity.mListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {}
}
