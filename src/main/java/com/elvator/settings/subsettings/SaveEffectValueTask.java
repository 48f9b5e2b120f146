/*
 * Saves the chosen effect for the selected slot, and repeats on a timer while the effect choice
 * list stays on screen. Each run turns pendingEffectValueId into an index from 0 to 4 and
 * selectedEffectId into a preference key, then passes both to SpeechManager.setEffect. It then
 * reposts itself 1200 ms later.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;

final class SaveEffectValueTask implements Runnable
{
    @Override
    public final void run()
    {
        final int index = effectIndex(NotificationSettings.pendingEffectValueId);
          final String effectKey = effectKey(NotificationSettings.selectedEffectId);
        SpeechManager.getInstance().setEffect(effectKey, index);

        // Repeat only while the effect choice list is still shown
        if (NotificationSettings.activity.mItemList.size() == 5 && ((CmdItem) NotificationSettings.activity.mItemList.get(0)).cmdStrId == R.string.effect1) {
            // Five rows headed by effect1 match the five choices each slot item lists. Any other
            // list stops the chain, and CustomEffectSelectListener also cancels it on each new
            // touch.
            NotificationSettings.handler.postDelayed(NotificationSettings.saveEffectValueTask, 1200L);
        }
    }

    /**
     * Example: effect3 gives 2, while effect_closed and any other unlisted id, 0 included, fall to
     * the default 4.
     */
    private static int effectIndex(final int which)
    {
      int index = 0;

      switch (which) {
        case R.string.effect1:
          index = 0;
          break;

        case R.string.effect2:
          index = 1;
          break;

        case R.string.effect3:
          index = 2;
          break;

        case R.string.effect4:
          index = 3;
          break;

        default:
          index = 4;
        }

      return index;
    }

    /**
     * Maps a slot title id to the preference key that the matching SettingItem and
     * ClearEffectKeyTask use. Any id outside the seven listed cases, actionable included, gets
     * CustomActionableEffectKey.
     */
    private static String effectKey(final int which)
    {
       String effectKey;
        switch (which) {
            case R.string.click:
                effectKey = "CustomClickEffectKey";
                break;

            case R.string.longclick:
                effectKey = "CustomLongClickEffectKey";
                break;

            case R.string.newwindow:
                effectKey = "CustomNewWindowEffectKey";
                break;

            case R.string.scroll:
                effectKey = "CustomScrollEffectKey";
                break;

            case R.string.scrolltohead:
                effectKey = "CustomScrollToHeaderEffectKey";
                break;

            case R.string.scrolltoend:
                effectKey = "CustomScrollToEndEffectKey";
                break;

            case R.string.unactionable:
                effectKey = "CustomUnactionableEffectKey";
                break;

            default:
                effectKey = "CustomActionableEffectKey";
                break;
        }

      return effectKey;

    }
}
