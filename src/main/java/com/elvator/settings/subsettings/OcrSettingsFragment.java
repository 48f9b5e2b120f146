/*
 * Main OCR settings list, rebuilt from stored values whenever something changes. Its rows show the
 * main and image engine names, the result display mode, the clipboard option and the signed-in
 * nickname. Boolean options flip through toggleSetting, which saves, speaks and redraws. The image
 * engine row swaps between ids 5 and 6 and may detour through the login screen, keeping its
 * pending choice in selectedEngine until onActivityResult sees request code 4232332.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.OcrLoginActivity;
import com.elvator.settings.R;
import com.elvator.settings.bean.User;
import com.elvator.support.Fusion;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class OcrSettingsFragment extends CommonListFragment {
	/**
	 * Image engine id waiting for login to finish; 0 means none is pending.
	 */
	private int selectedEngine;
	OcrSettingsFragment(OcrSettingsPage owner, CommonListActivity activity) {
		super(activity);
		
		this.owner = owner;
	}
	
	/**
	 * These keys are shared with AutoOcrConfirmListener and toggleSetting; changing a string means
	 * values saved under the old one are no longer found.
	 */
	static final String AUTO_OCR_FUNCTUIN_KEY = "auto_ocr_functuin_key",
			OCR_RESULT_DISPLAY_KEY = "ocrresult_display_key",
			OCR_RESULT_TO_CLIPBOARD_KEY = "ocrresult_to_clipboard_key";
	
	/**
	 * Rebuilds the rows in place and redraws, so the shown values match what is stored.
	 */
	private void refreshList() {
		List<ListItem> itemList = getListModel();
		itemList.clear();
		fillListView(itemList);
		refreshModel();
	}
	
	@Override
	public void fillListView(List<ListItem> itemList) {
		// When nothing is stored, the main engine shows as 1 and the image engine as 5.
		int engine = SpeechManager.getInstance().getInt("ocr_engine_key", 1);
		itemList.add(new CommandListItem(R.string.ocr_engine, mActivity.getString(R.string.ocr_engine), OcrSettingsPage.getEngineName(engine)));
		int imageEngine = SpeechManager.getInstance().getInt("recognize_image_engine_key", 5);
		itemList.add(new CommandListItem(R.string.recognize_image_engine, mActivity.getString(R.string.recognize_image_engine), OcrSettingsPage.getEngineName(imageEngine)));
		
		itemList.add(new CommandListItem(R.string.ocrmenu_item_management, mActivity.getString(R.string.ocrmenu_item_management)));
		boolean displayDialog = SpeechManager.getInstance().getBoolean(OCR_RESULT_DISPLAY_KEY, false);
		itemList.add(new CommandListItem(R.string.ocr_result_display, mActivity.getString(R.string.ocr_result_display), displayDialog ? "弹出识别结果界面" : "仅语音朗读"));
		boolean ocrToClipboard = SpeechManager.getInstance().getBoolean(OCR_RESULT_TO_CLIPBOARD_KEY, false);
		itemList.add(new CommandListItem(R.string.ocrresult_to_clipboard, mActivity.getString(R.string.ocrresult_to_clipboard), ocrToClipboard ? "开启" : "关闭"));
		
		User user = User.parseUser();
		itemList.add(new CommandListItem(R.string.personal_center, mActivity.getString(R.string.personal_center), user != null ? user.getNickname() : null));
	}
	
	final OcrSettingsPage owner;

	@Override
	public String getPromptText() {
		return "文字图像识别设置界面";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reached when the login opened for image engine 6 returns; RESULT_OK saves the engine,
		// redraws and announces the switch.
		if(requestCode == 4232332) {
			if(resultCode == Activity.RESULT_OK && selectedEngine != 0) {
				SpeechManager.getInstance().putInt("recognize_image_engine_key", selectedEngine);
				SpeechManager.getInstance().commit();
				
				refreshList();
				
				Fusion.syncForceTTS("切换为" + (selectedEngine == 5 ? "腾讯云引擎" : "百度引擎"));
			}
			// Results of later sign-ins (e.g. from the personal center) are not this choice.
			selectedEngine = 0;
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		switch(item.cmdStrId) {
			case R.string.ocr_engine:
				owner.activity.enter(new OcrEngineFragment(owner, owner.activity));
				break;
			case R.string.recognize_image_engine:
				// The row toggles between two ids: a stored 5 gives 6 and anything else gives 5,
				// and with nothing stored the default 5 also gives 6.
				int newEngine = SpeechManager.getInstance().getInt("recognize_image_engine_key", 5);
				selectedEngine = newEngine == 5 ? 6 : 5;
				
				boolean isEnter = false;
				// every engine except 1 and 5 needs a logged-in user
				if (selectedEngine != 1 && selectedEngine != 5) {
					// Here only id 6 can need login, since selectedEngine is always 5 or 6.
					User user = User.parseUser();
					if (user == null || !user.hasLogin()) {
						Intent intent = new Intent(owner.activity, OcrLoginActivity.class);
						owner.activity.startActivityForResult(intent, 4232332);
						isEnter = true;
					}
				}
				
				// Without a login detour the switch applies at once, and selectedEngine is cleared
				// so a later login result is not taken as this choice.
				if (!isEnter) {
					SpeechManager.getInstance().putInt("recognize_image_engine_key", selectedEngine);
					selectedEngine = 0;
					SpeechManager.getInstance().commit();
					List<ListItem> itemList = getListModel();
					itemList.clear();
					fillListView(itemList);
					refreshModel();
					
					// newEngine still holds the old id, so an old 5 announces the switch to the
					// id-6 engine and an old 6 announces the switch to the id-5 engine.
					Fusion.syncForceTTS("切换为" + (newEngine == 5 ? "百度引擎" : "腾讯云引擎"));
				}
				break;
			case R.string.ocrmenu_item_management:
				com.elvator.settings.subsettings.ShortcutMenuSettings.start(owner.activity, true);
				break;
			case R.string.auto_ocr_function:
				// Automatic OCR reads its state from the default shared preferences; turning it on
				// asks for confirmation first, while turning it off goes straight to
				// toggleSetting.
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mActivity);
				boolean autoOcrEnabled = pref.getBoolean(AUTO_OCR_FUNCTUIN_KEY, false);
				if(!autoOcrEnabled) {
					ConfirmDialog.open(this, "如果打开此功能, 那么当焦点在图片上时，会自动开始识别图片中的文字信息，此功能打开后会消耗更多网络流量和电力。确定打开吗？", 
							new AutoOcrConfirmListener(this, pref));
				}
				else {
					toggleSetting(AUTO_OCR_FUNCTUIN_KEY);
				}
				break;
			case R.string.ocr_result_display:
				toggleSetting(OCR_RESULT_DISPLAY_KEY);
				break;
			case R.string.ocrresult_to_clipboard:
				toggleSetting(OCR_RESULT_TO_CLIPBOARD_KEY);
				break;
			case R.string.personal_center:
				// Signed-out users get the login screen as a plain start, so no result comes back
				// here; signed-in users open the personal center.
				User user = User.parseUser();
				if(user == null || !user.hasLogin()) {
					Intent intent = new Intent(mActivity, OcrLoginActivity.class);
					mActivity.startActivity(intent);
				}
				else {
					owner.activity.enter(new PersonalCenterFragment(owner, owner.activity));
				}
				break;
		}
	}
	
	/**
	 * Flips a stored boolean (a missing value counts as false), commits, speaks a message chosen
	 * from the old value, and redraws. Example: a display key that was false becomes true and
	 * announces the popup-result mode, while other keys announce on or off. It is package-visible
	 * so AutoOcrConfirmListener can call it.
	 */
	final void toggleSetting(String key) {
		boolean enabled = SpeechManager.getInstance().getBoolean(key, false);
		SpeechManager.getInstance().putBoolean(key, !enabled);
		SpeechManager.getInstance().commit();
		
		String message;
		if(OCR_RESULT_DISPLAY_KEY.equals(key)) {
			message = enabled ? "切换为仅语音朗读" : "切换为弹出识别结果界面";
		}
		else {
			message = enabled ? "已关闭" : "已开启";
		}
		Fusion.syncForceTTS(message);	
		
		refreshList();
	}
}
