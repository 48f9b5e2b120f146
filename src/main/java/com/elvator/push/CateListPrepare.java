package com.elvator.push;

import com.elvator.common.ItemListLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 晨光消息主界面的列表: 把全部消息按分类归组, 每个分类一项, 按分类第一次出现的顺序.
 */
public class CateListPrepare implements ItemListLoader {
	private final PushMsgActivity activity;

	public CateListPrepare(PushMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doSomethingWithItemList() {
		Map<String, CateListItem> cates = new LinkedHashMap<String, CateListItem>();
		for (PushMessage msg : activity.messages) {
			// Messages with an empty category go under 其他, and a real category named 其他 joins
			// them.
			String category = PushFusion.isEmpty(msg.getCategory()) ? "其他" : msg.getCategory();
			CateListItem item = cates.get(category);
			if (item == null) {
				item = new CateListItem(activity, category);
				cates.put(category, item);
			}
			item.addMsg(msg);
		}
		activity.mItemList.clear();
		activity.mItemList.addAll(cates.values());
		// The selected category is rebuilt too, so the next level and the delete handlers act on
		// the new item of the same name.
		if (activity.curCateListItem != null) {
			CateListItem cur = cates.get(activity.curCateListItem.getCategory());
			// If the selected category has no messages left, curCateListItem keeps the old item.
			if (cur != null) {
				activity.curCateListItem = cur;
			}
		}
	}
}
