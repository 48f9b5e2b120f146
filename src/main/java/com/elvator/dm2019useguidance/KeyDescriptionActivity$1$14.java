/*
 * Responds to a command list item click by listing six questions about moving around and editing
 * the desktop, with answers in a parallel array. It passes both, with a title, to
 * KeyDescriptionActivity.enterDetailList using the enclosing listener's activity.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;

final class KeyDescriptionActivity$1$14
  implements CommandListItem.OnClickedEvent
{
  final KeyDescriptionActivity$1 outer;

  KeyDescriptionActivity$1$14(KeyDescriptionActivity$1 outer) {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    String[] keys = new String[6];
    keys[0] = "如何切换桌面？";
    keys[1] = "如何查询桌面上应用图标？";
    keys[2] = "如何快速回到点明桌面？";
    keys[3] = "如何在桌面删除一个应用图标？";
    keys[4] = "如何移动图标到另外一个桌面？";
    keys[5] = "如何在点明桌面快速查询联系人？";
    // Answer i must sit at the same index as question i, and adding a question means growing both
    // arrays to the same size.
    String[] descriptions = new String[6];
    descriptions[0] = "短按左方向键和右方向键可以循环切换桌面";
    descriptions[1] = "短按上方向键和下方向键可以在当前桌面上循环切换不同的应用图标";
    descriptions[2] = "短按桌面键回到点明桌面，如果在点明桌面，短按桌面键回到主桌面";
    descriptions[3] = "在桌面上选中一个图标，长按确定键就会弹出图标编辑界面，选择删除快捷方式";
    descriptions[4] = "在桌面上选中一个图标，长按确定键就会弹出图标编辑界面，选择移动快捷方式到对应的桌面";
    descriptions[5] = "在点明桌面，短按返回键就会进入联系人列表界面";
    KeyDescriptionActivity.enterDetailList(this.outer.activity, title, keys, descriptions);
  }
}
