/*
 * Answers a click on a help item with a four-entry guide to the music playback keys, opened
 * through UseGuidanceActivity.enterDetailList.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class UseGuidanceActivity$1$2
  implements OnClickedEvent
{
  final UseGuidanceActivity$1 outer;

  UseGuidanceActivity$1$2(UseGuidanceActivity$1 parent) {
    this.outer = parent;
  }
  
  @Override
  public final void onClicked(CommandListItem item)
  {
    // The title appends the suffix meaning "screen" to the item's label, so a label X yields
    // "X界面".
    String title = item.cmdStr + "界面";
    String[] questions = { "如何暂停继续播放？", "如何切换歌曲？", "如何快进快退当前播放的歌曲？", "如何拖动歌曲播放的进度条？" };
    String[] answers = { "在音乐播放界面，短按确定键可以暂停或者继续播放当前歌曲", "在音乐播放界面，短按上方向键或下方向键切换歌曲", "在音乐播放界面，短按右方向键或左方向键进行歌曲的快进和快退播放", "在音乐播放界面，长按右方向键或左方向键进行歌曲进度条的拖动" };
    UseGuidanceActivity.enterDetailList(this.outer.activity, title, questions, answers);
  }
}
