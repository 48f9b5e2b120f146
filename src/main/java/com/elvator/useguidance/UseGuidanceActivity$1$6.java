/*
 * Answers a click on a help item with a five-entry guide to the web browsing keys: moving link
 * focus by hand or automatically, loading links and opening the page menu.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$6
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$6(UseGuidanceActivity$1 parent) {
    this.outer = parent;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    // Five questions match five answers, so the two counts must stay equal when either array is
    // edited.
    String[] questions = { "如何切换网页内容链接？", "如何开启自动切换网页内容链接？", "如何停止自动切换网页内容链接？", "如何加载链接？", "如何弹出更多网页操作菜单？" };
    String[] answers = { "在网页浏览界面，短按上下方向键，手动按顺序逐个切换网页链接焦点", "在网页浏览界面，短按右方向键，自动开始切换链接焦点", "在网页浏览界面，短按左方向键，停止自动切换链接焦点", "在网页浏览界面，选中一个链接焦点后，短按确定键开始加载网页链接", "在网页浏览界面，长按星号键可以弹出网页操作界面，可以选择更多的菜单项操作，如阅读征文、刷新网页等" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
