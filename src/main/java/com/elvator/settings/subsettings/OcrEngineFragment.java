/*
 * Lets the user pick the main text recognition engine from ids 1 to 4, and each row's command id
 * is the engine id. Picking engine 1 saves it under ocr_engine_key and goes back at once. Engines
 * 2 to 4 first need a signed-in user; without one the login screen opens, the choice waits in
 * selectedEngine, and it is saved only when login returns RESULT_OK.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.content.Intent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.OcrLoginActivity;
import com.elvator.settings.bean.User;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class OcrEngineFragment extends CommonListFragment {
	final OcrSettingsPage owner;
	/**
	 * Engine id waiting for login to finish; 0 means nothing is pending, so a login result then
	 * saves nothing.
	 */
	private int selectedEngine;

	OcrEngineFragment(OcrSettingsPage ocrsettingspage, CommonListActivity activity) {
		super(activity);
		
		owner = ocrsettingspage;
	}

	@Override
	public void fillListView(List<ListItem> itemList) {
		itemList.add(new CommandListItem(1, OcrSettingsPage.getEngineName(1)));
		itemList.add(new CommandListItem(2, OcrSettingsPage.getEngineName(2)));
		itemList.add(new CommandListItem(3, OcrSettingsPage.getEngineName(3)));
		itemList.add(new CommandListItem(4, OcrSettingsPage.getEngineName(4)));
	}

	@Override
	public String getPromptText() {
		return "文字识别引擎选择界面";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: picking engine 3 while signed out opens login; RESULT_OK then stores 3 and
		// closes this page, and any other result keeps the old engine.
		if(requestCode == 4232332) {
			if(resultCode == Activity.RESULT_OK && selectedEngine != 0) {
				SpeechManager.getInstance().putInt("ocr_engine_key", selectedEngine);
				SpeechManager.getInstance().commit();
				owner.activity.back();
			}
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		selectedEngine = item.cmdStrId;
		
		boolean isEnter = false;
		// every engine except 1 and 5 needs a logged-in user
		if (selectedEngine != 1 && selectedEngine != 5) {
			User user = User.parseUser();
			if (user == null || !user.hasLogin()) {
				Intent intent = new Intent(owner.activity, OcrLoginActivity.class);
				owner.activity.startActivityForResult(intent, 4232332);
				isEnter = true;
			}
		}
		
		if (!isEnter) {
			SpeechManager.getInstance().putInt("ocr_engine_key", selectedEngine);
			SpeechManager.getInstance().commit();
			owner.activity.back();
		}
	}
}
