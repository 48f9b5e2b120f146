/*
 * Flips the boot-animation sound system property through a bound system-operation service, then
 * reports the new state on the row that was tapped. MainItemClickListener binds with a new
 * instance that holds that row. Once connected, the instance reads the property, writes its
 * opposite, unbinds, and re-reads the property to update the row text, speak it and redraw the
 * list. The static activity from OtherSettings must already be set.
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

final class BootAnimSoundConnection implements ServiceConnection {
    private final CmdItem cmdItem;
    
    BootAnimSoundConnection(CmdItem item) {
        cmdItem = item;
    }
    
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        SystemOperation mSystemOp = SystemOperation.asInterface(service);
        boolean isPlaySound = getSystemBoolean("persist.sys.bootanim.play_sound", true);
        // The value is inverted as a string. A current true, which is also the default when the
        // property is unset or unreadable, writes "0".
        String sound = isPlaySound ? "0" : "1";
        try {
            mSystemOp.writeSetting("persist.sys.bootanim.play_sound", sound);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        } finally {
            // Unbinding in finally releases the binding even when the remote write throws.
            activity.unbindService(this);
        }
        // The row shows the re-read value rather than the written one, so it reflects what the
        // property actually holds whether or not the write took effect.
        cmdItem.cmdDes = activity.getString(getSystemBoolean("persist.sys.bootanim.play_sound", true) ? R.string.open : R.string.close);
        SpeechManager.getInstance().speak("已" + cmdItem.cmdDes);
        activity.mListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {}
}
