/*
 * Reacts to a touch on a custom effect row by storing its title id, cancelling any queued clear
 * task, and speaking the row text. When the speech finishes, PostClearEffectKeyTask starts
 * ClearEffectKeyTask for that id.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.common.TouchActionListener;

final class CustomEffectMenuSelectListener implements TouchActionListener
{
    @Override
    public final void onTouchAction(final CmdItem ci)
    {
        AppUtils.logDebug("UtilDebug", "got item with data:" + ci.cmdStrId);
        NotificationSettings.pendingEffectKeyId = ci.cmdStrId;
        NotificationSettings.handler.removeCallbacks(NotificationSettings.clearEffectKeyTask);
        SpeechManager.getInstance().speakWithCallback(ci.cmdStr, new PostClearEffectKeyTask(this));
    }
}
