/*
 * Rebuilds the ringtone picker list from the system ringtones of the current static ringtoneType,
 * numbering rows by cursor position, then appends one extra row for more ringtones.
 */
package com.elvator.settings;

import android.database.Cursor;
import android.media.RingtoneManager;

import com.elvator.common.ItemListLoader;

final class RingAndVolumeSettings$3 implements ItemListLoader
{

    final RingAndVolumeSettings outer;

    RingAndVolumeSettings$3(RingAndVolumeSettings outer)
    {
        this.outer = outer;
    }

    @Override
    public final void doSomethingWithItemList()
    {
        outer.mItemList.clear();
        // A fresh manager is kept on the activity, so the picker click handler and playRingtone
        // index the same cursor as these rows.
        outer.ringtoneManager = new RingtoneManager(outer);
        outer.ringtoneManager.setType(RingAndVolumeSettings.ringtoneType);
        int i = 0;
        // The for loop runs at most once: a non-empty cursor is walked with do/while and then
        // broken out of, and an empty one skips straight to the final row.
        for(Cursor cursor = outer.ringtoneManager.getCursor(); cursor.moveToFirst();)
        {
            do
                outer.mItemList.add(new RingItem(outer, i++, cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)));
            while(cursor.moveToNext());
            break;
        }

        outer.mItemList.add(new RingItem(outer, i++, "\u66F4\u591A\u94C3\u58F0"));
    }
}
