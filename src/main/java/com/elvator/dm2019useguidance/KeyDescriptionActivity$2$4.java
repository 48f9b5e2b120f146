/*
 * Opens the detail list for long presses on the keypad, passing a title built from the clicked
 * row's command string and two aligned arrays to enterDetailList.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$2$4 implements OnClickedEvent {
    final KeyDescriptionActivity$2 listFragment;

    KeyDescriptionActivity$2$4(KeyDescriptionActivity$2 fragment) {
        this.listFragment = fragment;
    }

    @Override // com.elvator.support.ui.CommandListItem.OnClickedEvent
    public final void onClicked(CommandListItem commandListItem) {
        String title = commandListItem.cmdStr + "快捷键操作说明界面";
        // Twelve keys, 1 through 0, then * and #; descriptions must keep twelve entries in this
        // same order.
        String[] keys = {"长按1键", "长按2键", "长按3键", "长按4键", "长按5键", "长按6键", "长按7键", "长按8键", "长按9键", "长按0键", "长按*键", "长按#键"};
        String[] descriptions = {"默认启动青禾电话", "默认启动青禾短信", "默认启动青禾联系人", "默认启动青禾通话记录", "默认启动或停止录音", "默认打开或关闭手电筒", "默认打开或关闭蓝牙", "默认打开或关闭数据网络", "默认打开或关闭无线网络", "默认播报当前的一些重要设置状态", "默认打开或关闭定位服务", "默认打开或关闭触摸屏操作"};
        KeyDescriptionActivity.enterDetailList(this.listFragment.activity, title, keys, descriptions);
    }
}
