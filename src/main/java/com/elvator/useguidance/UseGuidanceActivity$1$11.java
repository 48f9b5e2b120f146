package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;

/**
 * Reuses the one help fragment owned by the activity rather than building a new one on each click.
 */
final class UseGuidanceActivity$1$11 implements CommandListItem.OnClickedEvent {
    final UseGuidanceActivity$1 this$1;

    UseGuidanceActivity$1$11(UseGuidanceActivity$1 uSerGuidanceActivity1) {
        this.this$1 = uSerGuidanceActivity1;
    }

    @Override
    public final void onClicked(CommandListItem item) {
        this.this$1.activity.enter(this.this$1.activity.helpFragment);
    }
}
