/*
 * Hosts the sound settings as a multi-level voice-prompted list: the main level is built by
 * mainRefresher and dispatched by mainClickListener, and sub-levels for ringtones and vibrate
 * modes are pushed with their own loaders and listeners. Volume changes go through the selector
 * activity and come back to onActivityResult. That method uses the static streamType and
 * savedVolume to confirm or restore the change. The LaunchMode extra chooses the full list (1) or
 * a direct media (4) or phone (5) volume adjustment, which finishes the activity afterwards.
 * Statics carry the chosen ringtone type and SMS flag between the click handler, the picker and
 * the file result.
 */
package com.elvator.settings;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AdapterView;

import java.lang.reflect.Method;

import com.elvator.speech.ISpeakService;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.common.AppUtils;

public class RingAndVolumeSettings extends ListTouchFormActivity
{
	/**
	 * Set by the main click handler before a ringtone level opens; read by the ringtone loader,
	 * the picker click handler and the file result.
	 */
	static int ringtoneType = RingtoneManager.TYPE_RINGTONE;
	
	public Ringtone ringerTone;
	AudioManager audioManager;
	int ringerMode;
	/**
	 * Written from the ringer mode by several methods and from the stored slientMode flag by
	 * mainRefresher, so its source depends on which ran last.
	 */
	public boolean silentMode;
	
	/**
	 * Static and set by the service connection; onDestroy unbinds only while it is non-null.
	 */
	public static ISpeakService serviceProxy = null;
	
	ServiceConnection serviceConnection = new RingAndVolumeSettings$1(this);
	
	/**
	 * True only after the SMS ringtone row is chosen; stopAndGoBack and onBackPressed reset it.
	 */
	static boolean smsRingtoneMode = false;
	
	public final String smsRingtoneUnset = "sms_key_ringtone_unset";
	
	final void stopAndGoBack()
	{
		// Negating a true value resets the flag to false.
		if(smsRingtoneMode)
			smsRingtoneMode = !smsRingtoneMode;
		
		// Stops any preview started by playRingtone before leaving the picker.
		if(ringerTone != null)
		{
			ringerTone.stop();
			ringerTone = null;
		}
		notifyBackToPreviousLevel(this);
	}
	
	/**
	 * Replaced on each ringtone load so its positions match the picker rows.
	 */
	RingtoneManager ringtoneManager;
    
	AdapterView.OnItemClickListener ringtoneClickListener = new RingAndVolumeSettings$2(this);
	
	ItemListLoader ringtoneRefresher = new RingAndVolumeSettings$3(this);
	
	int[] vibrateModeIds = new int[] { R.string.vibrate_always, R.string.vibrate_never, R.string.vibrate_only_silent, R.string.vibrate_unless };
	ItemListLoader vibrateRefresher = new RingAndVolumeSettings$4(this);
    
    AdapterView.OnItemClickListener vibrateClickListener = new RingAndVolumeSettings$7(this);
    
    int[] volumeIds = new int[] { R.string.phone_volume,R.string.media_volume,R.string.alarm_volume,R.string.notification_volume
    		,R.string.accessibility_volume};
    
	ItemListLoader mainRefresher = new RingAndVolumeSettings$6(this);
	
	private final static int MORE_RINGTONE_CODE = 26;
	
	/**
	 * Tells onActivityResult which stream to restore on cancel or to sync with the notification
	 * stream.
	 */
	static int streamType;
	static int savedVolume; //音量调节前的值，取消时恢复
	
	final static int ADJUST_VOLUME_CODE = 6;
	
	/**
	 * 1 shows the full list, 4 adjusts media volume and 5 adjusts phone volume; other values build
	 * no list and start nothing.
	 */
	private int launchMode = 1;
	/**
	 * Set by onNewIntent so a direct-adjust launch does not finish the activity after a newer
	 * request arrived.
	 */
	private boolean newIntentReceived = false;
	
	// Previews the ringtone at the given list position; nothing plays in silent mode
	static void playRingtone(RingAndVolumeSettings settings, int position) {
		// The previous preview is stopped and dropped before anything else, even in silent mode,
		// so choosing a row silences the old sound.
		if(settings.ringerTone != null)
		{
			settings.ringerTone.stop();
			settings.ringerTone = null;
		}
		if(!settings.silentMode)
		{
			settings.ringerTone = settings.ringtoneManager.getRingtone(position);
			if(settings.ringerTone != null)
				settings.ringerTone.play();
		}
	}
	
	/**
	 * Reads a system property through reflection on the hidden SystemProperties.getInt; any
	 * exception, such as a missing class or method, yields defaultValue.
	 */
	static int getSystemPropertyInt(String key, int defaultValue) {
	    int value = defaultValue;
	    try {
            Method method = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class);
            return (Integer)method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
	    return value;
	}
	
	private AdapterView.OnItemClickListener mainClickListener = new RingAndVolumeSettings$5(this);
	
	/**
	 * Does no silent-mode check; used by the media volume row and by launch mode 4.
	 */
	final void startMediaVolumeSetting() {
		streamType = AudioManager.STREAM_MUSIC; //媒体流
		savedVolume = audioManager.getStreamVolume(streamType);
		
		Intent intent = new Intent(RingAndVolumeSettings.this, SelectorWidget.class);
		intent.putExtra("NextValueWithLimit", true);
		intent.putExtra("SpecialForVoiceSize", true);
		intent.putExtra("Selectors", 1);//需要调整的数量
		intent.putExtra("StartValue1", 0);//开始
		intent.putExtra("EndValue1", audioManager.getStreamMaxVolume(streamType));//结束
		intent.putExtra("CurrentValue1", savedVolume);//当前值
		intent.putExtra("CounterPrompt1", "请设置媒体音量，当前媒体音量为");//计数器单位提示
		intent.putExtra("SpecialForStreamType", streamType);
		startActivityForResult(intent, ADJUST_VOLUME_CODE);
	}
	
	/**
	 * Counts only RINGER_MODE_SILENT as silent, so vibrate mode still allows adjustment; returns
	 * false when blocked so that launch mode 5 can finish.
	 */
	private boolean startPhoneVolumeSetting() {
		boolean result = false;
		ringerMode = audioManager.getRingerMode();
		silentMode = (ringerMode == AudioManager.RINGER_MODE_SILENT);
		if(silentMode)
		{
			SpeechManager.getInstance().speak("静音模式，无法设置铃声音量");
		}
		else
		{
			streamType = AudioManager.STREAM_RING; //铃声流
			savedVolume = audioManager.getStreamVolume(streamType);
			Intent intent = new Intent(this, SelectorWidget.class);
			intent.putExtra("NextValueWithLimit", true);
			intent.putExtra("SpecialForVoiceSize", true);
			intent.putExtra("Selectors", 1);//需要调整的数量
			intent.putExtra("StartValue1", 0);//开始
			intent.putExtra("EndValue1", audioManager.getStreamMaxVolume(streamType));//结束
			intent.putExtra("CurrentValue1", savedVolume);//当前值
			intent.putExtra("CounterPrompt1", "请设置铃声音量，当前铃声音量为");//计数器单位提示
			intent.putExtra("SpecialForStreamType", streamType);
			startActivityForResult(intent, ADJUST_VOLUME_CODE);
			
			result = true;
		}
		
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The ringtone is applied only when the selector returned OK with a file extra; otherwise
		// the picker level stays open.
		if (requestCode == MORE_RINGTONE_CODE ) {
			if(resultCode == RESULT_OK) {
				String uriPath = data.getStringExtra("file");
				if (uriPath != null) {
					AppUtils.setRingtoneFromFile(RingAndVolumeSettings.this, uriPath, ringtoneType, smsRingtoneMode);
					stopAndGoBack();
				}
			}
		} else if (requestCode == ADJUST_VOLUME_CODE) {
		    if(RESULT_OK == resultCode )
		    	SpeechManager.getInstance().speak("设置成功");
			else {
				// Cancelling puts back the volume recorded before the selector opened.
				audioManager.setStreamVolume(streamType, savedVolume, 0);
				SpeechManager.getInstance().speak("取消设置");
			}
		    
			// Android 5.0 及以上，铃声音量同步到通知音量
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && streamType == AudioManager.STREAM_RING) {
				// Runs after the restore, so the notification stream copies the final ring volume,
				// accepted or restored.
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamVolume(streamType), 0);
			}
			
			// Direct-adjust launches finish after one adjustment unless a new intent arrived; the
			// list mode refreshes only on OK.
			if(launchMode == 4 || launchMode == 5)
			{
				if(!newIntentReceived)
					finish();
			}
			else if(resultCode == RESULT_OK)
			{
	            mainRefresher.doSomethingWithItemList();
	            mListAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 30) {		    
	        // The accessibility volume activity's result is not checked; the list is rebuilt to
	        // show the current stream value.
	        mainRefresher.doSomethingWithItemList();
	        mListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
    public void onBackPressed()
    {
		if(ringerTone != null)
		{
			ringerTone.stop();
			ringerTone = null;
		}
		
		// At the top level the default back behaviour runs; deeper levels speak a prompt, clear
		// the SMS flag and pop one level.
		if(mCurrentLevel <= 1)
			super.onBackPressed();
		else
		{
			SpeechManager.getInstance().speak("返回");
			smsRingtoneMode = false;
			notifyBackToPreviousLevel(RingAndVolumeSettings.this);
		}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Binds the speech service only when the package com.elvator.phoneapp is installed.
		if(AppUtils.isAppInstalled(this, this.getPackageName())
				&& AppUtils.isAppInstalled(this, "com.elvator.phoneapp"))
			bindService(new Intent("com.elvator.phoneapp.SpeakServiceForApp"), 
				serviceConnection, BIND_AUTO_CREATE);
		
		// Set before either launch path, since the volume starters and mainRefresher read it.
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		launchMode = getIntent().getIntExtra("LaunchMode", 1);
		if(launchMode == 1)
		{
			ListPageConfig pageConfig = new ListPageConfig(null, mainClickListener, mainRefresher, mainRefresher);
			pageConfig.setStrings(getString(R.string.soundsetting_w), getString(R.string.soundsetting_w) + SettingsHelpText.helpText);
			notifyNewLevelEnter(this, pageConfig);
		}
		else
		{
			// Cleared for the direct volume modes, which show no list.
			ifPlayEnterStringOnResume = false;
			
			if(launchMode == 4)
				startMediaVolumeSetting();
			else if(launchMode == 5)
			{
				if(!startPhoneVolumeSetting())
					finish();
			}
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		com.b.a.b.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		com.b.a.b.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		// A null proxy means no connection is held, so unbinding is skipped.
		if(serviceProxy != null)
			unbindService(serviceConnection);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Marks the activity so onActivityResult does not finish it; launch mode 1 triggers
		// nothing further here.
		newIntentReceived = true;
		launchMode = intent.getIntExtra("LaunchMode", 1);
		if(launchMode != 1)
		{
			ifPlayEnterStringOnResume = false;
			
			if(launchMode == 4)
				startMediaVolumeSetting();
			else if(launchMode == 5)
			{
				if(!startPhoneVolumeSetting())
					finish();
			}
		}
	}
	
	/**
	 * Returns false for a null URI. It returns true before Honeycomb or for internal media URIs.
	 * Any other URI is valid only when its _data column is non-empty; an empty cursor or any query
	 * error yields false.
	 */
	public static boolean isValidRingtone(Context context, Uri uri) {
        if (uri == null)
            return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
        		&& !uri.toString().startsWith(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString())) {
        	
        	Cursor cursor = null;
        	try {
        		cursor = context.getContentResolver().query(uri, new String[] { "_data" }, 
        				null, null, null);
        		if(cursor != null && cursor.moveToFirst()) {
        			// A missing _data column throws, which the catch turns into false.
        			String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        			
        			return data != null && !"".equals(data);
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	} finally {
        		if(cursor != null)
        			cursor.close();
        	}
        	return false;
        }
        
        return true;
    }

}
