/*
 * Entry point for the OCR settings screens; it holds the list activity that the child fragments
 * navigate with, plus a shared id-to-name lookup.
 */
package com.elvator.settings.subsettings;

import com.elvator.support.ui.CommonListActivity;

public final class OcrSettingsPage {
	/**
	 * Maps engine ids 1 to 6 to display names; any other id, including 0, gives null.
	 */
	public static String getEngineName(int engine) {
		String engineName = null;
		
		if(engine == 2) {
			engineName = "百度普通文字识别";
		}
		else if(engine == 3) {
			engineName = "百度高精度文字识别";
		}
		else if(engine == 1) {
			engineName = "腾讯云文字识别";
		}
		else if(engine == 4) {
			engineName = "百度网络图片文字识别";
		}
		else if(engine == 6) {
			engineName = "百度引擎";
		}
		else if(engine == 5) {
			engineName = "腾讯云引擎";
		}
		
		return engineName;
	}
	
	final CommonListActivity activity;
	
	// request code used when the login screen is opened
	private final int requestCode = 4232332;

	public OcrSettingsPage(CommonListActivity activity) {
		this.activity = activity;
	}

	public final void showSettings() {
		activity.enter(new OcrSettingsFragment(this, activity));
	}
}
