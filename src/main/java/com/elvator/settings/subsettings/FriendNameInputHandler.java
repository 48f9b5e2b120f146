/*
 * Saves the friend name typed on the function selection page as the chosen function's suffix, then
 * calls the activity's back().
 */
package com.elvator.settings.subsettings;

import com.elvator.support.app.InputDialog;

final class FriendNameInputHandler implements InputDialog.IInputHandler {
    final FunctionSelectFragment owner;

    FriendNameInputHandler(FunctionSelectFragment instance) {
        owner = instance;
    }

    @Override
    public final void onInput(String input) {
        ShortcutNumSettings.saveNumFunction(owner.owner, owner.selectedItem, input);
        owner.mActivity.back();
    }
}
