/*
 * Opens a detail list of music playback key questions and answers when its command item is
 * clicked.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$16 implements OnClickedEvent
{
	final KeyDescriptionActivity$1 outer;

	KeyDescriptionActivity$1$16(KeyDescriptionActivity$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public final void onClicked(CommandListItem cmd)
  {
    // Title is the item's command text plus a screen suffix; both arrays hold four entries, each
    // answer at its question's index.
    KeyDescriptionActivity.enterDetailList(this.outer.activity, cmd.cmdStr + "界面", new String[] { "如何暂停继续播放？", "如何切换歌曲？", "如何快进快退当前播放的歌曲？", "如何拖动歌曲播放的进度条？" }, new String[] { "在音乐播放界面，短按确定键可以暂停或者继续播放当前歌曲", "在音乐播放界面，短按上方向键或下方向键切换歌曲", "在音乐播放界面，短按右方向键或左方向键进行歌曲的快进和快退播放", "在音乐播放界面，长按右方向键或左方向键进行歌曲进度条的拖动" });
  }
}
