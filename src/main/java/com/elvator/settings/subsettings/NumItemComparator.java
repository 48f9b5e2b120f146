/*
 * Sorts number-list items by ascending number, returning a minus b; for items 61 and 75 it returns
 * -14, so 61 comes first.
 */
package com.elvator.settings.subsettings;

import com.elvator.shortcut.bean.STNumListItem;

import java.util.Comparator;

final class NumItemComparator implements Comparator {
    final NumListFragment owner;

    NumItemComparator(NumListFragment instance) {
        owner = instance;
    }

    @Override
    public final int compare(Object aObj, Object bObj) {
        STNumListItem a = (STNumListItem)aObj;
        STNumListItem b = (STNumListItem)bObj;
        return a.getNum() - b.getNum();
    }
}
