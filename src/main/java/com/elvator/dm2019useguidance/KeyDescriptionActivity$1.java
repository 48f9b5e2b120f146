/*
 * Builds the top-level menu of the shortcut guide as sixteen command rows. Each row pairs a label
 * with its own click handler, and every handler receives this fragment so it can reach the owning
 * activity through the activity field.
 */
package com.elvator.dm2019useguidance;

import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class KeyDescriptionActivity$1 extends CommonListFragment {
    /**
     * The click handlers read this field to call enter or enterDetailList on the activity, so it
     * must be set before any row can be clicked.
     */
    final KeyDescriptionActivity activity;

    KeyDescriptionActivity$1(KeyDescriptionActivity keyDescriptionActivity, CommonListActivity commonListActivity) {
        super(commonListActivity);
        this.activity = keyDescriptionActivity;
    }

    @Override // com.elvator.support.ui.CommonListFragment
    public final void fillListView(List<ListItem> list) {
        // List order is the order of these add calls, but the handler class numbers skip around,
        // so pair each handler with the label on its own line rather than by its number.
        list.add(new CommandListItem("认识按键的操作方法", new KeyDescriptionActivity$1$1(this)));
        list.add(new CommandListItem("通用快捷键操作说明", new KeyDescriptionActivity$1$9(this)));
        list.add(new CommandListItem("青禾输入法快捷键操作说明", new KeyDescriptionActivity$1$10(this)));
        list.add(new CommandListItem("微信快捷键操作说明", new KeyDescriptionActivity$1$11(this)));
        list.add(new CommandListItem("支付宝快捷键操作说明", new KeyDescriptionActivity$1$12(this)));
        list.add(new CommandListItem("青禾锁屏快捷键操作说明", new KeyDescriptionActivity$1$13(this)));
        list.add(new CommandListItem("青禾桌面快捷键操作说明", new KeyDescriptionActivity$1$14(this)));
        list.add(new CommandListItem("青禾通讯快捷键操作说明", new KeyDescriptionActivity$1$15(this)));
        list.add(new CommandListItem("青禾音乐快捷键操作说明", new KeyDescriptionActivity$1$16(this)));
        list.add(new CommandListItem("青禾读书快捷键操作说明", new KeyDescriptionActivity$1$2(this)));
        list.add(new CommandListItem("青禾语音快捷键操作说明", new KeyDescriptionActivity$1$3(this)));
        list.add(new CommandListItem("青禾看看快捷键操作说明", new KeyDescriptionActivity$1$4(this)));
        list.add(new CommandListItem("青禾浏览器快捷键操作说明", new KeyDescriptionActivity$1$5(this)));
        list.add(new CommandListItem("青禾计算器快捷键操作说明", new KeyDescriptionActivity$1$6(this)));
        list.add(new CommandListItem("青禾录音机快捷键操作说明", new KeyDescriptionActivity$1$7(this)));
        // This row's handler builds its title by appending a suffix to the item's cmdStr and opens
        // a detail list of five questions with matching answers.
        list.add(new CommandListItem("青禾万年历快捷键操作说明", new KeyDescriptionActivity$1$8(this)));
    }

    @Override // com.elvator.support.ui.CommonListFragment
    public final String getPromptText() {
        return "快捷键操作引导主界面";
    }
}
