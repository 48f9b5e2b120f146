/*
 * Stores a typed device model on the input screen and clears localExisted. The list then shows
 * that model instead of "是", and the post sends localExisted as false.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.support.app.InputDialog.IInputHandler;

final class ModelInputHandler implements IInputHandler {
    final ProblemInputFragment owner;

    ModelInputHandler(ProblemInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(String inputResult) {
        owner.model = inputResult;
        owner.localExisted = false;

        TestUserHelper.reloadList(owner);
    }
}
