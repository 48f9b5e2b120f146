/*
 * Static helpers for the settings screens. Dial-pad presets and switches are stored through
 * SpeechManager's key-value methods, and changes are confirmed by speech. Other helpers start the
 * call, share and TTS screens. Four Settings.System values are copied to and from SpeechManager
 * storage. Wi-Fi networks are configured, connected and disconnected through WifiManager. Crash
 * reports are posted over HTTP on a background thread. IMEIs are requested through a helper
 * service, with a scripted UI task run first when needed.
 */
package com.elvator.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elvator.common.AppUtils;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.imei.ImeiCallback;
import com.elvator.imei.ImeiHelper;
import com.elvator.support.Fusion;
import com.elvator.tools.tasks.GenericTaskItem;
import com.elvator.tools.tasks.IndependentTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class SettingsUtils 
{	
	/**
	 * Twelve keys for the twelve dial-pad buttons. Indexes 0 to 9 are the digits, 10 is star and
	 * 11 is hash. Any other index throws ArrayIndexOutOfBoundsException in the preset methods
	 * below.
	 */
	private static final String[] dialpadPresetKeys = {
		"dialpad_preset_0",
		"dialpad_preset_1",
		"dialpad_preset_2",
		"dialpad_preset_3",
		"dialpad_preset_4",
		"dialpad_preset_5",
		"dialpad_preset_6",
		"dialpad_preset_7",
		"dialpad_preset_8",
		"dialpad_preset_9",
		"dialpad_preset_*",
		"dialpad_preset_#"
	};
	
	/**
	 * Each preset is stored as two strings, the key plus "_name" and the key plus "_new_value". A
	 * missing entry reads as an empty string.
	 */
	public static String getPresetName(int index)
	{
		return SpeechManager.getInstance().getString(dialpadPresetKeys[index] + "_name", "");
	}
	
	public static String getPresetNewValue(int index)
	{
		return SpeechManager.getInstance().getString(dialpadPresetKeys[index] + "_new_value", "");
	}
	
	/**
	 * Writes empty strings and does not remove the entries, so hasPresetValue then reports false.
	 */
	public static void clearPreset(int index)
	{
		SpeechManager.getInstance().putString(dialpadPresetKeys[index] + "_name", "");
		SpeechManager.getInstance().putString(dialpadPresetKeys[index] + "_new_value", "");
	}
	
	/**
	 * Always returns true. Nothing here checks whether the writes succeeded.
	 */
	public static boolean savePreset(int index, String name, String newValue)
	{
		SpeechManager.getInstance().putString(dialpadPresetKeys[index] + "_name", name);
		SpeechManager.getInstance().putString(dialpadPresetKeys[index] + "_new_value", newValue);
		return true;
	}
	
	/**
	 * A preset counts as set only when its value string is non-empty. The name is not checked.
	 */
	public static boolean hasPresetValue(int index)
	{
		String pValue = getPresetNewValue(index);
		return (pValue != null) && (pValue.length() > 0);
	}
	
	/**
	 * The spoken confirmation is based on the old value: a true value becomes false and the screen
	 * announces it as turned off. The item list is rebuilt before the adapter is notified so the
	 * list shows the new state.
	 */
	public static void toggleSetting(String key, boolean defaultValue, ItemListLoader itemListLoader, ListTouchFormActivity activity)
	{
		boolean bValue = SpeechManager.getInstance().getBoolean(key, defaultValue);
		SpeechManager.getInstance().putBoolean(key, !bValue);
		if(bValue) 
		{
			SpeechManager.getInstance().speak("已关闭");
		}
		else 
		{
			SpeechManager.getInstance().speak("已开启");
		}
		
		itemListLoader.doSomethingWithItemList();
		activity.mListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The voice type goes into the extra "VoiceType" and the role into "LangType".
	 */
	public static void openTtsSettings(Activity activity, int ttsType, int ttsRole)
	{
		SpeechManager.getInstance().speak("进入");
    	Intent intent = new Intent(activity, TTSSettingActivity.class);
    	intent.putExtra("VoiceType", ttsType);
    	intent.putExtra("LangType", ttsRole);
		activity.startActivity(intent);
	}
	
	/**
	 * 优先通过电话包拨号，失败时使用系统拨号
	 */
	public static void callNumber(Activity activity, String phoneNum) 
	{
		// bOpt is true only when the package is installed and its call intent starts without
		// throwing. In every other case the standard ACTION_CALL intent with a tel: URI is used.
		// That fallback is not wrapped in a try, so its exceptions reach the caller.
		boolean bOpt;
		if(AppUtils.isPackageInstalled(activity, "com.elvator.phonepackage")) {
		    Intent intent = new Intent("com.elvator.phonepackage.makephonecall");
		    intent.setPackage("com.elvator.phonepackage");
		    intent.putExtra("PhoneNumber", phoneNum);
		    try {
			    activity.startActivity(intent);
			    bOpt = true;
			}catch(Exception e) {
				bOpt = false;
			}
		}
		else {
	    	bOpt = false;
	    }

		if (!bOpt){
		    Intent intent = new Intent(Intent.ACTION_CALL, Uri
			    .parse("tel:" + phoneNum));
		    activity.startActivity(intent);
		}
	}
	
	public static void shareText(Activity activity, String shareContent) 
	{
		 try
		 {
			 Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			 intent.putExtra(Intent.EXTRA_TEXT, shareContent);
			 intent.setType("text/plain");
			
			 // The system chooser lets the user pick the target app. If starting it throws, a
			 // spoken prompt is used.
			 activity.startActivity(Intent.createChooser(intent,"选择分享途径"));
		 }
		 catch(Exception e) 
		 {
			 SpeechManager.getInstance().prompt("没有分享途径！");
		 }
	}

	/** 
     * 转换为整型，无法解析时返回0
     */  
    public static int parseIntSafe(String str)  
    {  
        // Examples: "-7" gives -7, while "12a", "" and null all make Integer.parseInt throw
        // NumberFormatException and give 0.
        int retVal = 0;
        try {
        	retVal = Integer.parseInt(str);  
        }catch(NumberFormatException e) {
        }
        return retVal;  
    }
    
    /**
     * 获取双卡手机的IMEI号：通过反射读取两个卡槽的设备号。
     */
    public static DeviceIds getDeviceIds(Context context) {
    	final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei1 = tm.getDeviceId();
        String imei2 = null;
        String imsi2;
        try {
        	// Reflection calls the hidden getDeviceId(int) for slots 0 and 1. If either call
        	// throws, the method returns at once with the default id and whatever slot 0 gave.
        	Method method = TelephonyManager.class.getDeclaredMethod("getDeviceId", int.class);
    		imei2 = (String) method.invoke(tm, 0);
    		imsi2 = (String) method.invoke(tm, 1);
        }
        catch (Exception e) {
            return new DeviceIds(imei1, imei2);
        }
		// Case trace: if the default id and the slot 0 id are both present and differ, the pair is
		// (default, slot 0). If they are equal, the pair is (slot 0, slot 1). If the default id is
		// null, slot 0 replaces it and slot 1 is the second id.
		if (imei1 != null) {
			if (imei2 != null) {
				if (!imei1.equals(imei2)) {
					imsi2 = imei2;
				} else {
					imei1 = imei2;
				}
			}
		} else {
			imei1 = imei2;
		}
		return new DeviceIds(imei1, imsi2);
    }
    
    static String imei;
    static String macAddress;
    /**
     * Each call starts a new thread that builds a text report and posts it as a form. It returns
     * at once, and the caller never learns whether the post worked.
     */
    public static void reportCrash(final Exception e) 
    {
		imei = null;
		macAddress = null;
		
		Thread t = new Thread() {
			final Exception error = e;
			public final void run() 
			{
				try 
	    		{
		    		// The report starts with device info and the SDK level on one line. Then come
		    		// the optional IMEI and MAC lines, each followed by a line break, and then the
		    		// full stack trace.
		    		StringBuilder sb = new StringBuilder(); {
		    			sb.append(AppUtils.getDeviceInfo() + "," + Build.VERSION.SDK_INT); 
		    			sb.append(System.getProperty("line.separator")); 
		                if(imei !=null) {
		                	sb.append("IMEI:" + imei); 
		                }
		                sb.append(System.getProperty("line.separator")); 
		                
		                if(macAddress != null) {
		                	sb.append("MacAddress:" + macAddress); 
		                }
		                sb.append(System.getProperty("line.separator"));
		                
		                StringWriter writer = new StringWriter();
		                PrintWriter printWriter = new PrintWriter(writer);
		                error.printStackTrace(printWriter);
		                sb.append(writer.toString());
			    	}
			    	
		    		DefaultHttpClient client = new DefaultHttpClient(); 
		    		HttpPost request = new HttpPost(com.b.a.b.reportUrl); 
		    		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>(); 
		    		nameValuePairList.add(new BasicNameValuePair("package_name","com.elvator.settings.buy_or_upgrade")); 
		    		nameValuePairList.add(new BasicNameValuePair("package_version",com.b.a.b.packageVersion)); 
		    		nameValuePairList.add(new BasicNameValuePair("phone_model",com.b.a.b.phoneModel)); 
		    		nameValuePairList.add(new BasicNameValuePair("android_version",com.b.a.b.androidVersion)); 
		    		nameValuePairList.add(new BasicNameValuePair("stacktrace",sb.toString())); 
		    			
		    		// The fields are form-encoded as UTF-8. The response is not read, and any
		    		// exception in building or sending the report is ignored.
		    		request.setEntity(new UrlEncodedFormEntity(nameValuePairList, "UTF-8")); 
		    		client.execute(request); 
				} 
				catch(Exception e2) 
				{
				}
			}
		};
		t.start();
    }
    
    /**
     * Connecting and waiting for data each time out after 8000 ms, not the library default of no
     * timeout.
     */
    public static HttpClient createHttpClient() 
    {
    	BasicHttpParams params = new BasicHttpParams();
	
    	// Set the timeout in milliseconds until a connection is established.
    	// The default value is zero, that means the timeout is not used.
    	int timeoutConnection = 8000;
    	HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
    	// Set the default socket timeout (SO_TIMEOUT) 
    	// in milliseconds which is the timeout for waiting for data.
    	int timeoutSocket = 8000;
    	HttpConnectionParams.setSoTimeout(params, timeoutSocket);
	
    	return new DefaultHttpClient(params);
    }
    
	/**
	 * Copies four Settings.System integers into SpeechManager storage under the same key names.
	 * When a setting is absent, the defaults 0, or 1 for the speaker mode, are used.
	 * applySystemSettings writes the same four keys back.
	 */
	public static void backupSystemSettings(Context context)
	{
    	int oldTheme = Settings.System.getInt(context.getContentResolver(), "ListTouchFormSet", ListTouchFormActivity.LISTTOUCHFORMTHEME_1);
		SpeechManager.getInstance().putInt("ListTouchFormSet", oldTheme);
    	
		int bIncomingPrompt = Settings.System.getInt(context.getContentResolver(), "IncomingPromptAuto", 0);
		SpeechManager.getInstance().putInt("IncomingPromptAuto", bIncomingPrompt);
		
		int bSmsPrompt = Settings.System.getInt(context.getContentResolver(), "SmspromptEnabled", 0);
		SpeechManager.getInstance().putInt("SmspromptEnabled", bSmsPrompt);

		int bSpeakerMode = Settings.System.getInt(context.getContentResolver(), "SpeakerSwitchManually", 1);
		SpeechManager.getInstance().putInt("SpeakerSwitchManually", bSpeakerMode);
	}
	
	/**
	 * A null activity makes this a no-op. The theme change is announced only after all four values
	 * have been written.
	 */
	public static void applySystemSettings(ListTouchFormActivity activity)
	{
		if(activity != null) 
		{
		   int themeType = SpeechManager.getInstance().getInt("ListTouchFormSet", ListTouchFormActivity.LISTTOUCHFORMTHEME_1);
		   Settings.System.putInt(activity.getContentResolver(), "ListTouchFormSet", themeType);
		   
		   int bAutoRead = SpeechManager.getInstance().getInt("IncomingPromptAuto", 0);
		   Settings.System.putInt(activity.getContentResolver(), "IncomingPromptAuto", bAutoRead);
		   
		   int bSmsRead = SpeechManager.getInstance().getInt("SmspromptEnabled", 0);
		   Settings.System.putInt(activity.getContentResolver(), "SmspromptEnabled", bSmsRead);
		   
		   int bSpeakerMode = SpeechManager.getInstance().getInt("SpeakerSwitchManually", 1);
		   Settings.System.putInt(activity.getContentResolver(), "SpeakerSwitchManually", bSpeakerMode);
		   
		   activity.notifyThemeChange();
		}
	}
	
	public static String getVersionText(Context context)
	{
		  String version = SpeechManager.getInstance().getVersionName();
		  boolean bExperience = SystemSettingActivity.isEvaluationVersion(context);
		  // The version label gets one of two prefixes, chosen by isEvaluationVersion, then a
		  // space and the version name.
		  return (bExperience ? "公益版 " : "正式版 ") + version;
	}

	/**
	 * The order of checks matters for strings that hold several markers. WEP wins over PSK, and
	 * PSK wins over EAP. Examples: "[WPA2-PSK-CCMP][ESS]" gives 2, "[WPA2-EAP-CCMP]" gives 3, and
	 * "[ESS]" or null gives 0.
	 */
	public static int getSecurityType(String capabilities) {
		if (capabilities != null) {
			if (capabilities.contains("WEP")) {
				return 1;
			} else if (capabilities.contains("PSK")) {
				return 2;
			} else if (capabilities.contains("EAP")) {
				return 3;
			} else {
				return 0;
			}
		}
		return 0;
	}

	public static boolean connectWifi(Context context, String SSID, String Password, int iSecurityType)
	{	
		// The current connection is dropped first so that the new network can be joined.
		disconnectWifi(context);

		SpeechManager.getInstance().speak("正在连接" + SSID + "请稍后");

		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		WifiConfiguration mWifiConfiguration = new WifiConfiguration();
		mWifiConfiguration.allowedAuthAlgorithms.clear();
		mWifiConfiguration.allowedGroupCiphers.clear();
		mWifiConfiguration.allowedKeyManagement.clear();
		mWifiConfiguration.allowedPairwiseCiphers.clear();
		mWifiConfiguration.allowedProtocols.clear();

		AppUtils.log("wificonnect", "WifiSecurity :"+iSecurityType);
		
		// WifiConfiguration needs an SSID in double quotes to read it as text.
		mWifiConfiguration.SSID = "\"" + SSID + "\"";

		if (iSecurityType == 0) {
			mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (iSecurityType == 1) {
			// A WEP key of 10, 26 or 58 hex digits is passed unquoted as a hex key; anything
			// else is quoted as an ASCII key.
			if (Password.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}")) {
				mWifiConfiguration.wepKeys[0] = Password; // 密码为16进制字符串时
			} else {
				mWifiConfiguration.wepKeys[0] = "\"" + Password + "\""; // 否则，密码为明码
			}

			mWifiConfiguration.hiddenSSID = true;
			mWifiConfiguration.status = WifiConfiguration.Status.DISABLED;
			mWifiConfiguration.priority = 40;
		
			mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			mWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			mWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			mWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			mWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			mWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			mWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
		} else if (iSecurityType == 2) { 
			// A 64-digit hex string is passed as a raw PSK. Anything else, such as
			// "mypassword123", is quoted and treated as a passphrase.
			if (Password.matches("[0-9A-Fa-f]{64}")) {
				mWifiConfiguration.preSharedKey = Password; // 密码为16进制字符串时	
			} else {
				mWifiConfiguration.preSharedKey = "\"" + Password + "\""; // 否则，密码为明码
			}

			mWifiConfiguration.hiddenSSID = true;
			mWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			mWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			mWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			mWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			mWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			
			mWifiConfiguration.status = WifiConfiguration.Status.ENABLED;
		}
		
		// addNetwork returns -1 on failure, and enableNetwork then returns false, so a rejected
		// configuration follows the spoken failure path.
		int networkId = mWifiManager.addNetwork(mWifiConfiguration);

		// With false, other saved networks stay enabled. The config is saved and a reconnect
		// requested only when enabling succeeds.
		boolean bRet = mWifiManager.enableNetwork(networkId, false);
		
		if(bRet) {
			mWifiManager.saveConfiguration();
			mWifiManager.reconnect();
		}
		else
		{
			SpeechManager.getInstance().speak("无线网连接失败，密码错误或身份验证失败");
		}
		AppUtils.log("wificonnect", " bRet:"+bRet);

		return bRet;
	}
	
	/**
	 * Acts only when getConnectionInfo returns an object. It then disables that network id and
	 * disconnects, and speaks success whatever disconnect returned.
	 */
	public static void disconnectWifi(Context context) 
	{
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
		if (mWifiInfo != null) {
			SpeechManager.getInstance().speak("正在断开网络请稍后");
			
			// 禁用一个配置好的网络  
			mWifiManager.disableNetwork(mWifiInfo.getNetworkId());
			boolean rst = mWifiManager.disconnect();
			AppUtils.log("wificonnect", "disconnect:" + rst);
			SpeechManager.getInstance().speak("网络断开成功");
		}
	}

	  /**
	   * Returns true when AppUtils reports a network. Otherwise it speaks a message that starts
	   * with appName and returns false.
	   */
	  public static boolean checkNetworkAvailable(Context context, String appName) {  
	        boolean bAvailable = true;  
	        if (!AppUtils.isNetworkAvailable(context)){  
	            SpeechManager.getInstance()
	                    .speak(appName
	                            + "目前没有可用的网络连接，请在设置中打开无线或移动数据网络联接再试!");  
	            bAvailable = false;  
	        }
	        return bAvailable;  
	    } 

    /**
     * Runs in two stages. On Android 10 and later, when ImeiHelper does not know the device, the
     * service for the getimei action must be installed, and the app must be the default SMS app.
     * If it is not and the context is an Activity, a scripted task tries to make it so, and the
     * method stops unless it now is. Then getImeis is called. If it could not queue the request,
     * an Activity context runs a launch task and retries once.
     */
    public static void requestImeis(Context context, ImeiCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !ImeiHelper.isKnownDevice()) {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent("com.elvator.phonepackage.action.getimei");
            List<ResolveInfo> list = pm.queryIntentServices(intent, PackageManager.GET_INTENT_FILTERS);
            if (Fusion.isEmpty(list)) {
                SpeechManager.getInstance().speak("请安装最新版点明通讯后再试！");
                return;
            }
                
            if (!ImeiHelper.getInstance().isDefaultSmsApp(context) &&
                    context instanceof Activity) {
                List<GenericTaskItem> tasks = new ArrayList<GenericTaskItem>();
                // The script opens the system dialog for the default SMS app, taps the app's entry
                // and then the confirm button, and goes back. It then opens the app's main screen,
                // waits 1000 ms and goes back again.
                tasks.add(GenericTaskItem.launchActivity("android.provider.Telephony.ACTION_CHANGE_DEFAULT"));
                // The node matcher is a JSON string that matches a view by class name and text.
                tasks.add(GenericTaskItem.clickNode("{\"childCount\":0,\"className\":\"android.widget.TextView\",\"index\":-1,\"matcheWithEquals\":false,\"msTimeout\":0,\"needTryScroll\":false,\"text\":\"点明通讯\"}", -1));
                tasks.add(GenericTaskItem
                        .clickNode("{\"childCount\":0,\"className\":\"android.widget.Button\",\"index\":-1,\"matcheWithEquals\":false,\"msTimeout\":0,\"needTryScroll\":false,\"text\":\"确定\"}"));
                tasks.add(GenericTaskItem.back());
                GenericTaskItem launchItem = GenericTaskItem
                        .launchActivity("com.elvator.phonepackage.DMTXMainActivity", "com.elvator.phonepackage",
                                Intent.ACTION_MAIN);
                launchItem.setDelayAfterRun(1000);
                tasks.add(launchItem);
                tasks.add(GenericTaskItem.back());
                
                IndependentTask task = new IndependentTask();
                task.setDesc("设置点明通讯");
                task.setActivity((Activity)context);
                task.setTaskItems(tasks);
                task.execute(SpeechManager.getInstance());
                
                // Checked again after the task, because the user or the script may not have
                // changed the default.
                if (!ImeiHelper.getInstance().isDefaultSmsApp(context)) {
                    SpeechManager.getInstance().speak("请选中点明通讯为默认短信应用后再试！");
                    return;
                }
            }
        }
        
        boolean queued = ImeiHelper.getInstance().getImeis(context, callback);
        if (!queued) {
            if (context instanceof Activity) {
                List<GenericTaskItem> tasks = new ArrayList<GenericTaskItem>();
                GenericTaskItem launchItem = GenericTaskItem
                        .launchActivity("com.elvator.phonepackage.DMTXMainActivity", "com.elvator.phonepackage",
                                Intent.ACTION_MAIN);
                launchItem.setDelayAfterRun(1000);
                tasks.add(launchItem);
                tasks.add(GenericTaskItem.back());
                
                IndependentTask task = new IndependentTask();
                task.setDesc("设置点明通讯");
                task.setActivity((Activity)context);
                task.setTaskItems(tasks);
                // The IMEI request is retried only when execute reports that the task ran.
                boolean run = task.execute(SpeechManager.getInstance());
                if (run) {
                    ImeiHelper.getInstance().getImeis(context, callback);
                } else {
                    SpeechManager.getInstance().speak("请返回后重新获取！");
                }
            } else {
                SpeechManager.getInstance().speak("请手动打开点明通讯后再试！");
            }
        }
    }
}
