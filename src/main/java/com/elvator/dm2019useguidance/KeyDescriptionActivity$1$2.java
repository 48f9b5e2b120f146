/*
 * Shows reading-screen key help when its command item is clicked.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$2 implements OnClickedEvent
{
	final KeyDescriptionActivity$1 outer;

	KeyDescriptionActivity$1$2(KeyDescriptionActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem cmd)
  {
    // Six questions on pausing, stepping a sentence back or forward, paging, bookmarking and
    // jumping to a page, each answered at the same index.
    KeyDescriptionActivity.enterDetailList(this.outer.activity, cmd.cmdStr + "界面", new String[] { "如何暂停继续阅读？", "如何回退到上一句阅读？", "如何快进到下一句阅读？", "如何翻页？", "如何添加书签？", "如何跳转页数？" }, new String[] { "在阅读界面，短按确定键可以暂停或者继续阅读", "在阅读界面，短按上方向键可以一句一句回退阅读", "在阅读界面，短按下方向键可以一句一句快进阅读", "在阅读界面，短按右方向键可以向下翻页，短按左方向键可以向上翻页", "在阅读界面，长按确定键可以弹出添加书签的确认对话框", "在阅读界面，直接输入数字，弹出页数跳转输入界面，输入完，短按下方向键可以直接跳转到对应的页数。" });
  }
}
