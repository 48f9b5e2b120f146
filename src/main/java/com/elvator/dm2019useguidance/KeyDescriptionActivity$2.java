package com.elvator.dm2019useguidance;

import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class KeyDescriptionActivity$2 extends CommonListFragment {
    final KeyDescriptionActivity activity;

    KeyDescriptionActivity$2(KeyDescriptionActivity keyDescriptionActivity, CommonListActivity commonListActivity) {
        // The superclass constructor does not fill the list, so the reference may be stored after it.
        super(commonListActivity);
        this.activity = keyDescriptionActivity;
    }

    @Override // com.elvator.support.ui.CommonListFragment
    public final void fillListView(List<ListItem> list) {
        // Each label becomes the cmdStr that the listener uses to build the next page's prompt, so
        // renaming a label also renames that page's title.
        list.add(new CommandListItem("音量键", new KeyDescriptionActivity$2$1(this)));
        list.add(new CommandListItem("接听键", new KeyDescriptionActivity$2$2(this)));
        list.add(new CommandListItem("功能键（F键）", new KeyDescriptionActivity$2$3(this)));
        list.add(new CommandListItem("数字键", new KeyDescriptionActivity$2$4(this)));
    }

    @Override // com.elvator.support.ui.CommonListFragment
    public final String getPromptText() {
        // This fragment only lists key groups, and each click opens a key list page through
        // enterDetailList.
        return "通用快捷键按键列表界面";
    }
}
