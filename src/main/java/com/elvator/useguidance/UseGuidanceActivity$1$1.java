/*
 * Opens the keyboard guide screen when its list item is clicked.
 */
package com.elvator.useguidance;

import android.content.Intent;

import com.elvator.support.ui.CommandListItem;

final class UseGuidanceActivity$1$1 implements CommandListItem.OnClickedEvent {
    final UseGuidanceActivity$1 outer;

    UseGuidanceActivity$1$1(UseGuidanceActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClicked(CommandListItem item) {
        // The intent is built on the enclosing activity, which starts the keyboard guide screen on
        // top of itself.
        Intent intents = new Intent(this.outer.activity, KeyboardGuideActivity.class);
        this.outer.activity.startActivity(intents);
    }
}
