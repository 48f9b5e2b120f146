/*
 * Handles a tap in the ringtone picker list. The last row opens a file selector for a custom
 * sound; any other row applies that ringtone for the current static type and returns to the
 * previous list level.
 */
package com.elvator.settings;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.support.file.FileSelector;
import com.elvator.common.SpeechManager;
import com.elvator.common.AppUtils;

final class RingAndVolumeSettings$2 implements AdapterView.OnItemClickListener {

	final RingAndVolumeSettings outer;

    RingAndVolumeSettings$2(RingAndVolumeSettings outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // The ringtone loader appends the more-ringtones row after every system ringtone, so index
        // size-1 is that row.
        if(position == outer.mItemList.size() - 1)
        {
            SpeechManager.getInstance().speak("\u8FDB\u5165");
            Intent intent = new Intent(outer, FileSelector.class);
            intent.putExtra("InvokeType", 1);
            // Request code 26 equals MORE_RINGTONE_CODE, whose result branch applies the chosen
            // file.
            outer.startActivityForResult(intent, 26);
        } else
        {
            Uri defaultUri = RingtoneManager.getDefaultUri(RingAndVolumeSettings.ringtoneType);
            Uri ringtoneUri = outer.ringtoneManager.getRingtoneUri(position);
            // A position with no URI falls back to the type's default URI.
            if(ringtoneUri == null)
                ringtoneUri = defaultUri;
            AppUtils.setRingtone(outer, ringtoneUri, RingAndVolumeSettings.ringtoneType, RingAndVolumeSettings.smsRingtoneMode);
            outer.stopAndGoBack();
        }
    }
}
