/*
 * A number-list row for a fixed function. The displayed item reads as the number, a comma and the
 * function name, for example "61,name". The spoken text adds another comma and the function's
 * description when the description is non-null.
 */
package com.elvator.settings.subsettings;

import com.elvator.shortcut.bean.STFuntions;
import com.elvator.shortcut.bean.STNumListItem;

final class FunctionNumItem extends STNumListItem {
    final NumListFragment owner;

    FunctionNumItem(NumListFragment instance, int num, STFuntions fun) {
        super(num, fun);
        owner = instance;
    }

    @Override
    protected final String getDescription() {
        return getFun().getDesc();
    }

    @Override
    protected final String getItem() {
        return getNum() + "," + getFun().getName();
    }

    @Override
    protected final String getSpeakString() {
        String speakString = getItem();
        if (getDescription() != null) {
            speakString = speakString + "," + getDescription();
        }
        return speakString;
    }
}
