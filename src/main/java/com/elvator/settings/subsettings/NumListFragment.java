/*
 * Root page of the shortcut-number settings, working in one of two modes. In fixed mode it lists
 * every STFuntions whose own number is positive and that passes isValid(false), sorted by number,
 * and clicks do nothing. Otherwise it offers an enter-number command, the 60 slots 0 to 59 read
 * from saved settings, and any extra configured numbers. Clicking a slot or entering a number
 * stores it in ShortcutNumSettings.selectedItem and opens the shared function selection page.
 */
package com.elvator.settings.subsettings;

import android.text.InputType;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.shortcut.GestureFunctionTable;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.shortcut.bean.STNumListItem;
import com.elvator.support.app.InputDialog;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class NumListFragment extends CommonListFragment {
    final ShortcutNumSettings owner;
    final boolean isFixed;

    NumListFragment(ShortcutNumSettings instance, CommonListActivity mContext, boolean fixedNum) {
        super(mContext);
        owner = instance;
        isFixed = fixedNum;
    }

    @Override
    public final String getPromptText() {
        return !isFixed ? "设置编号功能界面" : "固定编号功能查询界面";
    }

    @Override
    public final void fillListView(List<ListItem> items) {
        String universalGesture;
        if (isFixed) {
            List<STNumListItem> fixedItems = new ArrayList<>();
            for (STFuntions fun : STFuntions.values()) {
                if (fun.getNum() > 0 && fun.isValid(false)) {
                    fixedItems.add(new FunctionNumItem(this, fun.getNum(), fun));
                }
            }
            Collections.sort(fixedItems, new NumItemComparator(this));
            items.addAll(fixedItems);
            return;
        }
        items.add(new CmdItem(0, "输入编号"));
        // Slots 0 to 59 are always listed whatever they hold; each slot's settings key comes from
        // universalGestureKey.
        for (int i = 0; i < 60; i++) {
            universalGesture = GestureFunctionTable.universalGestureKey(i);
            items.add(GestureFunctionTable.createNumListItem(i, SpeechManager.getInstance().getString(universalGesture, (String)null)));
        }
        List<Integer> listSTNums = GestureFunctionTable.parseIntegerList(SpeechManager.getInstance().getString("ConfigSetUpSTNums", (String)null));
        if (listSTNums != null) {
            for (Integer num : listSTNums) {
                // Numbers below 60 were already listed by the loop above, so they are skipped to
                // avoid duplicates; higher numbers appear in the saved list's order, which
                // saveNumFunction sorts descending.
                if (num < 60) {
                    continue;
                }
                STNumListItem item = GestureFunctionTable.createNumListItem(num, SpeechManager.getInstance().getString(universalGesture = GestureFunctionTable.universalGestureKey(num), (String)null));
                // Extra numbers whose saved function is UNDEFINE are hidden, unlike slots 0 to 59.
                if (item.getFun() == STFuntions.UNDEFINE) {
                    continue;
                }
                items.add(item);
            }
        }
    }

    @Override
    public final void onCmdItemClicked(CmdItem item) {
        // owner.validator limits input to 0 to 59 or 300 to 999.
        InputDialog.openInput(this, "请输入编号", null, InputType.TYPE_CLASS_NUMBER, owner.validator, new NumInputHandler(this));
    }

    @Override
    public final void onDataItemClicked(ListItem item) {
        if (!isFixed) {
            owner.selectedItem = (STNumListItem)item;
            mActivity.enter(owner.functionListFragment);
        }
    }
}
