/*
 * Builds the shareable device summary once IMEIs arrive and passes it to SettingsUtils.shareText.
 * The summary holds the model, the Android release, the app version and each non-empty IMEI, each
 * as a heading line followed by its value. The model comes from getPhoneModel, so building the
 * summary may start the name lookup too.
 */
package com.elvator.settings;

import android.os.Build;
import android.text.TextUtils;

import com.elvator.imei.ImeiCallback;

final class SystemSettingActivity$5$3 implements ImeiCallback {
	final SystemSettingActivity$5 owner;
	
	SystemSettingActivity$5$3(SystemSettingActivity$5 owner) {
		this.owner = owner;
	}

	@Override
	public final void onImeisReceived(String imei1, String imei2)
	{
		StringBuilder builder = new StringBuilder();
	    builder.append("手机型号:\n").append(owner.getPhoneModel());
	    builder.append("\n系统版本:\n").append(Build.VERSION.RELEASE);
	    builder.append("\n点明安卓版本号:\n").append(SettingsUtils.getVersionText(owner.mActivity));
	    if (!TextUtils.isEmpty(imei1)) {
	        builder.append("\n串号1:\n").append(imei1);
	    }
	    if (!TextUtils.isEmpty(imei2)) {
	        builder.append("\n串号2:\n").append(imei2);
	    }
	    SettingsUtils.shareText(owner.mActivity, builder.toString());
	}
}
