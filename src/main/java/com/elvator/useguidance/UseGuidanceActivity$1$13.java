/*
 * Responds to a click on one command list entry by opening a detail list built from the clicked
 * item's text and two fixed arrays of key combinations and their actions.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$13
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$13(UseGuidanceActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    String[] keys = { "双击微信键", "长按微信键", "微信键加数字1键", "微信键加数字2键", "微信键加数字3键", "微信键加数字4键", "微信键加数字5键", "微信键加数字6键", "微信键加数字7键", "微信键加数字8键", "微信键加数字9键", "微信键加数字0键", "微信键加星号键", "微信键加井号键" };
    // Index i here describes keys[i], so both arrays must keep the same length and order when an
    // entry is added.
    String[] descriptions = { "如果微信没有启动，直接启动微信，微信在后台运行，快速进入微信界面", "在微信好友聊天界面，一键按住说话", "一键接听微信语音/视频通话", "一键切换为语音接听视频通话", "一键拒接、挂断语音/视频通话", "微信通话过程中，一键切换听筒和扬声器模式", "在微信好友聊天界面，一键抢红包", "微信界面，一键进入朋友圈", "在朋友圈的当前好友动态的评论焦点，一键点赞", "在朋友圈的当前好友动态的评论焦点，一键进入评论输入界面，", "微信界面，一键查看最近一个好友的未读消息", "微信界面，一键进入新的朋友，查看好友申请", "和某个好友的微信聊天界面，一键打开更多功能菜单", "微信界面，一键进入收付款界面" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, keys, descriptions);
  }
}
