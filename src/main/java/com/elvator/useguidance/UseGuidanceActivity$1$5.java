/*
 * Answers a click on a help item with a five-entry guide to the camera keys for taking photos,
 * switching cameras, flash and zoom, via enterDetailList.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$5
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$5(UseGuidanceActivity$1 parent) {
    this.outer = parent;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    String title = item.cmdStr + "界面";
    String[] questions = { "如何按键拍照？", "如何切换前后摄像头？", "如何打开关闭闪光灯？", "如何放大或者缩小拍摄倍数？", "如何进入拍照设置界面？" };
    String[] answers = { "在拍摄照片识别和随意拍时，可通过短按确定键直接拍照", "在拍摄照片识别和随意拍时，可通过短按上方向键切换前后摄像头", "在拍摄照片识别和随意拍时，可通过短按下方向键打开或者关闭闪光灯", "在拍摄照片识别和随意拍时，短按音量加键放大拍摄倍数，短按音量减键缩小拍摄倍数", "在随意拍界面，短按右方向键进入拍照设置界面" };
    // The activity comes from the enclosing UseGuidanceActivity$1 instance held in outer, not from
    // the clicked item.
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
