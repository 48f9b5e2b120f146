/*
 * Sub-page with three focus-location choices: last focus, top focus, or off. A click writes both
 * preference keys, LruAFEnable and TopAFEnable, and then goes back a level. ItemListRefresher
 * reads the same keys to show the current choice.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class FocusLocationFragment extends CommonListFragment {
    final MenuItemClickListener owner;

    FocusLocationFragment(MenuItemClickListener menuItemClickListener, CommonListActivity act) {
        super(act);
        owner = menuItemClickListener;
    }

    @Override
    public final void fillListView(List<ListItem> list) {
        // Each row's cmdStrId is its own title string id, so onCmdItemClicked can tell the choices
        // apart by id alone.
        list.add(new CmdItem(R.string.enable_last_focus, OtherSettingsMenu.activity.getString(R.string.enable_last_focus)));
        list.add(new CmdItem(R.string.enable_top_focus, OtherSettingsMenu.activity.getString(R.string.enable_top_focus)));
        list.add(new CmdItem(R.string.close, OtherSettingsMenu.activity.getString(R.string.close)));
    }

    @Override
    public final String getPromptText() {
        return "焦点定位设置";
    }

    @Override
    public final void onCmdItemClicked(CmdItem item) {
        // Each click overwrites both flags, so at most one ends up true; choosing close sets both
        // false.
        boolean enableLast = item.cmdStrId == R.string.enable_last_focus;
        boolean enableTop = item.cmdStrId == R.string.enable_top_focus;
        
        SpeechManager.getInstance().putBoolean("LruAFEnable", enableLast);
        SpeechManager.getInstance().putBoolean("TopAFEnable", enableTop);
        
        // Going back lets the parent list rebuild and show the new choice.
        OtherSettingsMenu.activity.back();
    }
}
