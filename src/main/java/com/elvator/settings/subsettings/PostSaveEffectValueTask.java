/*
 * Runs as the speech callback from CustomEffectSelectListener and queues SaveEffectValueTask on
 * the shared handler with no delay. The save therefore runs on that handler's thread.
 */
package com.elvator.settings.subsettings;

final class PostSaveEffectValueTask implements Runnable {
    final CustomEffectSelectListener owner;

    PostSaveEffectValueTask(final CustomEffectSelectListener customEffectSelectListener)
    {
        owner = customEffectSelectListener;
    }

    @Override
    public final void run() {
        NotificationSettings.handler.postDelayed(NotificationSettings.saveEffectValueTask, 0L);
    }
}
