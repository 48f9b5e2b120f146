/*
 * Handles a click on the answer-key entry. It builds a title from the item's command text and
 * passes seventeen answer-key combinations, with their default actions, to
 * UseGuidanceActivity.enterDetailList, reaching the activity through the enclosing fragment.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;

final class UseGuidanceActivity$2$2 implements CommandListItem.OnClickedEvent {
	final UseGuidanceActivity$2 outer;

	UseGuidanceActivity$2$2(UseGuidanceActivity$2 outer) {
		this.outer = outer;
	}

	@Override
	public final void onClicked(CommandListItem item) {
		String promptText = item.cmdStr + "快捷键操作说明界面";
		String[] itemNames = new String[] { "长按接听键", "接听键加1键", "接听键加2键", "接听键加3键", "接听键加4键", "接听键加5键", "接听键加6键", "接听键加7键", "接听键加8键", "接听键加9键", "接听键加0键", "接听键加星号键", "接听键加井号键",
				"接听键加上方向键", "接听键加下方向键", "接听键加左方向键", "接听键加右方向键"};
		// Both arrays hold seventeen entries. The last two descriptions, for the left and right
		// arrow combinations, are marked as undefined (未定义) so that the indexes still pair up.
		String[] itemDescriptions = new String[] { "默认启动点明语音", "默认启动点明设置", "默认启动点明市场", "默认启动应用管理", "默认启动文件管理器", "默认启动点明时钟", "默认启动点明浏览器", "默认启动点明新闻", "默认启动点明圈", 
				"默认启动点明记账", "默认启动系统设置", "默认启动或暂停点明音乐", "默认启动或暂停点明读书", "默认连续播报当前界面全部焦点内容", "默认连续播报当前焦点后的剩余内容", "未定义", "未定义"
		};
		UseGuidanceActivity.enterDetailList(outer.activity, promptText, itemNames, itemDescriptions);
	}
}
