/*
 * Opens the detail list for answer-key combinations: the title is built from the clicked row's
 * command string, and paired key and description arrays go to the activity's shared builder.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$2$2 implements OnClickedEvent {
    final KeyDescriptionActivity$2 listFragment;

    KeyDescriptionActivity$2$2(KeyDescriptionActivity$2 fragment) {
        this.listFragment = fragment;
    }

    @Override // com.elvator.support.ui.CommandListItem.OnClickedEvent
    public final void onClicked(CommandListItem commandListItem) {
        String title = commandListItem.cmdStr + "快捷键操作说明界面";
        // There are seventeen key combinations, and descriptions must list seventeen entries
        // in the same order.
        String[] keys = {"长按接听键", "接听键加1键", "接听键加2键", "接听键加3键", "接听键加4键", "接听键加5键", "接听键加6键", "接听键加7键", "接听键加8键", "接听键加9键", "接听键加0键", "接听键加星号键", "接听键加井号键", "接听键加上方向键", "接听键加下方向键", "接听键加左方向键", "接听键加右方向键"};
        // The first and last entries hold the same placeholder string; they keep each description
        // level with its key, so removing one would shift every later pairing.
        String[] descriptions = {"未定义", "默认播报时间", "默认播报天气", "默认启动半小时倒计时", "默认播报阳历日期、星期、阴历", "默认播报电量", "默认启动一小时倒计时", "默认播报网络信号、sim卡信号", "默认播报倒计时剩余时间", "默认启动90分钟倒计时", "默认打开系统设置", "默认启动或暂停青禾音乐", "默认启动或暂停青禾读书", "默认连续播报当前界面全部焦点内容", "默认连续播报当前焦点后的剩余内容", "默认打开快捷应用列表", "未定义"};
        KeyDescriptionActivity.enterDetailList(this.listFragment.activity, title, keys, descriptions);
    }
}
