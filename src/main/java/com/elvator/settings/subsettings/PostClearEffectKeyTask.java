/*
 * Runs as the speech callback from CustomEffectMenuSelectListener and queues ClearEffectKeyTask on
 * the shared handler with no delay. The clear loop therefore starts on that handler's thread.
 */
package com.elvator.settings.subsettings;

final class PostClearEffectKeyTask implements Runnable {
    final CustomEffectMenuSelectListener owner;

    PostClearEffectKeyTask(final CustomEffectMenuSelectListener customEffectMenuSelectListener)
    {
        owner = customEffectMenuSelectListener;
    }

    @Override
    public final void run()
    {
        NotificationSettings.handler.postDelayed(NotificationSettings.clearEffectKeyTask, 0L);
    }
}
