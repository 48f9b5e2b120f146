/*
 * Applies the vibrate mode chosen in the sub-list. Each of the four choices maps to a ringer
 * vibrate setting plus a vibrate_in_silent value, and the ringer mode is adjusted when the phone
 * is silent. It then speaks the choice and returns to the previous level.
 */
package com.elvator.settings;

import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;

final class RingAndVolumeSettings$7 implements AdapterView.OnItemClickListener {

    final RingAndVolumeSettings outer;

    RingAndVolumeSettings$7(RingAndVolumeSettings outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        int cmdStrId = ((CmdItem)outer.mItemList.get(position)).cmdStrId;
        switch(cmdStrId)
        {
        case R.string.vibrate_always:
        case R.string.vibrate_never:
        case R.string.vibrate_only_silent:
        case R.string.vibrate_unless:
        	// Uses the ringer mode cached by mainRefresher; any mode other than normal counts as
        	// silent.
        	outer.silentMode = outer.ringerMode != AudioManager.RINGER_MODE_NORMAL;
        	int state;
        	boolean vibrateInSilent;
        	
        	// unless gives ON without silent vibration, never gives OFF, only_silent gives
        	// ONLY_SILENT with silent vibration, and the remaining case (always) gives ON with
        	// silent vibration.
        	if(cmdStrId == R.string.vibrate_unless)
        	{
        		state = AudioManager.VIBRATE_SETTING_ON;
        		vibrateInSilent = false;
        	}
			else if(cmdStrId == R.string.vibrate_never) 
			{
	            state = AudioManager.VIBRATE_SETTING_OFF;
	            vibrateInSilent = false;
			}
			else if(cmdStrId == R.string.vibrate_only_silent)
			{
	            state = AudioManager.VIBRATE_SETTING_ONLY_SILENT;
	            vibrateInSilent = true;
			}
			else
			{
	            state = AudioManager.VIBRATE_SETTING_ON;
	            vibrateInSilent = true;
			}
        	
			Settings.System.putInt(outer.getContentResolver(), "vibrate_in_silent",
		    		vibrateInSilent ? 1 : 0);
			
			// Only a silent phone is switched between vibrate and silent ringer modes to match; a
			// normal ringer mode is left unchanged.
			if(outer.silentMode)
				outer.audioManager.setRingerMode(vibrateInSilent ? 
		    		AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
			
			outer.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, state);
			
			switch(cmdStrId)
			{
			case R.string.vibrate_always:
				SpeechManager.getInstance().speakNow("始终振动");
				break;
			case R.string.vibrate_never:
				SpeechManager.getInstance().speakNow("一律不振动");
				break;
			case R.string.vibrate_only_silent:
				SpeechManager.getInstance().speakNow("仅在静音模式下来电振动");
				break;
			case R.string.vibrate_unless:
				SpeechManager.getInstance().speakNow("仅在非静音模式下来电振动");
				break;
			}
			break;
        }
        
        // Every click returns one level, including ids outside the four handled ones.
        outer.notifyBackToPreviousLevel(outer);
    }
}
