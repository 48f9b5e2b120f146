/*
 * Receives the problem text typed into the content dialog and stores it on the owning input
 * screen. It then rebuilds that screen's list so the text shows as the entry's hint.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.support.app.InputDialog.IInputHandler;

final class ContentInputHandler implements IInputHandler {
    final ProblemInputFragment owner;

    ContentInputHandler(ProblemInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(String inputResult) {
        owner.content = inputResult;

        TestUserHelper.reloadList(owner);
    }
}
