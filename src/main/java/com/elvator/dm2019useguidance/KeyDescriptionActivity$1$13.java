/*
 * Responds to a command list item click by listing five questions about the lock screen, each
 * answered by the description at the same index. It passes them, with a title built from the
 * item's command text, to KeyDescriptionActivity.enterDetailList.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;

final class KeyDescriptionActivity$1$13
  implements CommandListItem.OnClickedEvent
{
  /**
   * Enclosing listener; its activity is the context handed to enterDetailList.
   */
  final KeyDescriptionActivity$1 outer;

  KeyDescriptionActivity$1$13(KeyDescriptionActivity$1 outer) {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    String[] keys = new String[5];
    keys[0] = "如何解锁？";
    keys[1] = "如何进入锁屏设置？";
    keys[2] = "在其它界面如何进入锁屏界面？";
    keys[3] = "手机睡眠状态下，如何唤醒？";
    keys[4] = "如何想快速知道当前所在的位置？";
    String[] descriptions = new String[5];
    descriptions[0] = "在锁屏界面，短按右方向键就可以解锁";
    descriptions[1] = "在锁屏界面，短按左方向键就可以进入锁屏设置";
    descriptions[2] = "在其它界面，双击挂断键，就会进入锁屏界面，并语音播报当前的时间";
    descriptions[3] = "睡眠状态下，短按挂断键，就会唤醒屏幕进入锁屏界面，并语音播报当前的时间";
    descriptions[4] = "在锁屏界面，短按返回键，就会详细播报当前所在地理位置信息和周边商家信息";
    KeyDescriptionActivity.enterDetailList(this.outer.activity, title, keys, descriptions);
  }
}
