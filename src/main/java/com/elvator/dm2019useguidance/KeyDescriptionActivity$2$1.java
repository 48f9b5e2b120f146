package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$2$1 implements OnClickedEvent {
    final KeyDescriptionActivity$2 listFragment;

    KeyDescriptionActivity$2$1(KeyDescriptionActivity$2 fragment) {
        this.listFragment = fragment;
    }

    @Override // com.elvator.support.ui.CommandListItem.OnClickedEvent
    public final void onClicked(CommandListItem commandListItem) {
        // The prompt becomes the key's label plus "快捷键操作说明界面", for example "音量键快捷键操作说明界面".
        String title = commandListItem.cmdStr + "快捷键操作说明界面";
        String[] keys = {"双击音量加键", "长按音量加键", "双击音量减键", "长按音量减键", "同时按音量上下键"};
        // Each description must sit at the same index as its key in keys; both arrays have five
        // entries.
        String[] descriptions = {"默认播报当前时间和倒计时剩余时间", "默认启动或停止倒计时", "默认打开虚拟屏", "默认暂停或继续倒计时", "默认打开或关闭青禾读屏"};
        KeyDescriptionActivity.enterDetailList(this.listFragment.activity, title, keys, descriptions);
    }
}
