/*
 * A fixed menu page that lists the given CommandListItems and, on a click, leaves the menu level
 * before passing the chosen item to SelectionHandler.
 */
package com.elvator.support.ui;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.Fusion;

import java.util.List;

public class MenuList extends CommonListFragment {
	private final SelectionHandler handler;
	private final List<CommandListItem> staticItems;
	private final String promptText;

	public MenuList(CommonListActivity activity, String promptText,
			List<CommandListItem> staticItems, SelectionHandler handler) {
		super(activity);
		this.handler = handler;
		this.staticItems = staticItems;
		this.promptText = promptText;
	}

	@Override
	public void fillListView(List<ListItem> list) {
		// Rows are added only when Fusion.isEmpty reports the list as non-empty; otherwise the
		// page stays empty.
		if(!Fusion.isEmpty(staticItems))
			list.addAll(staticItems);
	}

	@Override
	public String getPromptText() {
		return this.promptText;
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		// Items that carry their own callback never reach this point, because onItemClick runs the
		// callback instead.
		if(item instanceof CommandListItem && handler != null){
			// The menu level is popped before the handler runs, so any level the handler enters
			// goes on top of the page beneath the menu.
			super.mActivity.back();
			handler.onSelect((CommandListItem) item);
		}
	}

	public interface SelectionHandler {
		void onSelect(CommandListItem item);
	}
	
}
