/*
 * A generic detail page built from whatever prompt and paired arrays a caller supplies. It shows
 * one row per name with its matching description and returns the supplied prompt text.
 */
package com.elvator.dm2019useguidance;

import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class KeyDescriptionActivity$3 extends CommonListFragment {
    final KeyDescriptionActivity activity;
    final String prompt;
    /**
     * The constructor stores these array references as given, without copying them.
     */
    final String[] names;
    final String[] descriptions;

    KeyDescriptionActivity$3(KeyDescriptionActivity keyDescriptionActivity, CommonListActivity commonListActivity, String prompt, String[] names, String[] descriptions) {
        // The superclass constructor does not fill the list, so the fields may be assigned after it.
        super(commonListActivity);
        this.activity = keyDescriptionActivity;
        this.prompt = prompt;
        this.names = names;
        this.descriptions = descriptions;
    }

    @Override // com.elvator.support.ui.CommonListFragment
    public final void fillListView(List<ListItem> list) {
        // Only names sets the row count. A shorter descriptions array throws
        // ArrayIndexOutOfBoundsException, and extra descriptions are never added. Each row also
        // receives its position i.
        for (int i = 0; i < this.names.length; i++) {
            list.add(new CommandListItem(i, this.names[i], this.descriptions[i]));
        }
    }

    @Override // com.elvator.support.ui.CommonListFragment
    public final String getPromptText() {
        return this.prompt;
    }
}
