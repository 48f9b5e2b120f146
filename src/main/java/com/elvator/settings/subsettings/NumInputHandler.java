/*
 * Turns a typed number into a new UNDEFINE item held as the settings' selected item, then opens
 * the function selection page. Integer.valueOf relies on the validator having accepted digits
 * only.
 */
package com.elvator.settings.subsettings;

import com.elvator.shortcut.bean.STFuntions;
import com.elvator.shortcut.bean.STNumListItem;
import com.elvator.support.app.InputDialog;

final class NumInputHandler implements InputDialog.IInputHandler {
    final NumListFragment owner;

    NumInputHandler(NumListFragment instance) {
        owner = instance;
    }

    @Override
    public final void onInput(String input) {
        int num = Integer.valueOf(input);
        owner.owner.selectedItem = new STNumListItem(num, STFuntions.UNDEFINE);
        owner.mActivity.enter(owner.owner.functionListFragment);
    }
}
