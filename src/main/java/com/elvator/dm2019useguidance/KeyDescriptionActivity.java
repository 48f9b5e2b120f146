/*
 * List activity that shows a root fragment when created and pushes further list fragments as the
 * user navigates. Click handlers call the static enterDetailList helper to show a titled list of
 * items with explanations. setData replaces the adapter built by the base class with a
 * KeyDescriptionAdapter.
 */
package com.elvator.dm2019useguidance;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;

import com.elvator.common.TouchActionListener;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

public class KeyDescriptionActivity extends CommonListActivity {
    private final CommonListFragment rootFragment = new KeyDescriptionActivity$1(this, this);
    final CommonListFragment guideFragment = new KeyDescriptionActivity$2(this, this);

    //进入带标题的按键列表，每项附有说明
    static void enterDetailList(KeyDescriptionActivity activity, String title, String[] items, String[] details) {
        // The new fragment is handed to enter, which the nested fragment in
        // KeyDescriptionActivity$1$10 also calls for its first level.
        activity.enter(new KeyDescriptionActivity$3(activity, activity, title, items, details));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root fragment is entered only after super.onCreate has finished setting up the base
        // activity.
        enter(rootFragment);
    }

    @Override
    protected void setData(Context context, int[] ids, int[] extraIds, AdapterView.OnItemClickListener listener, TouchActionListener fallback){
        super.setData(context, ids, extraIds, listener, fallback);
        // This runs after the base setData, so the adapter the base installed is replaced by one
        // built over the same mItemList.
        mListAdapter = new KeyDescriptionAdapter(this, this, mItemList);
        mListView.setAdapter(mListAdapter);
    }
}
