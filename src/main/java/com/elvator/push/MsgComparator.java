package com.elvator.push;

import java.util.Comparator;

/**
 * 消息排序: 未读的在已读之前, 同样状态时新的在前.
 */
public class MsgComparator implements Comparator<PushMessage> {

	public MsgComparator(PushMsgActivity activity) {
	}

	@Override
	public int compare(PushMessage lhs, PushMessage rhs) {
		if (lhs.isReaded() != rhs.isReaded()) {
			return lhs.isReaded() ? 1 : -1;
		}
		// A larger time sorts first. Equal times compare as 0, so a stable sort keeps their order.
		return lhs.getTime() < rhs.getTime() ? 1 : (lhs.getTime() == rhs.getTime() ? 0 : -1);
	}
}
