/*
 * Opens camera key help when its command item is clicked.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$4 implements OnClickedEvent
{
	final KeyDescriptionActivity$1 outer;

	KeyDescriptionActivity$1$4(KeyDescriptionActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem cmd)
  {
    // Five questions on shutter, front/rear switch, flash, zoom via the volume keys and settings,
    // with the answer to each at the same array index.
    KeyDescriptionActivity.enterDetailList(this.outer.activity, cmd.cmdStr + "界面", new String[] { "如何按键拍照？", "如何切换前后摄像头？", "如何打开关闭闪光灯？", "如何放大或者缩小拍摄倍数？", "如何进入拍照设置界面？" }, new String[] { "在拍摄照片识别和随意拍时，可通过短按确定键直接拍照", "在拍摄照片识别和随意拍时，可通过短按上方向键切换前后摄像头", "在拍摄照片识别和随意拍时，可通过短按下方向键打开或者关闭闪光灯", "在拍摄照片识别和随意拍时，短按音量加键放大拍摄倍数，短按音量减键缩小拍摄倍数", "在随意拍界面，短按右方向键进入拍照设置界面" });
  }
}
