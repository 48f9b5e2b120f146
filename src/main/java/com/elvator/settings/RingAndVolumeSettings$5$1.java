/*
 * Runs after the confirmation dialog for the enhanced maximum volume. On confirmation it passes
 * the property value it was built with to the audio manager, rebuilds and redraws the main list
 * and speaks the same prompt used when silent mode is turned on. A declined dialog changes
 * nothing.
 */
package com.elvator.settings;

import com.elvator.common.SpeechManager;
import com.elvator.support.app.FullScreenDialog;

final class RingAndVolumeSettings$5$1
    implements FullScreenDialog.onResultListener
{

    final int maxVolume;
    final RingAndVolumeSettings$5 outer;

    RingAndVolumeSettings$5$1(RingAndVolumeSettings$5 outer, int maxVolume)
    {
        this.outer = outer;
        this.maxVolume = maxVolume;
    }

    @Override
    public final void onResult(boolean confirmed)
    {
        if(confirmed)
        {
            // Stream value Integer.MAX_VALUE carries the max volume setting.
            outer.outer.audioManager.setStreamVolume(0x7fffffff, maxVolume, 0);
            outer.outer.mainRefresher.doSomethingWithItemList();
            outer.outer.mListAdapter.notifyDataSetChanged();
            SpeechManager.getInstance().speakNow("\u5DF2\u5F00\u542F");
        }
    }
}
