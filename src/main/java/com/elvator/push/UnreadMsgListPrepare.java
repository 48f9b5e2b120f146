package com.elvator.push;

import com.elvator.common.ItemListLoader;

/**
 * 一个分类的消息列表: 当前分类的全部消息, 未读的在前, 新的在前(MsgComparator).
 */
public class UnreadMsgListPrepare implements ItemListLoader {
	private final PushMsgActivity activity;

	public UnreadMsgListPrepare(PushMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doSomethingWithItemList() {
		activity.comparator();
		activity.mItemList.clear();
		// curCateListItem must be set before this runs. Its list is shown in the order it has
		// after the sort call above.
		activity.mItemList.addAll(activity.curCateListItem.getCateMsgs());
	}
}
