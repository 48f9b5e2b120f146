/*
 * Answers voice-assistant key questions in a detail list when its command item is clicked.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$3 implements OnClickedEvent
{
	final KeyDescriptionActivity$1 outer;

	KeyDescriptionActivity$1$3(KeyDescriptionActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem cmd)
  {
    // Four entries cover starting and stopping recognition, the AI-key shortcut and opening
    // settings; answers match questions by index.
    KeyDescriptionActivity.enterDetailList(this.outer.activity, cmd.cmdStr + "界面", new String[] { "如何操作语音识别？", "如何结束语音识别？", "如何快速开启语音识别？", "如何进入星河助手的相关设置？" }, new String[] { "在星河助手主界面，短按确定键听到一声音效就可以说话进行语音识别", "在星河助手主界面，短按确定键开始语音识别，再次短按确定键结束当前语音识别", "在任何非星河助手主界面，短按AI键，听到一声音效就可以说话进行语音识别", "在星河助手的主界面，短按右方向键进入星河助手菜单界面，可以进行相关设置" });
  }
}
