/*
 * Final step of the contact picker: it offers the two SIM slots and, on a tap, encodes the choice
 * as slot#number or slot#number#name. The string is returned in the result intent under
 * contact_info. When the picker was opened for a shortcut key, the string is also saved for that
 * key, either raw or wrapped in KeyListItem JSON depending on the device check. The activity then
 * finishes.
 */
package com.elvator.settings.contactmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.shortcut.ShortcutKeyMapper;
import com.elvator.shortcut.bean.KeyListItem;
import com.elvator.shortcut.bean.Keys;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

class ContactSelector_SimSelectActivity extends CommonListFragment {

	private final String contactName;
	private final String phoneNumber;
	final ContactSelector selector;
	
	ContactSelector_SimSelectActivity(ContactSelector selector, String contactName,String phoneNumber) {
		super(selector);
		this.selector = selector;
		this.contactName = contactName;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onCmdItemClicked(CmdItem cmdItem) {
		// cmdStrId is the slot index, 0 or 1, assigned in fillListView below.
		int cmdStrId = cmdItem.cmdStrId;
		StringBuilder sb = new StringBuilder();
		// Example: card two (id 1) with number 123 and name A gives 1#123#A; with an empty name it
		// gives 1#123, so readers of the string must accept both forms.
		if (TextUtils.isEmpty(contactName)) {
			sb.append(cmdStrId).append("#").append(phoneNumber);
		} else {
			sb.append(cmdStrId).append("#").append(phoneNumber)
					.append("#").append(contactName);
		}
	
		Intent intent = new Intent();
		// The shortcut branch runs only when the picker was started with the key_short_cut_save
		// extra, and that key is echoed back in the result.
		if (!TextUtils.isEmpty(selector.shortCutKey)) {
			intent.putExtra("key_short_cut_save", selector.shortCutKey);
			if (new ShortcutKeyMapper().isSpecialDevice()) {
				// After the new_ prefix is stripped, the remainder must exactly match a Keys
				// constant name, or valueOf throws.
				Keys key = Keys.valueOf(selector.shortCutKey.replace("new_", ""));
				KeyListItem listItem = new KeyListItem(key,
						STFuntions.CALL_SOMEONE);
				listItem.setData(sb.toString());
				// Stored as filtered KeyListItem JSON under the mapped key name rather than under
				// shortCutKey itself.
				SpeechManager.getInstance().putString(ShortcutKeyMapper.getNewKeyName(key),
						JSON.toJSONString(listItem,
								KeyListItem.jsonFilter));
			} else {
				SpeechManager.getInstance().putString(selector.shortCutKey, sb.toString());
			}
		}
		intent.putExtra("contact_info", sb.toString());
		// The result must be set before finish so that the starting activity receives it.
		selector.setResult(Activity.RESULT_OK, intent);
		selector.finish();
	}

	@Override
	public void fillListView(List<ListItem> listItems) {
		// An empty carrier name leaves only the 卡一 or 卡二 text as the label.
		listItems.add(new CmdItem(0, ContactSelector.getCarrierName(mActivity,0) + "卡一"));
		listItems.add(new CmdItem(1, ContactSelector.getCarrierName(mActivity,1) + "卡二"));
	}

	@Override
	public String getPromptText() {
		return "sim卡选择界面";
	}

}
