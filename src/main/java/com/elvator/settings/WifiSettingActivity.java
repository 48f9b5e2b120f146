/*
 * Presents a spoken, list-driven Wi-Fi settings screen: a top menu leads either to a Wi-Fi level
 * (on/off toggle plus an access point entry) or to the system wireless settings. Each click
 * listener pushes a new level through notifyNewLevelEnter with an ItemListLoader that fills
 * mItemList. A broadcast receiver, registered when the Wi-Fi level is first entered, keeps
 * wifiState, wifiStatusText and connectedSsid current and redraws whichever level is showing. Scan
 * results are turned into SignalItem rows by updateApList and stored in the SettingsRegistry
 * singleton, which the access point level reads. Connect and disconnect choices go through
 * confirmation dialogs whose results return to onActivityResult.
 */
package com.elvator.settings;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.speech.ISpeakService;
import com.elvator.speech.RemoteSpeakServiceStub;
import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.DialogActivity;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeakStringProvider;
import com.elvator.common.SpeechManager;
import com.elvator.support.app.InputDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The current level is identified by comparing getCurrentLevelListener() against this class's
 * listener fields, so each level must keep its own listener instance.
 */
public class WifiSettingActivity extends ListTouchFormActivity {
	/**
	 * Entry order here is the order of the top menu rows; the click handler switches on each row's
	 * cmdStrId, not its position.
	 */
	private int[] menuStrIds = {R.string.wifisetting, R.string.threegsetting};
	WifiManager wifiManager;

	/**
	 * Static, so the reference is shared by all instances and is still set after the activity that
	 * bound it has gone.
	 */
	public static ISpeakService speakService = null; 
	
	/**
	 * Both callbacks pass the current reference, null on disconnect, to SpeechManager, so speech
	 * uses whatever service is bound at that moment.
	 */
	ServiceConnection speakServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			speakService = RemoteSpeakServiceStub.asInterface(service);
			SpeechManager.getInstance().setSpeakService(speakService, AppUtils.LOCAL_SPEECH_ENGINE, speakServiceConnection);
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			speakService = null;
			SpeechManager.getInstance().setSpeakService(speakService, AppUtils.LOCAL_SPEECH_ENGINE, speakServiceConnection);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The speech service is bound only when both package checks pass; otherwise speakService
		// stays null and onDestroy skips unbinding.
		if(AppUtils.checkPackage(this, getPackageName()) && AppUtils.checkPackage(this, "com.elvator.phoneapp"))
			bindService(new Intent("com.elvator.phoneapp.SpeakServiceForApp"), speakServiceConnection, BIND_AUTO_CREATE);
		// The top level passes null loaders, so its rows come from menuStrIds alone.
		ListPageConfig mainPage = new ListPageConfig(menuStrIds, mainMenuListener, null, null);
		mainPage.setStrings(getString(R.string.connectionsetting_w), getString(R.string.connectionsetting_w) + SettingsHelpText.helpText);
		notifyNewLevelEnter(this, mainPage);
	}

	boolean receiverRegistered = false;
	AdapterView.OnItemClickListener mainMenuListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			CmdItem item = (CmdItem) mItemList.get(position);
			switch(item.cmdStrId) {
			case R.string.wifisetting:
				com.b.a.b.onEvent(WifiSettingActivity.this, "Setting_39");
				SpeechManager.getInstance().speakNow("进入");
				// wifiManager is assigned only here, so the Wi-Fi level, its toggle, the receiver
				// and updateApList all rely on this branch having run first.
				wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
				try {
					wifiIntentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
					wifiIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
					wifiIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
					wifiIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
					// The flag stops a second registration when the user re-enters this level;
					// onDestroy clears it after unregistering.
					if(!receiverRegistered)
						mContext.registerReceiver(wifiStateReceiver, wifiIntentFilter);
					receiverRegistered = true;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				// The same loader serves as both arguments, so the level is built and rebuilt from
				// the same two rows.
				ListPageConfig wifiPage = new ListPageConfig(null, wifiOnOffClickListener, wifiOnOffLevel, wifiOnOffLevel);
				wifiPage.setStrings(getString(R.string.wifisetting_w), getString(R.string.wifisetting_w) + SettingsHelpText.helpText);
				notifyNewLevelEnter(WifiSettingActivity.this, wifiPage);
				break;
			case R.string.threegsetting:
				com.b.a.b.onEvent(WifiSettingActivity.this, "Setting_40");
				// When accessibility is unsupported the handler speaks a notice and returns
				// without opening system settings.
				if (AppUtils.isAccessibilityUnsupported()) {
					SpeechManager.getInstance().speak("抱歉，此功能依赖于系统的辅助功能，由于您的手机不支持辅助功能，所以没法使用");
					return;
				}
				try{
					// Request code 18 is not matched in onActivityResult and is only passed on to
					// the superclass there.
					startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 18);
				}catch(Exception e){
					SpeechManager.getInstance().speak("抱歉，无法进入网络配置界面");
				}
				break;
			default:
				break;
			}
		}
	};

	
	
	/**
	 * Stays null until the receiver reports a state; the loader and speak provider then show an
	 * empty suffix.
	 */
	String wifiStatusText = null;
	ItemListLoader wifiOnOffLevel = new ItemListLoader(){
		@Override
		public void doSomethingWithItemList() {
			mItemList.clear();
			CmdItem onOffItem = new CmdItem(R.string.wifionoff, "无线网络", wifiStatusText==null?"":wifiStatusText);
			// Reads wifiStatusText when speech is requested rather than when the row is built, so
			// the spoken text follows later broadcasts even before the list is rebuilt.
			onOffItem.iInstantUpdate = new SpeakStringProvider(){
				@Override
				public String getInstantSpeakString() {
					return "无线网络" + (wifiStatusText==null?"":wifiStatusText);
				}
			};
			mItemList.add(onOffItem);
			mItemList.add(new CmdItem(R.string.wifiaplist, getString(R.string.wifiaplist)));
		}
	};
	AdapterView.OnItemClickListener wifiOnOffClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			CmdItem item = (CmdItem) mItemList.get(position);
			switch(item.cmdStrId) {
			case R.string.wifionoff:
				if(isAirplaneModeOn(mContext)){
					SpeechManager.getInstance().speakNow("飞行模式下不能设置无线网络");
					return;
				}
				// The state is read fresh before deciding; only DISABLED and ENABLED trigger a
				// change, while transitional states just speak a wait prompt.
				wifiState = wifiManager.getWifiState();
				if(wifiState == WifiManager.WIFI_STATE_ENABLING)
					SpeechManager.getInstance().speakNow("无线网络正在打开，请稍后");
				else if(wifiState == WifiManager.WIFI_STATE_DISABLING)
					SpeechManager.getInstance().speakNow("无线网络正在关闭，请稍后");
				else if(wifiState == WifiManager.WIFI_STATE_DISABLED) {
					wifiManager.setWifiEnabled(true);
					SpeechManager.getInstance().speakNow("无线网络正在打开，请稍后");
				}
				else if(wifiState == WifiManager.WIFI_STATE_ENABLED) {
					wifiManager.setWifiEnabled(false);
					SpeechManager.getInstance().speakNow("无线网络正在关闭，请稍后");
				}
				else
					SpeechManager.getInstance().speakNow("无线网络连接错误");
				break;
			case R.string.wifiaplist:
				SpeechManager.getInstance().speakNow("进入");
				// Location is required unless AppUtils opts out; checkLocationEnabled may open the
				// location settings screen as a side effect.
				if(!AppUtils.skipLocationCheck() && !checkLocationEnabled())
					SpeechManager.getInstance().speakNow("访问无线接入点必须打开定位服务，请打开定位服务！");
				else
					if(wifiState == WifiManager.WIFI_STATE_ENABLED) {
						// updateApList returns false only when no local speech engine is set, so
						// an empty scan still enters the level with no rows.
						if(updateApList()){
							ListPageConfig apPage = new ListPageConfig(null, apListClickListener, apListLevel, apListLevel);
							apPage.setStrings(getString(R.string.wifiaplist_w), getString(R.string.wifiaplist_w) + SettingsHelpText.helpText);
							notifyNewLevelEnter(WifiSettingActivity.this, apPage);
							// When polling is wanted, refreshRunnable retries each second until
							// the scan list is non-empty.
							if(AppUtils.shouldPollScanResults())
								handler.postDelayed(refreshRunnable, 1000);
						}
						else
							SpeechManager.getInstance().speakNow("没有扫描到连接点");
					}
					else
						if(isAirplaneModeOn(mContext))
							SpeechManager.getInstance().speakNow("飞行模式下没有无线接入点");
						else
							SpeechManager.getInstance().speakNow("无线网络未打开或开启失败");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Copies the registry list into mItemList; a null registry list leaves the level empty.
	 */
	ItemListLoader apListLevel = new ItemListLoader(){
		@Override
		public void doSomethingWithItemList() {
			mItemList.clear();
			ArrayList<SignalItem> items = SettingsRegistry.getInstance().items;
			if(items != null) {
				mItemList.addAll(items);
			}
		}
	};
	/**
	 * Clicking the connected network asks to disconnect (code 8), a security type of 0 asks to
	 * connect with no password (code 7), and any other type prompts for a password and connects
	 * directly.
	 */
	AdapterView.OnItemClickListener apListClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			SignalItem item = (SignalItem)mItemList.get(position);
			// selectedSsid and securityType are kept in fields because the dialog results arrive
			// later in onActivityResult.
			selectedSsid = item.strName;
			securityType = SettingsUtils.getSecurityType(item.strOperator);
			if(connectedSsid != null && connectedSsid.equals(selectedSsid)){
				Intent disintent = new Intent(getApplication(), DialogActivity.class);
				disintent.putExtra("PromptString", "确定要断开"+selectedSsid+"连接吗?");
				startActivityForResult(disintent, 8);
			}else if(securityType == 0){
				Intent openintent = new Intent(getApplication(), DialogActivity.class);
				openintent.putExtra("PromptString", "确定要连接"+selectedSsid+"网络吗?");
				startActivityForResult(openintent, 7);
			}else{
				InputDialog.openInput(WifiSettingActivity.this, "请输入无线接入点密码", null, null,
						InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, InputDialog.DefaultValidator, new InputDialog.IInputHandler() {
							@Override
							public void onInput(String result) {
								SettingsUtils.connectWifi(WifiSettingActivity.this,
										selectedSsid, result, securityType);
							}
						});
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode == 8){
			// Both confirmed paths then return to the previous level.
			if(resultCode == RESULT_OK){
				SettingsUtils.disconnectWifi(mContext);
				notifyBackToPreviousLevel(this);
			}else
				SpeechManager.getInstance().speakNow("取消设置");
		}else if(requestCode == 7){
			if(resultCode == RESULT_OK){
				SettingsUtils.connectWifi(mContext, selectedSsid, "", securityType);
				notifyBackToPreviousLevel(this);
			}else
				SpeechManager.getInstance().speakNow("取消连接");
		}
		// The superclass call runs for every request code, including handled ones.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	final Handler handler = new Handler();
	/**
	 * Removing pending copies first keeps at most one refresh queued; once the user leaves the
	 * access point level the runnable stops without reposting.
	 */
	final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			handler.removeCallbacks(this);
			if(getCurrentLevelListener() == apListClickListener){
				updateApList();
				ArrayList<SignalItem> items = SettingsRegistry.getInstance().items;
				if(items != null && !items.isEmpty()){
					// Rebuilds rows from the registry that updateApList just replaced, then
					// redraws.
					apListLevel.doSomethingWithItemList();
					mListAdapter.notifyDataSetChanged();
				}else
					handler.postDelayed(this, 1000);
			}
		}
	};

    @Override
	public void onBackPressed(){
        // Level 1 is the top menu, so only there does back leave the activity; deeper levels step
        // back one level.
        if(mCurrentLevel == 1)
            super.onBackPressed();
        else {
            SpeechManager.getInstance().speakNow("返回");
            notifyBackToPreviousLevel(this);
        }
    }
    
	/**
	 * Before Android N this always returns true; from N on it returns false only when both GPS and
	 * network providers are off, and then also tries to open the system location settings.
	 */
	final boolean checkLocationEnabled(){
		boolean bResult = true;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			LocationManager manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			boolean gpsProvider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean networkProvider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	        if (gpsProvider == false && networkProvider == false) {
	        	bResult = false;
				try {
	    			Intent intent = new Intent();
	    			intent.setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
	    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}				
	        }
		}
		return bResult;
	}

	@Override
	protected String getContextHelpString(){
		return SettingsHelpText.getHelpText(mListView.getHelpKey());
	}

	final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)){
				// A missing extra maps to WIFI_STATE_UNKNOWN, which falls into the default status
				// text.
				wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
				switch(wifiState){
				case WifiManager.WIFI_STATE_ENABLING:
					wifiStatusText = "正在打开...";
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					wifiStatusText = "已打开";
					// A scan is started on each enable so SCAN_RESULTS_AVAILABLE_ACTION later
					// refreshes the registry.
					wifiManager.startScan();
					break;
				case WifiManager.WIFI_STATE_DISABLING:
					wifiStatusText = "正在关闭...";
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					wifiStatusText = "已关闭";
					break;
				default:
					wifiStatusText = "出错";
					break;
				}
				// Only the visible level is spoken and redrawn; the other level picks up
				// wifiStatusText when it is next loaded.
				if(getCurrentLevelListener() == wifiOnOffClickListener){
					SpeechManager.getInstance().speak("无线网络"+wifiStatusText);
					wifiOnOffLevel.doSomethingWithItemList();
					mListAdapter.notifyDataSetChanged();
				}
				if(getCurrentLevelListener() == apListClickListener){
					if(updateApList()){
						SpeechManager.getInstance().speak("无线网络"+wifiStatusText);
						apListLevel.doSomethingWithItemList();
						mListAdapter.notifyDataSetChanged();
					}
				}
			}
			else if(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)){
				AppUtils.log("UtilBug", "Got SUPPLICANT_STATE_CHANGED_ACTION from settings");
				SupplicantState state = ((SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE));
				// Supplicant states are mapped to the same detailed states used by network
				// broadcasts, so both branches share one status table.
				NetworkInfo.DetailedState detailState = WifiInfo.getDetailedStateOf(state);
				if(detailState != null && wifiState == WifiManager.WIFI_STATE_ENABLED){
					WifiInfo info = wifiManager.getConnectionInfo();
					if(info != null){
						// getSSID returns the name in double quotes; stripping them lets it match
						// the unquoted ScanResult.SSID in updateApList.
						connectedSsid = info.getSSID() == null ? null : info.getSSID().replace("\"", "");
						String[] statusTexts = mContext.getResources().getStringArray(
								connectedSsid == null?R.array.wifi_status:R.array.wifi_status_with_ssid);
						int index = detailState.ordinal();
						// The state's ordinal indexes the array: with 10 entries and ordinal 4,
						// entry 4 is formatted with connectedSsid. An out-of-range index or an
						// empty entry sets the text to null, so nothing is spoken or redrawn.
						wifiStatusText = index < statusTexts.length && statusTexts[index].length()!=0?String.format(statusTexts[index], connectedSsid):null;
						if(getCurrentLevelListener() == wifiOnOffClickListener)
							if(wifiStatusText != null){
								SpeechManager.getInstance().speak("无线网络"+wifiStatusText);
								wifiOnOffLevel.doSomethingWithItemList();
								mListAdapter.notifyDataSetChanged();
							}
						if(getCurrentLevelListener() == apListClickListener){
							if(wifiStatusText != null){
								if(updateApList()){
									SpeechManager.getInstance().speak("无线网络"+wifiStatusText);
									apListLevel.doSomethingWithItemList();
									mListAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}
			else if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)){
				AppUtils.log("UtilBug", "Got NETWORK_STATE_CHANGED_ACTION from settings");
				NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				// The receiver reads the extra without a null check, so it expects every such
				// broadcast to carry network info.
				NetworkInfo.DetailedState detailState = networkInfo.getDetailedState();
				if(detailState != null && wifiState == WifiManager.WIFI_STATE_ENABLED){
					WifiInfo info = wifiManager.getConnectionInfo();
					if(info != null){
						connectedSsid = info.getSSID() == null ? null : info.getSSID().replace("\"", "");
						String[] statusTexts = mContext.getResources().getStringArray(
								connectedSsid == null?R.array.wifi_status:R.array.wifi_status_with_ssid);
						int index = detailState.ordinal();
						wifiStatusText = index < statusTexts.length && statusTexts[index].length()!=0?String.format(statusTexts[index], connectedSsid):null;
						if(getCurrentLevelListener() == wifiOnOffClickListener)
							if(wifiStatusText != null){
								SpeechManager.getInstance().speak("无线网络"+wifiStatusText);
								wifiOnOffLevel.doSomethingWithItemList();
								mListAdapter.notifyDataSetChanged();
							}
						if(getCurrentLevelListener() == apListClickListener){
							if(wifiStatusText != null){
								if(updateApList()){
									SpeechManager.getInstance().speak("无线网络"+wifiStatusText);
									apListLevel.doSomethingWithItemList();
									mListAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}
			else if(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)){
				// Only the registry is refreshed here; rows on screen change when a state
				// broadcast or refreshRunnable reloads the level.
				updateApList();
			}
		}
	};
	
	@Override
	protected void onDestroy(){
		// The binding is released only if the service connected; a bind that never connected
		// leaves speakService null and is not unbound here.
		if (speakService != null)
			unbindService(speakServiceConnection);
		if(receiverRegistered){
			mContext.unregisterReceiver(wifiStateReceiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}

	IntentFilter wifiIntentFilter;
	int wifiState,securityType;
	/**
	 * calculateSignalLevel with 4 levels gives 0 to 3, which index the signal labels;
	 * Integer.MAX_VALUE yields -1.
	 */
	static int getSignalLevel(int rssi){
		return rssi==Integer.MAX_VALUE ? -1 : WifiManager.calculateSignalLevel(rssi, 4);
	}
	/**
	 * Any nonzero airplane setting counts as on; a missing value defaults to 0, meaning off.
	 */
	static boolean isAirplaneModeOn(Context context){
		return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}
	String selectedSsid,connectedSsid;
	// Rebuilds the shared access point list from the latest scan results
	final boolean updateApList() {
		// With no local speech engine the registry is left unchanged and callers treat false as
		// "no list".
		if(AppUtils.LOCAL_SPEECH_ENGINE == null)
			return false;
		String securityLabels[] = mContext.getResources().getStringArray(R.array.wifi_security);
		String signalLabels[] = mContext.getResources().getStringArray(R.array.wifi_signal);
		List<ScanResult> results = wifiManager.getScanResults();
		ArrayList<SignalItem> list = new ArrayList<SignalItem>();
		if(results != null){
			// Results are sorted in place before filtering, so rows appear in the comparator's
			// order.
			Collections.sort(results, new SignalLevelComparator(this));
			for (ScanResult scanresult : results) {
				// Rows with a blank SSID or an [IBSS] capability tag are skipped.
				if(scanresult.SSID == null || scanresult.SSID.length() == 0
						|| scanresult.capabilities.contains("[IBSS]"))
					continue;
				// For the connected network the status text replaces the security label; with no
				// connected SSID every row shows its security label.
				if(connectedSsid != null && connectedSsid.length() > 0)
					list.add(new SignalItem(scanresult.SSID, connectedSsid.equals(scanresult.SSID)?wifiStatusText:securityLabels[SettingsUtils.getSecurityType(scanresult.capabilities)], signalLabels[getSignalLevel(scanresult.level)]));
				else
					list.add(new SignalItem(scanresult.SSID, securityLabels[SettingsUtils.getSecurityType(scanresult.capabilities)], signalLabels[getSignalLevel(scanresult.level)]));
			}
		}
		// The whole list is replaced, not merged, so rows for networks missing from this scan
		// disappear.
		SettingsRegistry.getInstance().items = list;
		return true;
	}
}
