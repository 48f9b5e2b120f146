/*
 * Handles a click on the volume-key entry. It builds a title from the item's command text and
 * passes five key actions, with their matching default behaviours, to
 * UseGuidanceActivity.enterDetailList.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;

final class UseGuidanceActivity$2$1 implements CommandListItem.OnClickedEvent {
	final UseGuidanceActivity$2 outer;

	UseGuidanceActivity$2$1(UseGuidanceActivity$2 outer) {
		this.outer = outer;
	}

	@Override
	public final void onClicked(CommandListItem item) {
		String promptText = item.cmdStr + "快捷键操作说明界面";
		String[] itemNames = new String[] { "双击音量加键", "长按音量加键", "双击音量减键", "长按音量减键", "同时按音量上下键"};
		// Entry i describes itemNames[i], so the order of the two arrays must stay the same.
		String[] itemDescriptions = new String[] { "默认播报当前时间和倒计时剩余时间",
				"默认启动或停止倒计时", 
				"默认打开虚拟屏", 
				"默认暂停或继续倒计时",
				"默认打开或关闭点明读屏"
		};
		UseGuidanceActivity.enterDetailList(outer.activity, promptText, itemNames, itemDescriptions);
	}
}
