/*
 * Takes the friend name typed on a category page, saves it as the chosen function's suffix, then
 * calls notifyBackToPreviousLevel with 2.
 */
package com.elvator.settings.subsettings;

import com.elvator.support.app.InputDialog;

final class CategoryFriendInputHandler implements InputDialog.IInputHandler {
    final CategoryFunctionFragment owner;

    CategoryFriendInputHandler(CategoryFunctionFragment instance) {
        owner = instance;
    }

    @Override
    public final void onInput(String input) {
        ShortcutNumSettings.saveNumFunction(owner.owner, owner.selectedItem, input);
        owner.mActivity.notifyBackToPreviousLevel(owner.mActivity, 2);
    }
}
