/*
 * Handles a click on the calendar entry of the top-level guide. It builds a title from the item's
 * command text plus a fixed suffix, then passes five questions and their answers to
 * UseGuidanceActivity.enterDetailList, using the activity held by the enclosing fragment.
 */
package com.elvator.useguidance;

import com.elvator.support.ui.CommandListItem;

final class UseGuidanceActivity$1$9 implements CommandListItem.OnClickedEvent {
	final UseGuidanceActivity$1 outer;

	UseGuidanceActivity$1$9(UseGuidanceActivity$1 outer) {
		this.outer = outer;
	}

	@Override
	public final void onClicked(CommandListItem item) {
		String promptText = item.cmdStr + "界面";
		String[] itemNames = new String[] { "如何翻看日历？", "如何查看当前选中日历的详情？", "如何进入日历的便捷工具界面？", "如何选择年/月/日/时？", "如何查询节气时间？"};
		// Each answer matches the question at the same index in itemNames, and both arrays hold
		// five entries.
		String[] itemDescriptions = new String[] { "在万年历查看主界面，短按上下方向键按天向前或向后翻日历",
				"在万年历查看主界面，短按确定键播报当前选中日的日历详情，双击确定键进入日期详情界面查看",
				"在万年历查看主界面，短按方向右键进入日历便捷工具界面，在此界面可以查询公历、农历、节气等",
		        "在查询界面，短按上下方向键选择不同的年份、月份、日期和时间，短按确定键切换选择",
		        "在节气查询界面，先通过短按上下方向接选择不同的年份，再短按确定键进入查看界面",
		};
		
		UseGuidanceActivity.enterDetailList(outer.activity, promptText, itemNames, itemDescriptions);
	}
}
