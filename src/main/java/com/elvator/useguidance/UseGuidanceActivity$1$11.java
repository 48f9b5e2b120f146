/*
 * Shows the activity's shared help fragment when the item is clicked.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;

final class UseGuidanceActivity$1$11 implements CommandListItem.OnClickedEvent {
    final UseGuidanceActivity$1 outer;

    UseGuidanceActivity$1$11(UseGuidanceActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClicked(CommandListItem item) {
        // The help fragment is a field created once with the activity, so each click re-enters
        // that same fragment instance.
        this.outer.activity.enter(this.outer.activity.helpFragment);
    }
}
