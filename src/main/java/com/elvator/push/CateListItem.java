package com.elvator.push;

import com.elvator.support.ui.BeanListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 晨光消息的一个分类: 分类名和属于它的消息. 说明为消息条数和未读条数.
 */
public class CateListItem extends BeanListItem {
	private final PushMsgActivity activity;
	private final String category;
	private final List<PushMessage> cateMsgs = new ArrayList<PushMessage>();

	public CateListItem(PushMsgActivity activity, String category) {
		this.activity = activity;
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public List<PushMessage> getCateMsgs() {
		return cateMsgs;
	}

	public void addMsg(PushMessage msg) {
		cateMsgs.add(msg);
	}

	public int getCount() {
		return cateMsgs.size();
	}

	/**
	 * 删除当前选中的消息(activity.curPushMessage), 从本分类和全部消息中去掉并保存
	 */
	public void removeMsg() {
		PushMessage msg = activity.curPushMessage;
		cateMsgs.remove(msg);
		activity.messages.remove(msg);
		PushDb.writeShown(activity.messages, activity.shownMaxId);
	}

	@Override
	protected String getItem() {
		return category;
	}

	@Override
	protected String getDescription() {
		int unread = 0;
		for (PushMessage msg : cateMsgs) {
			if (!msg.isReaded()) {
				unread++;
			}
		}
		return "共" + cateMsgs.size() + "条," + unread + "条未读";
	}
}
