/*
 * Handles a click in a SettingItem's option picker. App-launch and call options start an activity
 * for a result, keyed by the setting's key. Any other option is looked up by index and written to
 * Settings.System or SpeechManager depending on the owner's mode and title. Most paths then say
 * "返回" and go back a level.
 */
package com.elvator.settings.subsettings;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.appsmanager.DMAliasEditActivity;
import com.elvator.settings.contactmanager.ContactSelector;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final SettingItem owner;
	final ListTouchFormActivity activity;
	SettingItemClickListener(SettingItem setting, ListTouchFormActivity act) {
		owner = setting;
		activity = act;
	}
	
	@Override
	public final void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
		// The clicked row's cmdStrId is one of owner.optionStrIds, because the picker was built
		// from that array.
		int optionId = ((CmdItem)activity.mItemList.get(position)).cmdStrId;
		if (optionId == R.string.st_open_dm_apps || optionId == R.string.st_open_system_apps) {
			boolean isDM = optionId == R.string.st_open_dm_apps;
			int funcId = isDM ? 12 : 13;
			Intent intent = new Intent(activity, DMAliasEditActivity.class);
			intent.putExtra("is_dm", isDM);
			intent.putExtra("func_id", funcId);
			// Tells the started activity which setting key to save its result under.
			intent.putExtra("key_short_cut_save", owner.key);							
			activity.startActivityForResult(intent, 35);
		}
		else if (optionId == R.string.st_call_someone) {
			Intent addIntent = new Intent(activity, ContactSelector.class);					
			addIntent.putExtra("key_short_cut_save", owner.key);
			activity.startActivityForResult(addIntent, 36);
		}
		else {
			// The index i of the matched label selects the value from the parallel boolValues or
			// optionValues array.
			for (int i = 0; i < owner.optionStrIds.length; ++i) {
				if (owner.optionStrIds[i] == optionId) {				    
					if (owner.mode == 0) {
						// These two settings live in Settings.System, where buildItemList reads
						// them, rather than in SpeechManager.
						if (owner.titleStrId == R.string.speakerswitch) {
						    Settings.System.putInt(activity.getContentResolver(), "SpeakerSwitchManually", owner.boolValues[i] ? 1 : 0);
						}
						else if (owner.titleStrId == R.string.sms_prompt) {
							int val = owner.boolValues[i] ? 1 : 0;
							Settings.System.putInt(activity.getContentResolver(), "SmspromptEnabled", val);
						}
						else {							
							SpeechManager.getInstance().putBoolean(owner.key, owner.boolValues[i]);
						}
					}
					else {
						if (owner.titleStrId == R.string.effectprompt) {
							SpeechManager.getInstance().putInt(owner.key, owner.optionValues[i]);
							// Option value 5 goes on to the custom effect menu instead of going
							// back. The return skips the shared "返回" and back steps at the end.
							if (owner.optionValues[i] == 5) {
								NotificationSettings.showCustomEffectMenu(activity);
							}
							else {
								SpeechManager.getInstance().speak("已选择");
								activity.notifyBackToPreviousLevel(activity);
							}
							
							return;
						}
						else if (owner.titleStrId == R.string.incoming_prompt) {
							Settings.System.putInt(activity.getContentResolver(), "IncomingPromptAuto", owner.optionValues[i]);
						}
						else if (NotificationSettings.isCustomEffectKey(owner.titleStrId)) {
							SpeechManager.getInstance().putInt(owner.key, owner.optionValues[i]);
							// Choosing any custom effect also sets EffectPromptSolution to 5, the
							// same value that opens the custom effect menu above.
							SpeechManager.getInstance().putInt("EffectPromptSolution", 5);
						}
						else {
							SpeechManager.getInstance().putInt(owner.key, owner.optionValues[i]);
							// A theme choice is stored first, so notifyThemeChange sees the new
							// value.
							if (owner.titleStrId == R.string.listtouchformtheme_set) {
								activity.notifyThemeChange();
							}
						}
						
					}

					break;
				}
			}
					
			// Runs even if no option matched, so a click with an unknown id just returns.
			SpeechManager.getInstance().speak("返回");
			activity.notifyBackToPreviousLevel(activity);
		}
	}
}
