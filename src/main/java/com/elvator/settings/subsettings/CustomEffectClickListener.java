/*
 * Handles a tap on one of the eight rows of the custom effect list by opening that slot's choice
 * list. The row's title id goes into NotificationSettings.selectedEffectId, which
 * SaveEffectValueTask later maps to a preference key. Any queued clearEffectKeyTask is cancelled
 * first. The matching SettingItem then enters a new level with customEffectSelectListener, so
 * touches in that list go through CustomEffectSelectListener.
 */
package com.elvator.settings.subsettings;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.settings.R;

final class CustomEffectClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id)
    {
        // pos indexes mItemList directly, so the adapter rows must be in the order
        // CustomEffectListRefresher adds them.
        NotificationSettings.selectedEffectId = ((CmdItem) NotificationSettings.activity.mItemList.get(pos)).cmdStrId;
        // The cancel must come before the next level opens. The clear task only stops once it sees
        // a list that is not the eight-row one, and until then it writes -1 on every run.
        NotificationSettings.handler.removeCallbacks(NotificationSettings.clearEffectKeyTask);

        // An id outside these eight cases opens nothing, so the only effects of the tap are the
        // stored id and the cancelled task.
        switch (NotificationSettings.selectedEffectId) {
        case R.string.click:
            NotificationSettings.clickEffectItem.enterLevel(NotificationSettings.activity,
                    NotificationSettings.customEffectSelectListener);
            break;

        case R.string.longclick:
            NotificationSettings.longClickEffectItem.enterLevel(NotificationSettings.activity,
                    NotificationSettings.customEffectSelectListener);
            break;

        case R.string.scroll:
            NotificationSettings.scrollEffectItem.enterLevel(NotificationSettings.activity,
                    NotificationSettings.customEffectSelectListener);
            break;

        case R.string.scrolltohead:
            NotificationSettings.scrollToHeaderEffectItem.enterLevel(NotificationSettings.activity,
                    NotificationSettings.customEffectSelectListener);
            break;

        case R.string.scrolltoend:
            NotificationSettings.scrollToEndEffectItem.enterLevel(NotificationSettings.activity,
                    NotificationSettings.customEffectSelectListener);
            break;

        case R.string.actionable:
            NotificationSettings.actionableEffectItem.enterLevel(NotificationSettings.activity,
                    NotificationSettings.customEffectSelectListener);
            break;

        case R.string.unactionable:
            NotificationSettings.unactionableEffectItem.enterLevel(NotificationSettings.activity,
                    NotificationSettings.customEffectSelectListener);
            break;

        case R.string.newwindow:
            NotificationSettings.newWindowEffectItem.enterLevel(NotificationSettings.activity,
                    NotificationSettings.customEffectSelectListener);
            break;
        }
    }
}
