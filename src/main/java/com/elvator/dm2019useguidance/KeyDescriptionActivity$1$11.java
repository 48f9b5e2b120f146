/*
 * Responds to a command list item click by building fourteen key gestures, each paired by index
 * with a text saying what it does. It hands them, with a title and the enclosing listener's
 * activity, to KeyDescriptionActivity.enterDetailList.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;

final class KeyDescriptionActivity$1$11
  implements CommandListItem.OnClickedEvent
{
  /**
   * Set once by the constructor; only its activity field is read.
   */
  final KeyDescriptionActivity$1 outer;

  KeyDescriptionActivity$1$11(KeyDescriptionActivity$1 outer) {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    // The title appends a fixed screen suffix to the item's command text, so a cmdStr of "A" gives
    // "A界面".
    String title = item.cmdStr + "界面";
    String[] keys = new String[14];
    keys[0] = "双击微信键";
    keys[1] = "长按微信键";
    keys[2] = "微信键加数字1键";
    keys[3] = "微信键加数字2键";
    keys[4] = "微信键加数字3键";
    keys[5] = "微信键加数字4键";
    keys[6] = "微信键加数字5键";
    keys[7] = "微信键加数字6键";
    keys[8] = "微信键加数字7键";
    keys[9] = "微信键加数字8键";
    keys[10] = "微信键加数字9键";
    keys[11] = "微信键加数字0键";
    keys[12] = "微信键加星号键";
    keys[13] = "微信键加井号键";
    // Same length as keys, and descriptions[i] must explain keys[i], so edit both arrays together.
    String[] descriptions = new String[14];
    descriptions[0] = "如果微信没有启动，直接启动微信，微信在后台运行，快速进入微信界面";
    descriptions[1] = "在微信好友聊天界面，一键按住说话";
    descriptions[2] = "一键接听微信语音/视频通话";
    descriptions[3] = "一键切换为语音接听视频通话";
    descriptions[4] = "一键拒接、挂断语音/视频通话";
    descriptions[5] = "微信通话过程中，一键切换听筒和扬声器模式";
    descriptions[6] = "在微信好友聊天界面，一键抢红包";
    descriptions[7] = "微信界面，一键进入朋友圈";
    descriptions[8] = "在朋友圈的当前好友动态的评论焦点，一键点赞";
    descriptions[9] = "在朋友圈的当前好友动态的评论焦点，一键进入评论输入界面，";
    descriptions[10] = "微信界面，一键查看最近一个好友的未读消息";
    descriptions[11] = "微信界面，一键进入新的朋友，查看好友申请";
    descriptions[12] = "和某个好友的微信聊天界面，一键打开更多功能菜单";
    descriptions[13] = "微信界面，一键进入收付款界面";
    KeyDescriptionActivity.enterDetailList(this.outer.activity, title, keys, descriptions);
  }
}
