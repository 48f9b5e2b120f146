package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$8 implements OnClickedEvent {
    final KeyDescriptionActivity$1 listFragment;

    KeyDescriptionActivity$1$8(KeyDescriptionActivity$1 fragment) {
        this.listFragment = fragment;
    }

    @Override // com.elvator.support.ui.CommandListItem.OnClickedEvent
    public final void onClicked(CommandListItem commandListItem) {
        // The title is the clicked item's own label plus "界面", so renaming the menu entry also
        // renames this page's prompt.
        String title = commandListItem.cmdStr + "界面";
        String[] questions = {"如何翻看日历？", "如何查看当前选中日历的详情？", "如何进入日历的便捷工具界面？", "如何选择年/月/日/时？", "如何查询节气时间？"};
        // Each answer must sit at the same index as its question; both arrays hold five
        // entries and are passed to the shared list builder together.
        String[] answers = {"在万年历查看主界面，短按上下方向键按天向前或向后翻日历", "在万年历查看主界面，短按确定键播报当前选中日的日历详情，双击确定键进入日期详情界面查看", "在万年历查看主界面，短按方向右键进入日历便捷工具界面，在此界面可以查询公历、农历、节气等", "在查询界面，短按上下方向键选择不同的年份、月份、日期和时间，短按确定键切换选择", "在节气查询界面，先通过短按上下方向接选择不同的年份，再短按确定键进入查看界面"};
        KeyDescriptionActivity.enterDetailList(this.listFragment.activity, title, questions, answers);
    }
}
