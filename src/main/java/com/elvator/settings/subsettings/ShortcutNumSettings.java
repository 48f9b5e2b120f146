/*
 * Builds one shortcut-number settings session: a number list page and a function selection page
 * that share one GestureFunctionTable, validator and selectedItem. open() schedules an app list
 * load, creates the session and enters the number list. Later pages fill selectedItem and call
 * saveNumFunction, which writes the item and the configured-number list through SpeechManager.
 */
package com.elvator.settings.subsettings;

import com.alibaba.fastjson.JSON;
import com.elvator.common.SpeechManager;
import com.elvator.settings.appsmanager.AppsManager;
import com.elvator.shortcut.GestureFunctionTable;
import com.elvator.shortcut.bean.STFuntionListItem;
import com.elvator.shortcut.bean.STNumListItem;
import com.elvator.support.app.Validator;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShortcutNumSettings {
    final CommonListActivity activity;
    Validator validator = new NumberValidator(this);
    final GestureFunctionTable shortcutHelper;
    STNumListItem selectedItem;
    final CommonListFragment functionListFragment;
    private final CommonListFragment numListFragment;

    private ShortcutNumSettings(CommonListActivity context, boolean isFixed) {
        activity = context;
        shortcutHelper = new GestureFunctionTable();
        numListFragment = new NumListFragment(this, activity, isFixed);
        functionListFragment = new FunctionSelectFragment(this, activity);
    }

    // Stores the chosen function for the selected number and records the number in the configured list.
    static void saveNumFunction(ShortcutNumSettings settings, STFuntionListItem functionItem, String suffix) {
        // selectedItem must have been set by the number page before any save. It is changed in
        // place, so when it came from a list click, that row object itself is updated too.
        settings.selectedItem.setFun(functionItem.getFun());
        settings.selectedItem.setData(suffix);

        String key = GestureFunctionTable.universalGestureKey(settings.selectedItem.getNum());
        // The item is stored as JSON, filtered by STNumListItem.jsonFilter, under the key for its
        // own number.
        SpeechManager.getInstance().putString(key, JSON.toJSONString(settings.selectedItem,
                STNumListItem.jsonFilter));

        // key is reassigned here to the list key, which the final putString uses.
        List<Integer> ids = GestureFunctionTable.parseIntegerList(SpeechManager.getInstance().getString(
                key = "ConfigSetUpSTNums", (String)null));
        if (ids == null) {
            ids = new ArrayList<>();
        }

        // Each number is added once; saving the same number again only rewrites its own entry.
        if (!ids.contains(settings.selectedItem.getNum())) {
            ids.add(settings.selectedItem.getNum());
        }

        // Stored in descending order, so [5, 300] becomes [300, 5]; commit follows both puts.
        Collections.sort(ids, new DescendingIntComparator(settings));
        String cfgString = JSON.toJSONString(ids);
        SpeechManager.getInstance().putString(key, cfgString);
        SpeechManager.getInstance().commit();
    }

    public static void open(CommonListActivity context, boolean isFixed) {
        AppsManager.getInstance(context).scheduleLoad();
        ShortcutNumSettings extraSettings = new ShortcutNumSettings(context, isFixed);
        context.enter(extraSettings.numListFragment);
    }

}
