/*
 * Shows each Faq as a list row with its title and content; clicking a row opens a text detail with
 * the title and content joined by a newline. The constructor keeps the given list itself, so
 * changes to it appear the next time the rows are filled.
 */
package com.elvator.support.faq;

import com.elvator.common.ListItem;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class FaqList extends CommonListFragment {
	private List<Faq> faqs;
	
	public FaqList(CommonListActivity activity, List<Faq> list) {
		super(activity);
		faqs = list;
	}

	@Override
	public void fillListView(List<ListItem> list) {
		for(final Faq faq: faqs) {
			list.add(new CommandListItem(faq.getTitle(), faq.getContent(),
					new CommandListItem.OnClickedEvent() {
						@Override
						public void onClicked(CommandListItem item) {
							Fusion.openTextDetail(mActivity, faq.getTitle()+"\n"+faq.getContent());
						}
					}
			));
		}
	}

	@Override
	public String getPromptText() {
		return "常见问题列表";
	}
}
