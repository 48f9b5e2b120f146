/*
 * Supplies the top-level menu of the shortcut guide as a list fragment. It adds seventeen command
 * items, one per topic. Each item gets its own click handler, and that handler receives this
 * fragment so it can reach the owning UseGuidanceActivity. The order of the add calls is the order
 * of the list on screen.
 */
package com.elvator.useguidance;

import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class UseGuidanceActivity$1 extends CommonListFragment {
	/**
	 * Owning activity, which the click handlers read through their outer reference when they call
	 * enterDetailList, as UseGuidanceActivity$1$9 does.
	 */
	final UseGuidanceActivity activity;
	
	UseGuidanceActivity$1(UseGuidanceActivity activity, CommonListActivity listActivity) {
		super(listActivity);
		this.activity = activity;
	}
	
	@Override
	public final void fillListView(List<ListItem> itemList) {
		
		itemList.add(new CommandListItem("认识按键", new UseGuidanceActivity$1$1(this)));
		itemList.add(new CommandListItem("认识按键的操作方法", new UseGuidanceActivity$1$10(this)));
		itemList.add(new CommandListItem("通用快捷键操作说明", new UseGuidanceActivity$1$11(this)));
		itemList.add(new CommandListItem("点明输入法快捷键操作说明", new UseGuidanceActivity$1$12(this)));
		itemList.add(new CommandListItem("微信快捷键操作说明", new UseGuidanceActivity$1$13(this)));
		itemList.add(new CommandListItem("支付宝快捷键操作说明", new UseGuidanceActivity$1$14(this)));
		itemList.add(new CommandListItem("点明锁屏快捷键操作说明", new UseGuidanceActivity$1$15(this)));
		itemList.add(new CommandListItem("点明桌面快捷键操作说明", new UseGuidanceActivity$1$16(this)));
		itemList.add(new CommandListItem("点明通讯快捷键操作说明", new UseGuidanceActivity$1$17(this)));
		// Handler class numbers do not follow list order: after $1 and $10 to $17 above, this
		// entry and the seven below use $2 to $9.
		itemList.add(new CommandListItem("点明音乐快捷键操作说明", new UseGuidanceActivity$1$2(this)));
		itemList.add(new CommandListItem("点明读书快捷键操作说明", new UseGuidanceActivity$1$3(this)));
		itemList.add(new CommandListItem("点明语音快捷键操作说明", new UseGuidanceActivity$1$4(this)));
		itemList.add(new CommandListItem("点明看看快捷键操作说明", new UseGuidanceActivity$1$5(this)));
		itemList.add(new CommandListItem("点明浏览器快捷键操作说明", new UseGuidanceActivity$1$6(this)));
		itemList.add(new CommandListItem("点明计算器快捷键操作说明", new UseGuidanceActivity$1$7(this)));
		itemList.add(new CommandListItem("点明录音机快捷键操作说明", new UseGuidanceActivity$1$8(this)));
		itemList.add(new CommandListItem("点明万年历快捷键操作说明", new UseGuidanceActivity$1$9(this)));
	}
	
	@Override
	public final String getPromptText() {
		// Fixed title for this menu screen, handed to the base fragment in place of one taken from
		// a clicked item.
		return "快捷键操作引导主界面";
	}
}
