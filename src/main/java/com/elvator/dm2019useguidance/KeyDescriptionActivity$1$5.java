/*
 * Lists web-browsing key help in a detail screen when its command item is clicked.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$5 implements OnClickedEvent
{
	final KeyDescriptionActivity$1 outer;

	KeyDescriptionActivity$1$5(KeyDescriptionActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem cmd)
  {
    // Five entries cover manual and automatic link-focus cycling, loading the focused link and the
    // long-press star menu; keep both arrays the same length.
    KeyDescriptionActivity.enterDetailList(this.outer.activity, cmd.cmdStr + "界面", new String[] { "如何切换网页内容链接？", "如何开启自动切换网页内容链接？", "如何停止自动切换网页内容链接？", "如何加载链接？", "如何弹出更多网页操作菜单？" }, new String[] { "在网页浏览界面，短按上下方向键，手动按顺序逐个切换网页链接焦点", "在网页浏览界面，短按右方向键，自动开始切换链接焦点", "在网页浏览界面，短按左方向键，停止自动切换链接焦点", "在网页浏览界面，选中一个链接焦点后，短按确定键开始加载网页链接", "在网页浏览界面，长按星号键可以弹出网页操作界面，可以选择更多的菜单项操作，如阅读征文、刷新网页等" });
  }
}
