/*
 * Click handler that opens a detail list titled with the tapped item's command text plus "界面". The
 * list pairs four key-press kinds (short press, double press, long press, key combination) with
 * how to perform each, and is opened through the owning fragment's activity.
 */
package com.elvator.dm2019useguidance;

import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommandListItem.OnClickedEvent;

final class KeyDescriptionActivity$1$1 implements OnClickedEvent {
	final KeyDescriptionActivity$1  parentFragment;

	KeyDescriptionActivity$1$1(KeyDescriptionActivity$1 fragment) {
		this.parentFragment= fragment;
	}

	@Override
	public final void onClicked(CommandListItem item) {
		String title = item.cmdStr + "界面";
		String[] items = new String[]{
				"短按某键", "双击某键", "长按某键", "组合按键（即某个键加某个键）"
		};
		String[] details = new String[]{
				"短按就是单指快速按一下某个按键并松手", "双击就是单指快速连续按两下某个按键并松手",
				"长按就是单指按住某个键不松手，听到对应的反馈后再松手，一般长按持续时间为2秒左右",
				"组合键是指单指快速按下某个键后松手，再连续快速按下另外一个键并松手"
		};
		// The items and details arrays are parallel: entry i of details explains entry i of items,
		// so both must keep the same length and order.
		KeyDescriptionActivity.enterDetailList(parentFragment.activity, title, items, details);
	}
}
