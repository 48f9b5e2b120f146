/*
 * Shows the function choices for the number stored in ShortcutNumSettings.selectedItem: an
 * UNDEFINE entry, the navigation functions, and one command row per non-empty category. Picking a
 * function saves it directly, through the friend-name dialog, or via the contact selector (request
 * 38) or the app alias editor (request 37), whose results come back through onActivityResult. Each
 * of these paths ends with mActivity.back(). Picking a category opens a CategoryFunctionFragment
 * over the same settings object, and that page saves into the same selectedItem number.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;

import com.elvator.common.CmdItem;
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

final class FunctionSelectFragment extends CommonListFragment {
    STFuntionListItem selectedItem;
    final ShortcutNumSettings owner;
    private List<STFuntions> timerFuncs;
    private List<STFuntions> wechatFuncs;
    private List<STFuntions> alipayFuncs;
    private List<STFuntions> qqFuncs;
    private List<STFuntions> elvatorFuncs;
    private List<STFuntions> systemFuncs;
    private List<STFuntions> allFuncs;
    private List<STFuntions> readScreenFuncs;

    /**
     * All eight lists are fetched once, when ShortcutNumSettings builds this fragment, so that one
     * instance's lists serve every visit to this page.
     */
    FunctionSelectFragment(ShortcutNumSettings instance, CommonListActivity mContext) {
        super(mContext);
        owner = instance;
        timerFuncs = owner.shortcutHelper.getCountDownFunctions();
        wechatFuncs = owner.shortcutHelper.getMmFunctions();
        alipayFuncs = owner.shortcutHelper.getAlipayFunctions();
        qqFuncs = owner.shortcutHelper.getQqFunctions();
        elvatorFuncs = owner.shortcutHelper.getDmFunctions();
        systemFuncs = owner.shortcutHelper.getSystemFunctions();
        readScreenFuncs = owner.shortcutHelper.getScreenFunctions();
        allFuncs = owner.shortcutHelper.getNavigationFunctions();
    }

    @Override
    public final String getPromptText() {
        return "编号功能选择界面";
    }

    @Override
    public final void fillListView(List<ListItem> items) {
        // UNDEFINE comes first so a number can be set back to it; it takes the plain save path
        // with a null suffix.
        items.add(new STFuntionListItem(STFuntions.UNDEFINE));
        for (STFuntions fun : allFuncs) {
            if (fun != STFuntions.START_UNIVERSAL_GESTURE) {
                if (fun != STFuntions.START_COMBINED_GESTURES) {
                    items.add(new STFuntionListItem(fun));
                }
            }
        }
        // Each command row's id, 0 to 6, is the key onCmdItemClicked switches on, so the ids here
        // and the cases there must stay paired; a category with no functions gets no row.
        if (!timerFuncs.isEmpty()) {
            items.add(new CmdItem(0, "倒计时相关操作"));
        }
        if (!wechatFuncs.isEmpty()) {
            items.add(new CmdItem(1, "微信相关操作"));
        }
        if (!alipayFuncs.isEmpty()) {
            items.add(new CmdItem(2, "支付宝相关操作"));
        }
        if (!qqFuncs.isEmpty()) {
            items.add(new CmdItem(3, "QQ相关操作"));
        }
        if (!elvatorFuncs.isEmpty()) {
            items.add(new CmdItem(4, "点明相关操作"));
        }
        if (!systemFuncs.isEmpty()) {
            items.add(new CmdItem(5, "系统相关操作"));
        }
        if (!readScreenFuncs.isEmpty()) {
            items.add(new CmdItem(6, "读屏相关操作"));
        }
    }

    @Override
    public final void onCmdItemClicked(CmdItem aListItem) {
        List<STFuntions> category = null;
        // An id outside 0 to 6 leaves category null, so nothing opens.
        switch (aListItem.cmdStrId) {
            case 0:
                category = timerFuncs;
                break;
            case 1:
                category = wechatFuncs;
                break;
            case 2:
                category = alipayFuncs;
                break;
            case 3:
                category = qqFuncs;
                break;
            case 4:
                category = elvatorFuncs;
                break;
            case 5:
                category = systemFuncs;
                break;
            case 6:
                category = readScreenFuncs;
                break;
        }
        // A category page now makes the choice; this page must not take its results.
        selectedItem = null;
        // cmdStr becomes the category page's title, and that page's prompt text appends its fixed
        // suffix to it.
        if (category != null) owner.activity.enter(new CategoryFunctionFragment(owner, owner.activity, aListItem.cmdStr, category));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Data is read only on RESULT_OK; a cancelled picker still leads to back() without saving.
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
            mActivity.back();
        }
    }

    @Override
    public final void onDataItemClicked(ListItem aListItem) {
        selectedItem = (STFuntionListItem)aListItem;
        // Branches match CategoryFunctionFragment.onDataItemClicked except that each finished path
        // calls back() instead of notifyBackToPreviousLevel; a change to the set of special
        // functions must be made in both places.
        if (selectedItem.getFun() == STFuntions.CALL_SOMEONE) {
            Intent intentContactSelector = new Intent(mActivity, ContactSelector.class);
            mActivity.startActivityForResult(intentContactSelector, 38);
        } else if (selectedItem.getFun() != STFuntions.LAUNCH_DM_APP && selectedItem.getFun() != STFuntions.LAUNCH_SYSTEM_APP) {
            if (selectedItem.getFun() != STFuntions.INITIATE_MM_CHAT && selectedItem.getFun() != STFuntions.INITIATE_QQ_CHAT && selectedItem.getFun() != STFuntions.INITIATE_MM_CALL && selectedItem.getFun() != STFuntions.INITIATE_MM_TRANSFER) {
                ShortcutNumSettings.saveNumFunction(owner, selectedItem, null);
                mActivity.back();
            } else {
                InputDialog.openInput(this, "请输入好友名称", null, InputType.TYPE_CLASS_TEXT, InputDialog.DefaultValidator, new FriendNameInputHandler(this));
            }
        } else {
            Intent intent = new Intent(mActivity, DMAliasEditActivity.class);
            // Only LAUNCH_DM_APP and LAUNCH_SYSTEM_APP reach this branch; is_dm is true for the
            // first and false for the second.
            intent.putExtra("is_dm", selectedItem.getFun() == STFuntions.LAUNCH_DM_APP);
            mActivity.startActivityForResult(intent, 37);
        }
    }
}
