/*
 * Answers a click on a help item with a seven-entry guide to the calculator's keys for operators,
 * equals, decimal point, deleting, clearing and switching mode, passed to enterDetailList.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$7
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$7(UseGuidanceActivity$1 parent) {
    this.outer = parent;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    String[] questions = { "哪些按键可以操作加、减、乘、除符号？", "等于号是哪一个键？", "小数点是哪一个键？", "如何播报提示当前输入的算式？", "如何删除已输入的数字？", "如何归零？", "如何切换简易计算器和算式计算器？" };
    // Answer i explains question i; for example, index 2 says the star key is the decimal point.
    String[] answers = { "在计算模式下，左方向键代表乘号、右方向键代表除号、上方向键代表加号、下方向键代表减号", "在计算模式下，确定键代表等于号，短按确定键会计算并播报结果", "在计算模式下，星号键代表小数点", "在计算模式下，短按井号键播报当前输入的算式", "在计算模式下，短按删除键可以删除输错的数字", "在计算模式下，长按井号键归零", "在计算模式下，双击删除键弹出切换选择界面，可以选择两种不同的计算模式" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
