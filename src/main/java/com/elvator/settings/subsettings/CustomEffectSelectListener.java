/*
 * Reacts to a touch on an effect choice by storing its title id in pendingEffectValueId,
 * cancelling any queued save task, and speaking the choice. The speech callback then starts
 * SaveEffectValueTask.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.common.TouchActionListener;

final class CustomEffectSelectListener implements TouchActionListener {
    @Override
    public final void onTouchAction(final CmdItem ci) {
        NotificationSettings.pendingEffectValueId = ci.cmdStrId;
        NotificationSettings.handler.removeCallbacks(NotificationSettings.saveEffectValueTask);
        SpeechManager.getInstance().speakWithCallback(ci.cmdStr, new PostSaveEffectValueTask(this));
    }
}
