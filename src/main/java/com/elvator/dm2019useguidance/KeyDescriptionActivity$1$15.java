/*
 * Responds to a command list item click by listing nine questions about answering, placing and
 * managing phone calls, each answered at the same index of a second array. It passes both, with a
 * title and the enclosing listener's activity, to KeyDescriptionActivity.enterDetailList.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;

final class KeyDescriptionActivity$1$15
  implements CommandListItem.OnClickedEvent
{
  final KeyDescriptionActivity$1 outer;

  KeyDescriptionActivity$1$15(KeyDescriptionActivity$1 outer) {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    // With a cmdStr of "C" the title becomes "C界面".
    String title = item.cmdStr + "界面";
    String[] keys = new String[9];
    keys[0] = "如何接听电话？";
    keys[1] = "如何挂断电话？";
    keys[2] = "来电如何报号？";
    keys[3] = "如何快速输入号码拨打电话？";
    keys[4] = "如何快速选择一个联系人拨打电话？";
    keys[5] = "如何快速重拨上一次拨出的号码？";
    keys[6] = "如何在挂断电话后，快速选择一个短信回复？";
    keys[7] = "如何切换听筒模式和扬声器模式？";
    keys[8] = "如何切换分机号的正常模式和快拨模式？";
    // Sized to match keys, and each answer sits at its question's index.
    String[] descriptions = new String[9];
    descriptions[0] = "来电情况下，短按接听键就可以接听来电";
    descriptions[1] = "来电情况下，短按挂断键就可以拒接来电，通话状态下，短按挂断键可以挂断当前通话";
    descriptions[2] = "来电情况下，短按井号键播报来电号码";
    descriptions[3] = "在点明桌面或者锁屏界面，直接按数字键输入号码，输完后直接按接听键就可以拨打您输入的号码";
    descriptions[4] = "在点明桌面，短按返回键进入联系人列表，选择一个联系人，点击确定键就可以拨打此联系人";
    descriptions[5] = "在任何界面，双击接听键就可以直接重拨上一次拨出的号码";
    descriptions[6] = "在通话状态，双击挂断键进入预设置好的短信回复选择界面，选择回复的短信直接短按确定键就会发送";
    descriptions[7] = "在通话状态下，长按返回键可以快速切换通话听筒模式和扬声器模式";
    descriptions[8] = "在通话状态下使用分机号，可以长按接听键进行正常模式和快拨模式的切换";
    KeyDescriptionActivity.enterDetailList(this.outer.activity, title, keys, descriptions);
  }
}
