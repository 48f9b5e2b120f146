/*
 * Resets one custom sound-effect slot, and keeps resetting it on a timer while the custom effect
 * list is on screen. The slot comes from NotificationSettings.pendingEffectKeyId, which
 * CustomEffectMenuSelectListener stores before speaking the touched row. Once that speech callback
 * fires, PostClearEffectKeyTask posts this task on NotificationSettings.handler. Each run then
 * reposts itself 1200 ms later until the shown list changes.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;

final class ClearEffectKeyTask implements Runnable
{
    @Override
    public final void run()
    {
        // Each case passes -1 under the preference key that matches the slot's title id. An id
        // that matches no case writes nothing but still reaches the repeat check below.
        switch (NotificationSettings.pendingEffectKeyId) {
            case R.string.click:
                SpeechManager.getInstance().setEffect("CustomClickEffectKey", -1);
                break;

            case R.string.longclick:
                SpeechManager.getInstance().setEffect("CustomLongClickEffectKey", -1);
                break;

            case R.string.scroll:
                SpeechManager.getInstance().setEffect("CustomScrollEffectKey", -1);
                break;

            case R.string.scrolltohead:
                SpeechManager.getInstance().setEffect("CustomScrollToHeaderEffectKey", -1);
                break;

            case R.string.scrolltoend:
                SpeechManager.getInstance().setEffect("CustomScrollToEndEffectKey", -1);
                break;

            case R.string.actionable:
                SpeechManager.getInstance().setEffect("CustomActionableEffectKey", -1);
                break;

            case R.string.newwindow:
                SpeechManager.getInstance().setEffect("CustomNewWindowEffectKey", -1);
                break;

            case R.string.unactionable:
                SpeechManager.getInstance().setEffect("CustomUnactionableEffectKey", -1);
                break;
        }

        // Repeat only while the custom effect list is still shown
        if (NotificationSettings.activity.mItemList.size() != 8 || ((CmdItem) NotificationSettings.activity.mItemList.get(0)).cmdStrId != R.string.click) {
            // A list that does not have 8 rows, or whose first row is not the click row, is not
            // the eight-row list CustomEffectListRefresher builds, so the chain stops here.
            return;
        }
        // Posting the one shared clearEffectKeyTask instance lets CustomEffectMenuSelectListener
        // and CustomEffectClickListener cancel the chain with a single removeCallbacks call.
        NotificationSettings.handler.postDelayed(NotificationSettings.clearEffectKeyTask, 1200L);
    }
}
