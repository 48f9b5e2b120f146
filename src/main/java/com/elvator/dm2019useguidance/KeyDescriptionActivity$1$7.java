/*
 * Opens recorder key help when its command item is clicked.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$7 implements OnClickedEvent
{
    final KeyDescriptionActivity$1 outer;

    KeyDescriptionActivity$1$7(KeyDescriptionActivity$1 outer) {
        this.outer = outer;
    }
    
    @Override
    public final void onClicked(CommandListItem cmd) {
        // Four questions on starting, pausing, stopping and cancelling recording, answered index
        // by index; the title appends a screen suffix to the item's command text.
        KeyDescriptionActivity.enterDetailList(this.outer.activity, cmd.cmdStr + "界面", new String[] { "如何启动录音？", "如何暂停/继续录音？", "如何停止录音？", "如何取消录音？" }, new String[] { "在录音界面，短按确定键开始录音，在其它界面，长按数字5键开始录音", "在录音界面的录音状态下，短按确定键可以暂停或继续录音", "在任何非录音界面，长按数字5直接停止录音，在录音界面，短按右方向键，弹出结束并保存录音的确认对话框", "在录音界面，短按左方向键或者短按返回键，将会弹出取消确认对话框" });
    }
}
