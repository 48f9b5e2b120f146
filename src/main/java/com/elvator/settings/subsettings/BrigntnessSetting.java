/*
 * Screen-brightness picker with ten levels plus a follow-system option. A click maps the chosen
 * string id to a level from 1 to 11 and writes it under "ScreenBrightnessValue" to both the system
 * settings and SpeechManager. It then applies the level, speaks a confirmation and finishes with
 * RESULT_OK. applyBrightness reapplies the saved level for another activity. While this screen is
 * open it binds an external speak service and shares it with SpeechManager through the static
 * speakService field.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.speech.ISpeakService;
import com.elvator.speech.RemoteSpeakServiceStub;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;

public class BrigntnessSetting extends ListTouchFormActivity {

	/**
	 * Static, so all instances share it. It is set on connect and reset to null on disconnect, and
	 * SpeechManager is given the new value each time.
	 */
	public static ISpeakService speakService = null;

	ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			speakService = RemoteSpeakServiceStub.asInterface(service);
			SpeechManager.getInstance().setSpeakService(speakService, AppUtils.appContext, connection);
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			BrigntnessSetting.speakService = null;
			SpeechManager.getInstance().setSpeakService(speakService, AppUtils.appContext, connection);
		}

	};

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			CmdItem cmditem = (CmdItem) mItemList.get(pos);
			// Stays 0 when the id matches no case.
			int BrigntnessValue = 0;
			switch (cmditem.cmdStrId) {
			case R.string.screen_brightness_1:
				BrigntnessValue = 1;
				break;
			case R.string.screen_brightness_2:
				BrigntnessValue = 2;
				break;
			case R.string.screen_brightness_3:
				BrigntnessValue = 3;
				break;
			case R.string.screen_brightness_4:
				BrigntnessValue = 4;
				break;
			case R.string.screen_brightness_5:
				BrigntnessValue = 5;
				break;
			case R.string.screen_brightness_6:
				BrigntnessValue = 6;
				break;
			case R.string.screen_brightness_7:
				BrigntnessValue = 7;
				break;
			case R.string.screen_brightness_8:
				BrigntnessValue = 8;
				break;
			case R.string.screen_brightness_9:
				BrigntnessValue = 9;
				break;
			case R.string.screen_brightness_10:
				BrigntnessValue = 10;
				break;
			case R.string.same_as_system_settings:
				BrigntnessValue = 11;
				break;
			default:
				break;
			}
			Settings.System.putInt(getContentResolver(), "ScreenBrightnessValue", BrigntnessValue);
			SpeechManager.getInstance().putInt("ScreenBrightnessValue", BrigntnessValue);
			// 修改screen_brightness属性
			if (BrigntnessValue != 11) AppUtils.setScreenBrightness(BrigntnessSetting.this, (BrigntnessValue - 1) * 25 + 30);
			// Any level other than 1, including 11, turns PowerModeEnabled off.
			if (BrigntnessValue != 1) SpeechManager.getInstance().putBoolean("PowerModeEnabled", false);
			SpeechManager.getInstance().speak("设置成功,返回");
			BrigntnessSetting.this.setResult(Activity.RESULT_OK);
			BrigntnessSetting.this.finish();
		}
	};

	static int[] brightnessLevels = new int[] {R.string.screen_brightness_1, R.string.screen_brightness_2,
			R.string.screen_brightness_3, R.string.screen_brightness_4, R.string.screen_brightness_5,
			R.string.screen_brightness_6, R.string.screen_brightness_7, R.string.screen_brightness_8,
			R.string.screen_brightness_9, R.string.screen_brightness_10, R.string.same_as_system_settings,};

	public static void applyBrightness(ListTouchFormActivity activity) {
		if (activity != null) {
			// Defaults to 11 when nothing is saved, which leaves the brightness unchanged; a null
			// activity is ignored.
			int value = SpeechManager.getInstance().getInt("ScreenBrightnessValue", 11);
			Settings.System.putInt(activity.getContentResolver(), "ScreenBrightnessValue", value);
			if (value != 11) AppUtils.setScreenBrightness(activity, (value - 1) * 25 + 30);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The speak service is bound only when the com.elvator.phoneapp package is installed.
		if (AppUtils.isPackageInstalled(this, this.getPackageName())
				&& AppUtils.isPackageInstalled(this, "com.elvator.phoneapp")) {
			Intent intent = new Intent("com.elvator.phoneapp.SpeakServiceForApp");
			bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
		// The ids in brightnessLevels become the list rows, and the click handler works from each
		// row's cmdStrId.
		ListPageConfig radio = new ListPageConfig(brightnessLevels, itemClickListener, null, null);
		radio.setStrings(mContext.getString(R.string.set_screen_brigntness_w), SettingsHelpText.helpText);
		this.notifyNewLevelEnter(BrigntnessSetting.this, radio);

	}

	@Override
	protected void onDestroy() {
		try {
			// Unbinding is attempted only while speakService is non-null, and any exception it
			// throws is swallowed.
			if (speakService != null) unbindService(connection);
		} catch (Exception e) {}

		super.onDestroy();
	}
}
