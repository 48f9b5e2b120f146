/*
 * Dispatches taps on the main sound-settings list by the clicked row's command id. Toggle rows act
 * at once and rebuild the list. Ringtone and vibrate rows push a new list level after setting the
 * static ringtone type and SMS flag that the picker reads. Volume rows record the stream and its
 * current level in statics, then open the selector activity under ADJUST_VOLUME_CODE, so the
 * activity's result handler can confirm or restore. Most branches speak a prompt first. Ids
 * without a case do nothing.
 */
package com.elvator.settings;

import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ListPageConfig;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.support.app.ConfirmDialog;

final class RingAndVolumeSettings$5
    implements AdapterView.OnItemClickListener {

    final RingAndVolumeSettings outer;

    RingAndVolumeSettings$5(RingAndVolumeSettings outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
    	ListPageConfig pageConfig;
        // Built up front with the limit flag for the ring and notification volume branches; the
        // other branches ignore it.
        Intent intent = new Intent(outer, SelectorWidget.class);
        intent.putExtra("NextValueWithLimit", true);
        // Row ids come from mainRefresher, so the cases here must match the ids that loader adds.
        switch(((CmdItem)outer.mItemList.get(position)).cmdStrId)
        {
        case R.string.slientmode:
            // The toggle follows the stored slientMode flag, not the current ringer mode, so the
            // flag and the ringer mode are written together in both branches.
            if(!SpeechManager.getInstance().getBoolean("slientMode", false))
            {
                SpeechManager.getInstance().putBoolean("slientMode", true);
                // vibrate_in_silent defaults to 1, so a missing setting gives the vibrate ringer
                // mode; a stored 0 gives silent.
                int vibrateInSilent = 1;
                if(1 == Settings.System.getInt(outer.getContentResolver(), "vibrate_in_silent", 1))
                    vibrateInSilent = 1;
                else
                    vibrateInSilent = 0;
                outer.audioManager.setRingerMode(vibrateInSilent != 0 ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT);
                SpeechManager.getInstance().speak("\u5DF2\u5F00\u542F");
            } else
            {
                SpeechManager.getInstance().putBoolean("slientMode", false);
                outer.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                SpeechManager.getInstance().speak("\u5DF2\u5173\u95ED");
            }
            // On every model but one, the resulting ringer mode is also copied into the
            // currentAudioProfileId system setting.
            if(!"SPRD_NOAIN F2016_sp9830aef_5m_volte_cmcc".equals(AppUtils.getDeviceModel()))
                Settings.System.putInt(outer.getContentResolver(), "currentAudioProfileId", outer.audioManager.getRingerMode());
            // Rebuilding and notifying makes the row show the new state at once.
            outer.mainRefresher.doSomethingWithItemList();
            outer.mListAdapter.notifyDataSetChanged();
            break;
        case R.string.vibratemode:
            SpeechManager.getInstance().speak("\u8FDB\u5165");
            // The same vibrate loader fills both loader slots of the new level;
            // notifyNewLevelEnter then shows that sub-list.
            pageConfig = new ListPageConfig(null, outer.vibrateClickListener, outer.vibrateRefresher, outer.vibrateRefresher);
            pageConfig.setStrings(outer.getString(R.string.vibratemodeset_w), 
                    outer.getString(R.string.vibratemodeset_w) + SettingsHelpText.helpText);
            outer.notifyNewLevelEnter(outer, pageConfig);
            break;
        case R.string.phoneringtone:
        case R.string.phoneringtone_sim1:
        case R.string.phoneringtone_sim2:
            // silentMode here is the value mainRefresher last loaded, which ends up as the stored
            // slientMode flag.
            if(outer.silentMode)
                SpeechManager.getInstance().speakNow("\u5F53\u524D\u4E3A\u9759\u97F3\u6A21\u5F0F\uFF0C\u65E0\u6CD5\u8BBE\u7F6E\u624B\u673A\u94C3\u58F0");
            else
            {
                SpeechManager.getInstance().speak("\u8FDB\u5165");
                // ringtoneType is static and is read later by the ringtone loader, the picker
                // click handler and the file result, so it must be set before the new level is
                // entered.
                RingAndVolumeSettings.ringtoneType = RingtoneManager.TYPE_RINGTONE;
                // The second SIM uses type value 8, the same value mainRefresher passes to
                // getDefaultUri for that row's title.
                if(((CmdItem)outer.mItemList.get(position)).cmdStrId == R.string.phoneringtone_sim2)
                    RingAndVolumeSettings.ringtoneType = 8;
                pageConfig = new ListPageConfig(null, outer.ringtoneClickListener, outer.ringtoneRefresher, outer.ringtoneRefresher);
                pageConfig.setStrings(outer.getString(R.string.phoneringtonesel_w), outer.getString(R.string.phoneringtonesel_w) + SettingsHelpText.helpText);
                outer.notifyNewLevelEnter(outer, pageConfig);
            }
            break;
        case R.string.smsringtone:
            if(outer.silentMode)
            {
                SpeechManager.getInstance().speakNow("\u5F53\u524D\u4E3A\u9759\u97F3\u6A21\u5F0F\uFF0C\u65E0\u6CD5\u8BBE\u7F6E\u77ED\u4FE1\u94C3\u58F0");
            } else
            {
                SpeechManager.getInstance().speak("\u8FDB\u5165");
                RingAndVolumeSettings.ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
                // Marks the picker as SMS so the later setRingtone call gets true; stopAndGoBack
                // and onBackPressed reset it.
                RingAndVolumeSettings.smsRingtoneMode = true;
                pageConfig = new ListPageConfig(null, outer.ringtoneClickListener, outer.ringtoneRefresher, outer.ringtoneRefresher);
                pageConfig.setStrings(outer.getString(R.string.smsringtonesel_w), outer.getString(R.string.smsringtonesel_w) + SettingsHelpText.helpText);
                outer.notifyNewLevelEnter(outer, pageConfig);
            }
            break;
        case R.string.notificationringtone:
            if(outer.silentMode)
            {
                SpeechManager.getInstance().speakNow("\u5F53\u524D\u4E3A\u9759\u97F3\u6A21\u5F0F\uFF0C\u65E0\u6CD5\u8BBE\u7F6E\u901A\u77E5\u94C3\u58F0");
            } else
            {
                SpeechManager.getInstance().speak("\u8FDB\u5165");
                // Same type as the SMS case, but smsRingtoneMode is left as it is.
                RingAndVolumeSettings.ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
                pageConfig = new ListPageConfig(null, outer.ringtoneClickListener, outer.ringtoneRefresher, outer.ringtoneRefresher);
                pageConfig.setStrings(outer.getString(R.string.notificationringtonesel_w), 
                        outer.getString(R.string.notificationringtonesel_w) + SettingsHelpText.helpText);
                outer.notifyNewLevelEnter(outer, pageConfig);
            }
            break;
        case R.string.phone_volume:
            if(outer.silentMode)
            {
                SpeechManager.getInstance().speakNow("\u9759\u97F3\u6A21\u5F0F\uFF0C\u65E0\u6CD5\u8BBE\u7F6E\u94C3\u58F0\u97F3\u91CF");
            } else
            {
                SpeechManager.getInstance().speak("\u8FDB\u5165");
                // streamType and savedVolume are statics that onActivityResult uses to restore the
                // volume on cancel and to sync the notification stream.
                RingAndVolumeSettings.streamType = AudioManager.STREAM_RING;
                RingAndVolumeSettings.savedVolume = outer.audioManager.getStreamVolume(RingAndVolumeSettings.streamType);
                // The selector gets one counter ranging from 0 to the stream maximum, starting at
                // the current volume; for example, a maximum of 7 with volume 5 gives a range of
                // 0..7 starting at 5.
                intent.putExtra("SpecialForVoiceSize", true);
                intent.putExtra("Selectors", 1);
                intent.putExtra("StartValue1", 0);
                intent.putExtra("EndValue1", outer.audioManager.getStreamMaxVolume(RingAndVolumeSettings.streamType));
                intent.putExtra("CurrentValue1", RingAndVolumeSettings.savedVolume);
                intent.putExtra("CounterPrompt1", "\u8BF7\u8BBE\u7F6E\u94C3\u58F0\u97F3\u91CF\uFF0C\u5F53\u524D\u94C3\u58F0\u97F3\u91CF\u4E3A");
                intent.putExtra("SpecialForStreamType", RingAndVolumeSettings.streamType);
                outer.startActivityForResult(intent, RingAndVolumeSettings.ADJUST_VOLUME_CODE);
            }
            break;
        case R.string.media_volume:
            SpeechManager.getInstance().speak("\u8FDB\u5165");
            // Shares the helper that launch mode 4 also uses; that helper does no silent-mode
            // check.
            outer.startMediaVolumeSetting();
            break;
        case R.string.alarm_volume:
            SpeechManager.getInstance().speak("\u8FDB\u5165");
            // This case needs no silent-mode check.
            RingAndVolumeSettings.streamType = AudioManager.STREAM_ALARM;
            RingAndVolumeSettings.savedVolume = outer.audioManager.getStreamVolume(RingAndVolumeSettings.streamType);
            // A fresh intent with the same extras as the other volume branches.
            intent = new Intent(outer, SelectorWidget.class);
            intent.putExtra("NextValueWithLimit", true);
            intent.putExtra("SpecialForVoiceSize", true);
            intent.putExtra("Selectors", 1);
            intent.putExtra("StartValue1", 0);
            intent.putExtra("EndValue1", outer.audioManager.getStreamMaxVolume(RingAndVolumeSettings.streamType));
            intent.putExtra("CurrentValue1", RingAndVolumeSettings.savedVolume);
            intent.putExtra("CounterPrompt1", "\u8BF7\u8BBE\u7F6E\u95F9\u949F\u97F3\u91CF\uFF0C\u5F53\u524D\u95F9\u949F\u97F3\u91CF\u4E3A");
            intent.putExtra("SpecialForStreamType", RingAndVolumeSettings.streamType);
            outer.startActivityForResult(intent, RingAndVolumeSettings.ADJUST_VOLUME_CODE);
            break;
        case R.string.accessibility_volume:
            // Accessibility volume is adjusted by an activity in another package, addressed by
            // action and package; request code 30 makes onActivityResult rebuild the list whatever
            // the result.
            Intent accessibilityIntent = new Intent("com.elvator.phoneapp.action.adjustaccessibilityvolume");
            accessibilityIntent.setPackage("com.elvator.phoneapp");
            outer.startActivityForResult(accessibilityIntent, 30);
            break;
        case R.string.notification_volume:
            if(outer.silentMode)
            {
                SpeechManager.getInstance().speakNow("\u9759\u97F3\u6A21\u5F0F\uFF0C\u65E0\u6CD5\u8BBE\u7F6E\u901A\u77E5\u97F3\u91CF");
            } else
            {
                SpeechManager.getInstance().speak("\u8FDB\u5165");
                RingAndVolumeSettings.streamType = AudioManager.STREAM_NOTIFICATION;
                RingAndVolumeSettings.savedVolume = outer.audioManager.getStreamVolume(RingAndVolumeSettings.streamType);
                intent.putExtra("SpecialForVoiceSize", true);
                intent.putExtra("Selectors", 1);
                intent.putExtra("StartValue1", 0);
                intent.putExtra("EndValue1", outer.audioManager.getStreamMaxVolume(RingAndVolumeSettings.streamType));
                intent.putExtra("CurrentValue1", RingAndVolumeSettings.savedVolume);
                intent.putExtra("CounterPrompt1", "\u8BF7\u8BBE\u7F6E\u901A\u77E5\u97F3\u91CF\uFF0C\u5F53\u524D\u901A\u77E5\u97F3\u91CF\u4E3A");
                intent.putExtra("SpecialForStreamType", RingAndVolumeSettings.streamType);
                outer.startActivityForResult(intent, RingAndVolumeSettings.ADJUST_VOLUME_CODE);
            }
            break;
        case R.string.use_max_volume:
            // The property defaults to 13, and mainRefresher shows the row as on only above 13, so
            // 13 is the off state that asks for confirmation first.
            int maxVolumeDefaultValue = 13;
            final int maxVolume = RingAndVolumeSettings.getSystemPropertyInt("persist.custom.max_volume", maxVolumeDefaultValue);
            if(maxVolume == 13)
                ConfirmDialog.open(outer, 
                        "\u5F00\u542F\u97F3\u91CF\u589E\u5F3A\u6A21\u5F0F\u53EF\u4EE5\u8FDB\u4E00\u6B65\u8C03\u9AD8\u97F3\u91CF\u4F46\u4F1A\u5B58\u5728\u97F3\u8D28\u635F\u5931\uFF0C\u786E\u5B9A\u8981\u5F00\u542F\u5417\uFF1F", 
                        new RingAndVolumeSettings$5$1(this, maxVolume));
            else
            {
                // Integer.MAX_VALUE is not a real stream; it carries the max volume setting
                outer.audioManager.setStreamVolume(0x7fffffff, maxVolume, 0);
                // The list is rebuilt so the row label picks up the changed property.
                outer.mainRefresher.doSomethingWithItemList();
                outer.mListAdapter.notifyDataSetChanged();
                SpeechManager.getInstance().speakNow("\u5DF2\u5173\u95ED");
            }
            break;
        }
    }
}
