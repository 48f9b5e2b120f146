/*
 * Responds to a command list item click the same way as its sibling handlers, here with fourteen
 * gestures of a second app key: the double press, the long press, and that key combined with each
 * digit, star and hash. The title and both arrays go with the enclosing listener's activity to
 * KeyDescriptionActivity.enterDetailList.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;

final class KeyDescriptionActivity$1$12
  implements CommandListItem.OnClickedEvent
{
  final KeyDescriptionActivity$1 outer;

  KeyDescriptionActivity$1$12(KeyDescriptionActivity$1 outer) {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    // A cmdStr of "B" gives the title "B界面".
    String title = item.cmdStr + "界面";
    String[] keys = new String[14];
    keys[0] = "双击支付宝键";
    keys[1] = "长按支付宝键";
    keys[2] = "支付宝键加数字1键";
    keys[3] = "支付宝键加数字2键";
    keys[4] = "支付宝键加数字3键";
    keys[5] = "支付宝键加数字4键";
    keys[6] = "支付宝键加数字5键";
    keys[7] = "支付宝键加数字6键";
    keys[8] = "支付宝键加数字7键";
    keys[9] = "支付宝键加数字8键";
    keys[10] = "支付宝键加数字9键";
    keys[11] = "支付宝键加数字0键";
    keys[12] = "支付宝键加星号键";
    keys[13] = "支付宝键加井号键";
    // Index-aligned with keys, so descriptions[11] belongs to the digit 0 combination in keys[11].
    String[] descriptions = new String[14];
    descriptions[0] = "如果支付宝没有启动，直接启动支付宝，如果支付宝在后台运行，直接进入支付宝界面";
    descriptions[1] = "支付宝界面，一键进入转账";
    descriptions[2] = "支付宝界面，一键进入扫一扫";
    descriptions[3] = "支付宝界面，一键进入向商家付钱";
    descriptions[4] = "支付宝界面，一键进入个人收钱";
    descriptions[5] = "支付宝界面，一键进入充值中心";
    descriptions[6] = "支付宝界面，一键进入添加朋友界面";
    descriptions[7] = "支付宝界面，一键进入我的账单";
    descriptions[8] = "支付宝界面，一键进入余额充值界面";
    descriptions[9] = "支付宝界面，一键进入余额提现界面";
    descriptions[10] = "支付宝界面，一键进入余额宝转入界面";
    descriptions[11] = "未定义";
    descriptions[12] = "和某个好友的聊天界面，一键打开更多功能菜单";
    descriptions[13] = "支付宝界面，一键进入余额宝转出界面";
    KeyDescriptionActivity.enterDetailList(this.outer.activity, title, keys, descriptions);
  }
}
