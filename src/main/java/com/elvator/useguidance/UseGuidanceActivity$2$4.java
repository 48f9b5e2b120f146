/*
 * Handles a click on the number-key entry. It builds a title from the item's command text and
 * passes twelve long-press actions for the digit, star and hash keys to
 * UseGuidanceActivity.enterDetailList.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;

final class UseGuidanceActivity$2$4 implements CommandListItem.OnClickedEvent {
	final UseGuidanceActivity$2 outer;

	UseGuidanceActivity$2$4(UseGuidanceActivity$2 outer) {
		this.outer = outer;
	}

	@Override
	public final void onClicked(CommandListItem item) {
		String promptText = item.cmdStr + "快捷键操作说明界面";
		String[] itemNames = new String[] { "长按1键", "长按2键", "长按3键", "长按4键", "长按5键", "长按6键", "长按7键", "长按8键", "长按9键", "长按0键", "长按*键", "长按#键"};
		// Twelve descriptions, each matching the long-press at the same index, from key 1 through
		// key #.
		String[] itemDescriptions = new String[] { "默认启动点明电话", "默认启动点明短信", "默认启动点明联系人", "默认启动点明通话记录", "默认启动或停止录音", "默认打开或关闭手电筒", "默认打开或关闭蓝牙", "默认打开或关闭数据网络", "默认打开或关闭无线网络",
				 "默认播报当前的一些重要设置状态", "默认打开或关闭定位服务", "默认打开或关闭触摸屏操作"
		};
		UseGuidanceActivity.enterDetailList(outer.activity, promptText, itemNames, itemDescriptions);
	}
}
