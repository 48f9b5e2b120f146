/*
 * Picks which function a hardware shortcut key performs on special devices, and each row's command
 * id is its index in the device's function array. Plain functions are saved at once as the key
 * item's filtered JSON under the key's storage name. App-launch and call functions first open a
 * chooser with request code 35 or 36. onActivityResult then puts the chosen app or contact into
 * the item's data before saving and going back.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.appsmanager.AppInfo;
import com.elvator.settings.appsmanager.DMAliasEditActivity;
import com.elvator.settings.contactmanager.ContactSelector;
import com.elvator.shortcut.ShortcutKeyMapper;
import com.elvator.shortcut.bean.KeyListItem;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class ShortcutFunctionFragment extends CommonListFragment {
	final ShortcutListFragment owner;
    final KeyListItem item;
	/**
	 * Fetched once from the owner's key mapper; row indexes point into it, so the list order and
	 * the array order must match.
	 */
	private final STFuntions[] functions;

	ShortcutFunctionFragment(ShortcutListFragment shortcutlistfragment, CommonListActivity activity, KeyListItem keyitem) {
		super(activity);
		
		owner = shortcutlistfragment;
		item = keyitem;
		functions = owner.keyManager.getFunctionsForDevice();
	}

	@Override
	public void fillListView(List<ListItem> itemList) {
		for(int i = 0; i < functions.length; i++) {
			STFuntions function = functions[i];
			itemList.add(new CmdItem(i, function.getName()));
		}
	}

	@Override
	public String getPromptText() {
		return "快捷功能选择界面";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 35: {
				// A cancelled chooser keeps this page open so another function can be picked.
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				// The storage key was passed to the chooser and is read back here from its result.
				String keyName = data.getStringExtra("key_short_cut_save");
				AppInfo selectedAppInfo = (AppInfo) data
						.getSerializableExtra("val_app_info");

				item.setData(selectedAppInfo.toString());
				SpeechManager.getInstance().putString(keyName, JSON.toJSONString(item, KeyListItem.jsonFilter));
				break;
			}
			case 36: {
				if (resultCode != Activity.RESULT_OK) {
					return;
				}

				String shortcutKey = data.getStringExtra("key_short_cut_save");
				String contactInfo = data.getStringExtra("contact_info");

				// If either string is empty nothing is saved, yet the page still goes back.
				if (!TextUtils.isEmpty(shortcutKey)
						&& !TextUtils.isEmpty(contactInfo)) {
					item.setData(contactInfo);
					SpeechManager.getInstance().putString(shortcutKey,
							JSON.toJSONString(item, KeyListItem.jsonFilter));
				}
				break;
			}
			default:
				return;
		}
		mActivity.back();
	}

	@Override
	public void onCmdItemClicked(CmdItem cmdItem) {
		int index = cmdItem.cmdStrId;
		STFuntions function = functions[index];
		item.setFun(function);
		
		// Computed from the key's Keys value; the same key is handed to any chooser so the result
		// is saved under the right name.
		String key = ShortcutKeyMapper.getNewKeyName(item.getmKeys());
		if (function == STFuntions.LAUNCH_DM_APP || function == STFuntions.LAUNCH_SYSTEM_APP) {
			boolean isDM = function == STFuntions.LAUNCH_DM_APP;
			// 12 goes with LAUNCH_DM_APP and 13 with LAUNCH_SYSTEM_APP, the same pairing
			// ShortcutSettings uses.
			int functionId = isDM ? 12 : 13;
			Intent intent = new Intent(mActivity, DMAliasEditActivity.class);
			intent.putExtra("is_dm", isDM);
			intent.putExtra("func_id", functionId);
			intent.putExtra("key_short_cut_save", key);
			mActivity.startActivityForResult(intent, 35);
		} else if (function == STFuntions.CALL_SOMEONE) {
			Intent intent = new Intent(mActivity, ContactSelector.class);
			intent.putExtra("key_short_cut_save", key);
			mActivity.startActivityForResult(intent, 36);
		} else { //其他快捷功能
			SpeechManager.getInstance().putString(key, JSON.toJSONString(item, KeyListItem.jsonFilter));
			mActivity.back();
		}
	}
}
