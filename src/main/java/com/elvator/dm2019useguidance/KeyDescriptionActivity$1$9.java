/*
 * Handles a click on the general shortcut row of the main menu by switching the owning activity to
 * its guideFragment, instead of building a detail list.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$9 implements OnClickedEvent {
    final KeyDescriptionActivity$1 listFragment;

    KeyDescriptionActivity$1$9(KeyDescriptionActivity$1 fragment) {
        this.listFragment = fragment;
    }

    @Override // com.elvator.support.ui.CommandListItem.OnClickedEvent
    public final void onClicked(CommandListItem commandListItem) {
        this.listFragment.activity.enter(this.listFragment.activity.guideFragment);
    }
}
