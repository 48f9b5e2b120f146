/*
 * Answers a click on a help item with a four-entry guide to starting, pausing, stopping and
 * cancelling audio recording, opened through enterDetailList.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$8
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$8(UseGuidanceActivity$1 parent) {
    this.outer = parent;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    // As in the other listeners here, the title is the item's label followed by the screen suffix.
    String title = item.cmdStr + "界面";
    String[] questions = { "如何启动录音？", "如何暂停/继续录音？", "如何停止录音？", "如何取消录音？" };
    String[] answers = { "在录音界面，短按确定键开始录音，在其它界面，长按数字5键开始录音", "在录音界面的录音状态下，短按确定键可以暂停或继续录音", "在任何非录音界面，长按数字5直接停止录音，在录音界面，短按右方向键，弹出结束并保存录音的确认对话框", "在录音界面，短按左方向键或者短按返回键，将会弹出取消确认对话框" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
