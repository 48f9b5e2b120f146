/*
 * Handles a click on the F-key entry. It builds a title from the item's command text and passes
 * eighteen F-key gestures and combinations, with their default actions, to
 * UseGuidanceActivity.enterDetailList through the enclosing fragment's activity.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;

final class UseGuidanceActivity$2$3 implements CommandListItem.OnClickedEvent {
	final UseGuidanceActivity$2 outer;

	UseGuidanceActivity$2$3(UseGuidanceActivity$2 outer) {
		this.outer = outer;
	}

	@Override
	public final void onClicked(CommandListItem item) {
		String promptText = item.cmdStr + "快捷键操作说明界面";
		String[] itemNames = new String[] { "双击功能键", "长按功能键", "功能键加1键", "功能键加2键", "功能键加3键", "功能键加4键", "功能键加5键", "功能键加6键", "功能键加7键", "功能键加8键", "功能键加9键", "功能键加0键", "功能键加星号键",
				"功能键加井号键", "功能键加上方向键", "功能键加下方向键", "功能键加左方向键", "功能键加右方向键"};
		// Eighteen descriptions, one for each name in order. An insertion in one array without a
		// matching one in the other would shift every later pairing.
		String[] itemDescriptions = new String[] { "默认弹出快捷菜单", "默认弹出文字图像识别菜单", "默认打开或关闭收音机", "默认向前切换收音机频道", "默认向后切换收音机频道", "默认切换收音机耳机/外放",
				"默认切换黑屏省电模式", "默认一键截屏并分享发送", "默认打开通知栏" , "默认启动图形翻译" , "默认直接拨打预设定电话", "弹出应用快捷菜单", "默认切换微信后台朗读开关" , "默认切换QQ朗读状态开关", "默认移动焦点到第一个编辑控件",
				"默认移动焦点到最后一个编辑控件", "默认移动焦点到顶部", "默认移动焦点到底部"
		};
		UseGuidanceActivity.enterDetailList(outer.activity, promptText, itemNames, itemDescriptions);
	}
}
