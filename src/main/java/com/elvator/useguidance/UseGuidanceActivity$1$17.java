/*
 * Responds to a click on a command list entry by opening a detail list of nine call-handling
 * questions, each answered by the string at the same index.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$17
  implements OnClickedEvent
{
  /**
   * Enclosing listener; only its activity field is read here, as the first argument to
   * enterDetailList.
   */
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$17(UseGuidanceActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    String[] questions = new String[] { "如何接听电话？", "如何挂断电话？", "来电如何报号？", "如何快速输入号码拨打电话？", "如何快速选择一个联系人拨打电话？", "如何快速重拨上一次拨出的号码？", "如何在挂断电话后，快速选择一个短信回复？", "如何切换听筒模式和扬声器模式？", "如何切换分机号的正常模式和快拨模式？" };
    String[] answers = { "来电情况下，短按接听键就可以接听来电", "来电情况下，短按挂断键就可以拒接来电，通话状态下，短按挂断键可以挂断当前通话", "来电情况下，短按井号键播报来电号码", "在晨曦桌面或者锁屏界面，直接按数字键输入号码，输完后直接按接听键就可以拨打您输入的号码", "在晨曦桌面，短按返回键进入联系人列表，选择一个联系人，点击确定键就可以拨打此联系人", "在任何界面，双击接听键就可以直接重拨上一次拨出的号码", "在通话状态，双击挂断键进入预设置好的短信回复选择界面，选择回复的短信直接短按确定键就会发送", "在通话状态下，长按返回键可以快速切换通话听筒模式和扬声器模式", "在通话状态下使用分机号，可以长按接听键进行正常模式和快拨模式的切换" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
