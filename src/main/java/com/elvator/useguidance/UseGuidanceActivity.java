/*
 * Hosts the usage guide as a stack of list fragments inside a common list activity. Creation
 * enters the main guide fragment, and click handlers push further fragments, either the shared
 * help fragment or detail lists made by enterDetailList. setData keeps the base setup but puts in
 * its own list adapter.
 */
package com.elvator.useguidance;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;

import com.elvator.common.TouchActionListener;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

public class UseGuidanceActivity extends CommonListActivity {

    /**
     * Built along with the activity and entered in onCreate as the first screen.
     */
    private final CommonListFragment mainGuideFragment = new UseGuidanceActivity$1(this, this);

    /**
     * Package-private, so a click handler in this package can enter it.
     */
    final CommonListFragment helpFragment = new UseGuidanceActivity$2(this, this);

    // Opens a list screen showing the given item names with their descriptions under the given title.
    static void enterDetailList(UseGuidanceActivity activity, String title, String[] itemNames,
                                String[] itemDescriptions) {
        // Each call builds a new fragment from the given title and arrays.
        activity.enter(new UseGuidanceActivity$3(activity, activity, title, itemNames, itemDescriptions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enter(mainGuideFragment);
    }

    @Override
    protected void setData(Context context, int[] prompts, int[] info, AdapterView.OnItemClickListener itemClicker,
                           TouchActionListener touchActionListener) {
        // The base setup runs first, then the adapter it made is replaced; mItemList is passed in,
        // so the new adapter shows the same items.
        super.setData(context, prompts, info, itemClicker, touchActionListener);
        mListAdapter = new UseGuidanceActivity$4(this, this, mItemList);
        mListView.setAdapter(mListAdapter);
    }
}
