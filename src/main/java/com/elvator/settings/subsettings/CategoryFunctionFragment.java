/*
 * Lists one category of shortcut functions and saves the one picked for the number held in
 * ShortcutNumSettings.selectedItem. A click either saves at once, opens a friend-name dialog, or
 * starts the contact selector (request 38) or the app alias editor (request 37). Results from
 * those two screens come back through onActivityResult, which saves the returned contact string or
 * app info. Every path that saves then calls notifyBackToPreviousLevel with 2, the same call
 * CategoryFriendInputHandler makes.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;

import com.elvator.common.ListItem;
import com.elvator.settings.appsmanager.AppInfo;
import com.elvator.settings.appsmanager.DMAliasEditActivity;
import com.elvator.settings.contactmanager.ContactSelector;
import com.elvator.shortcut.bean.STFuntionListItem;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.support.app.InputDialog;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class CategoryFunctionFragment extends CommonListFragment {
    final String title;
    /**
     * Raw list handed in by FunctionSelectFragment; fillListView casts it to STFuntions, so it
     * must hold only STFuntions values.
     */
    final List funcs;
    STFuntionListItem selectedItem;
    final ShortcutNumSettings owner;

    CategoryFunctionFragment(ShortcutNumSettings instance, CommonListActivity mContext, String name, List funcs) {
        super(mContext);
        owner = instance;
        title = name;
        this.funcs = funcs;
    }

    @Override
    public final String getPromptText() {
        return title + "界面";
    }

    @Override
    public final void fillListView(List<ListItem> items) {
        for (STFuntions fun : (List<STFuntions>)funcs) {
            items.add(new STFuntionListItem(fun));
        }
    }

    @Override
    public final void onDataItemClicked(ListItem aListItem) {
        selectedItem = (STFuntionListItem) aListItem;
        // Branch order: CALL_SOMEONE needs a contact, the two app-launch functions need an app,
        // the four chat, call and transfer functions need a friend name, and every other function
        // is saved with a null suffix.
        if (selectedItem.getFun() == STFuntions.CALL_SOMEONE) {
            Intent intentContactSelector = new Intent(mActivity, ContactSelector.class);
            mActivity.startActivityForResult(intentContactSelector, 38);
        } else if (selectedItem.getFun() != STFuntions.LAUNCH_DM_APP && selectedItem.getFun() != STFuntions.LAUNCH_SYSTEM_APP) {
            if (selectedItem.getFun() != STFuntions.INITIATE_MM_CHAT && selectedItem.getFun() != STFuntions.INITIATE_QQ_CHAT && selectedItem.getFun() != STFuntions.INITIATE_MM_CALL && selectedItem.getFun() != STFuntions.INITIATE_MM_TRANSFER) {
                ShortcutNumSettings.saveNumFunction(owner, selectedItem, null);
                mActivity.notifyBackToPreviousLevel(mActivity, 2);
            } else {
                InputDialog.openInput(this, "请输入好友名称", null, InputType.TYPE_CLASS_TEXT, InputDialog.DefaultValidator, new CategoryFriendInputHandler(this));
            }
        } else {
            Intent intent = new Intent(mActivity, DMAliasEditActivity.class);
            intent.putExtra("is_dm", selectedItem.getFun() == STFuntions.LAUNCH_DM_APP);
            mActivity.startActivityForResult(intent, 37);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // selectedItem is set only by a click on this page, so results that arrive before any
        // click are ignored; a cancelled result still goes back without saving.
        if (selectedItem != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 38) {
                    String suffix = data.getStringExtra("contact_info");
                    ShortcutNumSettings.saveNumFunction(owner, selectedItem, suffix);
                } else if (requestCode == 37) {
                    AppInfo appInfo = (AppInfo) data.getSerializableExtra("val_app_info");
                    ShortcutNumSettings.saveNumFunction(owner, selectedItem, appInfo.toString());
                }
            }
            mActivity.notifyBackToPreviousLevel(mActivity, 2);
        }
    }
}
