/*
 * Fills the vibrate-mode sub-list with one command row per id in vibrateModeIds, in array order,
 * each labelled from its string resource; the vibrate click handler switches on these same ids.
 */
package com.elvator.settings;

import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;

final class RingAndVolumeSettings$4 implements ItemListLoader
{

    final RingAndVolumeSettings outer;

    RingAndVolumeSettings$4(RingAndVolumeSettings outer)
    {
        this.outer = outer;
    }

    @Override
    public final void doSomethingWithItemList()
    {
        outer.mItemList.clear();
        for(int i = 0; i < outer.vibrateModeIds.length; i++)
            outer.mItemList.add(new CmdItem(outer.vibrateModeIds[i], outer.getString(outer.vibrateModeIds[i])));

    }
}
