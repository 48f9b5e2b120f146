/*
 * Responds to a click on a command list entry by opening a detail list of six questions about
 * desktop navigation, paired by index with their answers.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$16
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$16(UseGuidanceActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    // The title is the clicked item's own command text followed by a fixed suffix, so renaming the
    // item changes the detail list's title.
    String title = item.cmdStr + "界面";
    String[] questions = new String[] { "如何切换桌面？", "如何查询桌面上应用图标？", "如何快速回到晨曦桌面？", "如何在桌面删除一个应用图标？", "如何移动图标到另外一个桌面？", "如何在晨曦桌面快速查询联系人？" };
    String[] answers = { "短按左方向键和右方向键可以循环切换桌面", "短按上方向键和下方向键可以在当前桌面上循环切换不同的应用图标", "短按桌面键回到晨曦桌面，如果在晨曦桌面，短按桌面键回到主桌面", "在桌面上选中一个图标，长按确定键就会弹出图标编辑界面，选择删除快捷方式", "在桌面上选中一个图标，长按确定键就会弹出图标编辑界面，选择移动快捷方式到对应的桌面", "在晨曦桌面，短按返回键就会进入联系人列表界面" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
