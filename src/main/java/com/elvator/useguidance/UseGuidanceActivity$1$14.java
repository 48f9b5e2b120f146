/*
 * Responds to a click on another command list entry by opening a detail list of fourteen key
 * combinations, each paired by index with the action it performs.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$14
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$14(UseGuidanceActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    String[] keys = { "双击支付宝键", "长按支付宝键", "支付宝键加数字1键", "支付宝键加数字2键", "支付宝键加数字3键", "支付宝键加数字4键", "支付宝键加数字5键", "支付宝键加数字6键", "支付宝键加数字7键", "支付宝键加数字8键", "支付宝键加数字9键", "支付宝键加数字0键", "支付宝键加星号键", "支付宝键加井号键" };
    // Position matters: the twelfth text belongs to the zero-key combination, and dropping any
    // entry would shift every later description onto the wrong key.
    String[] descriptions = { "如果支付宝没有启动，直接启动支付宝，如果支付宝在后台运行，直接进入支付宝界面", "支付宝界面，一键进入转账", "支付宝界面，一键进入扫一扫", "支付宝界面，一键进入向商家付钱", "支付宝界面，一键进入个人收钱", "支付宝界面，一键进入充值中心", "支付宝界面，一键进入添加朋友界面", "支付宝界面，一键进入我的账单", "支付宝界面，一键进入余额充值界面", "支付宝界面，一键进入余额提现界面", "支付宝界面，一键进入余额宝转入界面", "未定义", "和某个好友的聊天界面，一键打开更多功能菜单", "支付宝界面，一键进入余额宝转出界面" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, keys, descriptions);
  }
}
