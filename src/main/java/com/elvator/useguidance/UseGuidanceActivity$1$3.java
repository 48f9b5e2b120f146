/*
 * Answers a click on a help item with a six-entry guide to the reading-screen keys, including
 * bookmarks and page jumps, passed to enterDetailList with the outer activity.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$3
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$3(UseGuidanceActivity$1 parent) {
    this.outer = parent;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    String[] questions = { "如何暂停继续阅读？", "如何回退到上一句阅读？", "如何快进到下一句阅读？", "如何翻页？", "如何添加书签？", "如何跳转页数？" };
    // Each answer sits at the same index as its question, so adding a question without an answer
    // breaks that pairing.
    String[] answers = { "在阅读界面，短按确定键可以暂停或者继续阅读", "在阅读界面，短按上方向键可以一句一句回退阅读", "在阅读界面，短按下方向键可以一句一句快进阅读", "在阅读界面，短按右方向键可以向下翻页，短按左方向键可以向上翻页", "在阅读界面，长按确定键可以弹出添加书签的确认对话框", "在阅读界面，直接输入数字，弹出页数跳转输入界面，输入完，短按下方向键可以直接跳转到对应的页数。" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
