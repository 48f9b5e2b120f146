/*
 * Handles a click on a list item by opening a four-entry detail list, built from fixed text,
 * titled after the clicked item.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;

final class UseGuidanceActivity$1$10 implements CommandListItem.OnClickedEvent {
    final UseGuidanceActivity$1 outer;

    UseGuidanceActivity$1$10(UseGuidanceActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClicked(CommandListItem item) {
        // The title is the clicked item's cmdStr with a fixed suffix appended, so it changes with
        // whichever item carries this handler.
        String title = item.cmdStr + "\u754c\u9762";
        // Names and descriptions are paired by position, so itemnames[i] is shown with
        // itemdesc[i]; both arrays hold four entries and must stay the same length.
        String[] itemnames = new String[]{"\u77ed\u6309\u67d0\u952e", "\u53cc\u51fb\u67d0\u952e", "\u957f\u6309\u67d0\u952e", "\u7ec4\u5408\u6309\u952e\uff08\u5373\u67d0\u4e2a\u952e\u52a0\u67d0\u4e2a\u952e\uff09"};
        String[] itemdesc = new String[]{"\u77ed\u6309\u5c31\u662f\u5355\u6307\u5feb\u901f\u6309\u4e00\u4e0b\u67d0\u4e2a\u6309\u952e\u5e76\u677e\u624b", "\u53cc\u51fb\u5c31\u662f\u5355\u6307\u5feb\u901f\u8fde\u7eed\u6309\u4e24\u4e0b\u67d0\u4e2a\u6309\u952e\u5e76\u677e\u624b", "\u957f\u6309\u5c31\u662f\u5355\u6307\u6309\u4f4f\u67d0\u4e2a\u952e\u4e0d\u677e\u624b\uff0c\u542c\u5230\u5bf9\u5e94\u7684\u53cd\u9988\u540e\u518d\u677e\u624b\uff0c\u4e00\u822c\u957f\u6309\u6301\u7eed\u65f6\u95f4\u4e3a2\u79d2\u5de6\u53f3", "\u7ec4\u5408\u952e\u662f\u6307\u5355\u6307\u5feb\u901f\u6309\u4e0b\u67d0\u4e2a\u952e\u540e\u677e\u624b\uff0c\u518d\u8fde\u7eed\u5feb\u901f\u6309\u4e0b\u53e6\u5916\u4e00\u4e2a\u952e\u5e76\u677e\u624b"};
        UseGuidanceActivity.enterDetailList(this.outer.activity, title, itemnames, itemdesc);
    }
}
