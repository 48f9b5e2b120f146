/*
 * Orders Integers from largest to smallest by returning b minus a; for 5 and 300 it returns 295,
 * which puts 300 first.
 */
package com.elvator.settings.subsettings;

import java.util.Comparator;

final class DescendingIntComparator implements Comparator {
    final ShortcutNumSettings owner;

    DescendingIntComparator(ShortcutNumSettings instance) {
        owner = instance;
    }

    @Override
    public final int compare(Object aObj, Object bObj) {
        Integer a = (Integer)aObj;
        Integer b = (Integer)bObj;
        return b.intValue() - a.intValue();
    }
}
