/*
 * Rebuilds the main sound-settings list in a fixed order. The rows are silent mode, vibrate mode,
 * the phone ringtone (two rows on dual-SIM), the SMS ringtone and the notification ringtone. Then
 * come the volume rows and, on some builds, the maximum-volume row. It caches ringerMode and
 * silentMode on the activity for the click handlers, repairs the stored SMS ringtone URI when it
 * is unset or invalid, and ends by reloading silentMode from the stored flag.
 */
package com.elvator.settings;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.SpeechManager;

final class RingAndVolumeSettings$6 implements ItemListLoader
{

    final RingAndVolumeSettings outer;

    RingAndVolumeSettings$6(RingAndVolumeSettings outer)
    {
        this.outer = outer;
    }

    @Override
    public final void doSomethingWithItemList()
    {
        outer.mItemList.clear();
        // Cached for the vibrate click handler, which derives silentMode from it.
        outer.ringerMode = outer.audioManager.getRingerMode();
        // Anything other than the normal ringer mode counts as silent here, vibrate mode included.
        outer.silentMode = outer.ringerMode != AudioManager.RINGER_MODE_NORMAL;
        int mVibrateWhenRinging = outer.audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
        String vibrateDesc = null;
        // vibrateDesc stays null for any setting value outside these three cases.
        switch(mVibrateWhenRinging)
        {
        case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
        {
        	vibrateDesc = "仅在静音模式下来电振动";
        	break;
        }
        case AudioManager.VIBRATE_SETTING_ON:
        {
        	// A missing vibrate_in_silent setting throws, is caught and leaves state at 0, giving
        	// the non-silent-only description.
        	int state = 0;
        	try {
        		state = android.provider.Settings.System.getInt(
        				outer.getContentResolver(), "vibrate_in_silent");
        	} catch(android.provider.Settings.SettingNotFoundException ex) {
        		ex.printStackTrace();
        	}
        	
        	if(state == 1)
        		vibrateDesc = "始终";
        	else
        		vibrateDesc = "仅在非静音模式下来电振动";
        	
        	break;
        }
        case AudioManager.VIBRATE_SETTING_OFF:
        {
        	vibrateDesc = "一律不";
        	break;
        }
        }
        
        outer.mItemList.add(new CmdItem(R.string.slientmode, outer.getString(R.string.slientmode), 
        		outer.silentMode ? "开启" : "关闭"));
        
        outer.mItemList.add(new CmdItem(R.string.vibratemode, outer.getString(R.string.vibratemode), 
        		vibrateDesc));
        
		String modelNumber = com.elvator.common.AppUtils.getDeviceModel();
		Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		Ringtone r;
		String currentRingTone = "";
		// On one device model prefix, if the default ringtone cannot be loaded, the custom URI
		// stored under phone_Ringtone is tried next, and a fixed text is shown when both fail.
		if (modelNumber.startsWith("GiONEE_GiONEE GN600_")) {
			String sRingTone = SpeechManager.getInstance().getString("phone_Ringtone", "");
			r = RingtoneManager.getRingtone(outer, ringtoneUri);
			if (r == null) { // 默认铃声不可用时，使用保存的自定义铃声
				r = RingtoneManager.getRingtone(outer, Uri.parse(sRingTone));
			}
			if(r == null) {
				currentRingTone = "铃声已被删除";
			} else {
				currentRingTone = r.getTitle(outer);
			}
		} else {
			// Other models use only the default ringtone URI; a null ringtone leaves the title
			// empty.
			r = RingtoneManager.getRingtone(outer, ringtoneUri);
			if (r == null) {
				r = RingtoneManager.getRingtone(outer, ringtoneUri);
			}
			if(r == null) {
				currentRingTone = "";
			} else {
				currentRingTone = r.getTitle(outer);
			}
		}
		// Single SIM gives one phone ringtone row; dual SIM gives per-SIM rows, and the second
		// SIM's title comes from type value 8.
		if (!com.elvator.common.AppUtils.isDualSim()) {
			outer.mItemList.add(new CmdItem(R.string.phoneringtone, outer.getString(R.string.phoneringtone), currentRingTone));
		} else {
			outer.mItemList.add(new CmdItem(R.string.phoneringtone_sim1, outer.getString(R.string.phoneringtone_sim1), currentRingTone));
			Uri ringtoneUriSim2 = RingtoneManager.getDefaultUri(8);
			Ringtone ringtoneSim2 = RingtoneManager.getRingtone(outer, ringtoneUriSim2);
			String ringTitleSim2 = "";
			if (ringtoneSim2 != null) {
				ringTitleSim2 = ringtoneSim2.getTitle(outer);
			}
			outer.mItemList.add(new CmdItem(R.string.phoneringtone_sim2, outer.getString(R.string.phoneringtone_sim2), ringTitleSim2));
		}
        
        Uri smsRingtoneDefaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// The stored SMS URI defaults to the system notification default URI.
		String smsRingtoneUri = SpeechManager.getInstance().getString("Sms_key_ringtone", smsRingtoneDefaultUri.toString());
		Ringtone smsRingtone = null;
		// An unset marker or an invalid URI overwrites the stored value with the default, so later
		// loads find a valid entry.
		if(!smsRingtoneUri.equals("sms_key_ringtone_unset") && RingAndVolumeSettings.isValidRingtone(outer.mContext, Uri.parse(smsRingtoneUri)))
			smsRingtone = RingtoneManager.getRingtone(outer, Uri.parse(smsRingtoneUri));
		else
		{
			SpeechManager.getInstance().putString("Sms_key_ringtone", smsRingtoneDefaultUri.toString());
			smsRingtone = RingtoneManager.getRingtone(outer, smsRingtoneDefaultUri);
		}
		
		outer.mItemList.add(new CmdItem(R.string.smsringtone, outer.getString(R.string.smsringtone), smsRingtone == null ? "" : smsRingtone.getTitle(outer)));

        Uri notificationRingtoneDefaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone notificationTone = RingtoneManager.getRingtone(outer, notificationRingtoneDefaultUri);
		if(notificationTone == null)
			notificationTone = RingtoneManager.getRingtone(outer, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		
		outer.mItemList.add(new CmdItem(R.string.notificationringtone, outer.getString(R.string.notificationringtone), notificationTone == null ? "" : notificationTone.getTitle(outer)));
        
        
        // This overrides the ringer-mode-based value from the top with the stored slientMode flag,
        // so the volume rows below and later click checks use the flag.
        outer.silentMode = SpeechManager.getInstance().getBoolean("slientMode", false);
        // Volume rows follow volumeIds order.
        for(int i = 0; i < outer.volumeIds.length; i++)
            switch(outer.volumeIds[i])
            {
            default:
                break;
                
            case R.string.media_volume:
                outer.mItemList.add(new CmdItem(outer.volumeIds[i], outer.getString(outer.volumeIds[i]), String.valueOf(outer.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))));
                break;
                
            case R.string.alarm_volume:
                outer.mItemList.add(new CmdItem(outer.volumeIds[i], outer.getString(outer.volumeIds[i]), String.valueOf(outer.audioManager.getStreamVolume(AudioManager.STREAM_ALARM))));
                break;

            case R.string.accessibility_volume:
                // The accessibility row appears only when that feature is enabled in the speech
                // manager.
                if(SpeechManager.getInstance().isEnabled("ENABLE_ACCESSIBILITY_VOLUME"))
                    outer.mItemList.add(new CmdItem(outer.volumeIds[i], outer.getString(outer.volumeIds[i]), String.valueOf(outer.audioManager.getStreamVolume(AudioManager.STREAM_ACCESSIBILITY))));
                break;
                
            case R.string.notification_volume:
                // From Lollipop on, the notification volume row is skipped; onActivityResult
                // copies the ring volume into the notification stream there instead.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    continue;
                if(outer.silentMode)
                    outer.mItemList.add(new CmdItem(outer.volumeIds[i], outer.getString(outer.volumeIds[i]) + ":\u9759\u97F3\u6A21\u5F0F"));
                else
                    outer.mItemList.add(new CmdItem(outer.volumeIds[i], outer.getString(outer.volumeIds[i]), String.valueOf(outer.audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION))));
                break;
                
            case R.string.phone_volume:
                // In silent mode the row shows its label with a suffix and no volume value.
                if(outer.silentMode)
                    outer.mItemList.add(new CmdItem(outer.volumeIds[i], outer.getString(outer.volumeIds[i]) + ":\u9759\u97F3\u6A21\u5F0F"));
                else
                    outer.mItemList.add(new CmdItem(outer.volumeIds[i], outer.getString(outer.volumeIds[i]), String.valueOf(outer.audioManager.getStreamVolume(AudioManager.STREAM_RING))));
                break;
            }

        // The maximum-volume row needs a custom ROM and a ro.sys.swversion above 11, so 12
        // qualifies; it reads as on only when persist.custom.max_volume exceeds 13.
        if(AppUtils.isCustomRom() && RingAndVolumeSettings.getSystemPropertyInt("ro.sys.swversion", 0) > 11)
            outer.mItemList.add(new CmdItem(R.string.use_max_volume, outer.getString(R.string.use_max_volume),
                    RingAndVolumeSettings.getSystemPropertyInt("persist.custom.max_volume", 13) > 13 ? "开启" : "关闭"));
    }
}
