/*
 * Responds to a click on a command list entry by opening a detail list of five questions, each
 * answered by the string at the same index.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$15
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$15(UseGuidanceActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    String[] questions = new String[] { "如何解锁？", "如何进入锁屏设置？", "在其它界面如何进入锁屏界面？", "手机睡眠状态下，如何唤醒？", "如何想快速知道当前所在的位置？" };
    String[] answers = { "在锁屏界面，短按右方向键就可以解锁", "在锁屏界面，短按左方向键就可以进入锁屏设置", "在其它界面，双击挂断键，就会进入锁屏界面，并语音播报当前的时间", "睡眠状态下，短按挂断键，就会唤醒屏幕进入锁屏界面，并语音播报当前的时间", "在锁屏界面，短按返回键，就会详细播报当前所在地理位置信息和周边商家信息" };
    // Passes the activity reached through the enclosing listener, along with the title and both
    // arrays.
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
