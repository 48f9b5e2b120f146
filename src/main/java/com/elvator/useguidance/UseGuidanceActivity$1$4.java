/*
 * Answers a click on a help item with a four-entry guide to starting, ending and configuring voice
 * recognition in the assistant, shown through enterDetailList.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$4
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$4(UseGuidanceActivity$1 parent) {
    this.outer = parent;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    // Both arrays are rebuilt on every click, and none of the guide text is kept between clicks.
    String[] questions = { "如何操作语音识别？", "如何结束语音识别？", "如何快速开启语音识别？", "如何进入晨光助手的相关设置？" };
    String[] answers = { "在晨光助手主界面，短按确定键听到一声音效就可以说话进行语音识别", "在晨光助手主界面，短按确定键开始语音识别，再次短按确定键结束当前语音识别", "在任何非晨光助手主界面，长按接听键，听到一声音效就可以说话进行语音识别", "在晨光助手的主界面，短按右方向键进入晨光助手菜单界面，可以进行相关设置" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
