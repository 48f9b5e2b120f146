/*
 * Describes one configurable setting and renders it. Mode 0 means a boolean stored through
 * boolValues; any other mode means an int stored through optionValues, with optionStrIds giving
 * the label for each option. buildItemList turns a list of title ids into list rows showing
 * current values, with special cases that read Settings.System instead of SpeechManager.
 * enter()/enterLevel() open the option picker, whose SettingItemClickListener writes the chosen
 * value back.
 */
package com.elvator.settings.subsettings;

import android.provider.Settings;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.common.TouchActionListener;
import com.elvator.device.KeyCodes;
import com.elvator.settings.R;

public final class SettingItem {
	/**
	 * optionStrIds, boolValues and optionValues are parallel arrays: index i of each describes the
	 * same option.
	 */
	int titleStrId, mode, defaultIndex, optionValues[], hintStrId;
	int[] optionStrIds; boolean[] boolValues;
	public String key;
	String hintSuffix;
	AdapterView.OnItemClickListener clickListener; 
	
	/**
	 * The parameter confValues is stored as boolValues.
	 */
	public SettingItem(int titleStrId, int mode, int defaultIndex, String key, int[] optionStrIds, int[] optionValues, boolean[] confValues, int hintStrId, String hintSuffix) {
		this.titleStrId = titleStrId;
		this.mode = mode;
		this.optionStrIds = optionStrIds;
		this.defaultIndex = defaultIndex;
		this.key = key;
		this.optionValues = optionValues;
		this.boolValues = confValues;
		this.hintStrId = hintStrId;
		this.hintSuffix = hintSuffix;
	}
	
	// Adds one row per id; ids with a matching setting also show its current value.
	public static void buildItemList(ListTouchFormActivity activity, int[] itemIdList, SettingItem[] itemList) {
		// For each id, the inner loop searches itemList for a matching titleStrId. Its break
		// leaves pos below itemList.length, which marks the id as matched for the check after the
		// loop.
		int pos = -1;
		for (int j = 0; j < itemIdList.length; ++j) {
			for (pos = 0; pos < itemList.length; ++pos) {
				if (itemIdList[j] == itemList[pos].titleStrId) {				
					if (itemList[pos].titleStrId == R.string.incoming_prompt) {
						int inAuto = Settings.System.getInt(activity.getContentResolver(),"IncomingPromptAuto",0);
						final int[] inComingPromptAuto = { R.string.incoming_prompt_manual,
								R.string.incoming_prompt_auto,
								R.string.incoming_prompt_auto_one,
								R.string.incoming_prompt_auto_three,
							};
						// The stored int is used directly as an index: a stored 2 gives
						// incoming_prompt_auto_one.
						int valueStrId = inComingPromptAuto[inAuto];
						activity.mItemList.add(new CmdItem(itemIdList[j], activity.getString(itemIdList[j]), activity.getString(valueStrId)));
					}
					else if (itemList[pos].titleStrId == R.string.sms_prompt) {
						boolean vs = Settings.System.getInt(activity.getContentResolver(), "SmspromptEnabled", 0) == 1;
						int valueStrId = vs ? R.string.open : R.string.close;
						activity.mItemList.add(new CmdItem(itemIdList[j], activity.getString(itemIdList[j]), activity.getString(valueStrId)));
					}
					else if (itemList[pos].titleStrId == R.string.speakerswitch) {
						// The default 1 means a missing value shows as manual switching.
						boolean vs = Settings.System.getInt(activity.getContentResolver(), "SpeakerSwitchManually", 1) == 1;
						int valueStrId = vs ? R.string.manualswitch : R.string.autoswitch;
						activity.mItemList.add(new CmdItem(itemIdList[j], activity.getString(itemIdList[j]), activity.getString(valueStrId)));
					}
					else if (itemList[pos].boolValues != null || itemList[pos].optionValues != null) {
						if (itemList[pos].mode == 0) {
							// The default comes from boolValues[defaultIndex]. For example,
							// defaultIndex 1 with {true, false} reads false and so shows
							// optionStrIds[1].
							boolean vs = SpeechManager.getInstance().getBoolean(itemList[pos].key, itemList[pos].boolValues[itemList[pos].defaultIndex]);
							String title = activity.getString(itemIdList[j]);
							int valueStrId = vs ? itemList[pos].optionStrIds[0] : itemList[pos].optionStrIds[1];
							String value = activity.getString(valueStrId);
							activity.mItemList.add(new CmdItem(itemIdList[j], title, value));
						}
						else {
							// In int mode defaultIndex is passed as the default value itself, not
							// as an array index.
							int vs = SpeechManager.getInstance().getInt(itemList[pos].key, itemList[pos].defaultIndex);
				        	
				        	String title = activity.getString(itemIdList[j]);
				        	String value;	
				        	int valueStrId = -1;
				        	
				        	// Finds the label for the stored value. If none of the optionValues
				        	// match, valueStrId stays -1 and the row shows "未定义".
				        	for (int i = 0; i < itemList[pos].optionValues.length; ++i) {
				        		if (itemList[pos].optionValues[i] == vs) {
				        			valueStrId = itemList[pos].optionStrIds[i];
				        			break;
				        		}
				        	}

				        	if (valueStrId != -1 && (valueStrId == R.string.st_open_dm_apps || valueStrId == R.string.st_open_system_apps)) {
				        		String act = KeyCodes.getActivityForKey(itemList[pos].key);
				        		String key = itemList[pos].key + "App";
				        		String defaultAppName = SpeechManager.getInstance().getString(key, act);
				        		// Shows the text before the first '#' of the stored app entry. If
				        		// nothing is stored, it falls back to the activity from KeyCodes.
				        		if (!TextUtils.isEmpty(defaultAppName)) value = "启动" + defaultAppName.split("#")[0];
				        		else value = "未定义";				        		
				        	}
				        	else if (valueStrId != -1 && valueStrId == R.string.st_call_someone) {
				        		String act = KeyCodes.getActivityForKey(itemList[pos].key);
				        		String key = itemList[pos].key + "CallSomeOne";
				        		String defaultCallSomeone = SpeechManager.getInstance().getString(key, act);				        		
				        		if (!TextUtils.isEmpty(defaultCallSomeone)) {
				        			String[] ar = defaultCallSomeone.split("#");
				        			// Uses the third '#' field when there is one, otherwise the
				        			// second. For example, "a#b#c" shows c and "a#b" shows b.
				        			value = ar.length > 2 ? "拨打电话给:" + ar[2] : "拨打电话给:" + ar[1];
				        		} else {
				        			value = activity.getString(valueStrId);
				        		}				        		
								activity.mItemList.add(new DialItem(itemIdList[j], title, value));
								// This break leaves the pos loop right away, so the CmdItem add
								// below is skipped and the DialItem is the only row for this id.
								break;
				        	}
				        	else if (valueStrId != -1) {
				        		value = activity.getString(valueStrId); 
				        	}
				        	else {
				        		value = "未定义";
				        	}				        	
				        	activity.mItemList.add(new CmdItem(itemIdList[j], title, value));
						}
					}
					else if (itemList[pos].mode == 1) {
						int time = SpeechManager.getInstance().getInt(itemList[pos].key, itemList[pos].defaultIndex);
						
						String title = activity.getString(itemIdList[j]);
						String value = String.valueOf(time);				
						activity.mItemList.add(new CmdItem(itemIdList[j], title, value));
					}
					break;
				}
			}
			
			// No matching setting: plain row without a value.
			if (pos == itemList.length) {
				activity.mItemList.add(new CmdItem(itemIdList[j], activity.getString(itemIdList[j])));
			}
		}
	}
	
	/**
	 * Same as enterLevel with no touch listener.
	 */
	public final void enter(ListTouchFormActivity activity) {
		enterLevel(activity, null);
	}
	
	public final void enterLevel(ListTouchFormActivity activity, TouchActionListener l) {
		// A new listener is bound each time the picker opens, tying it to this setting and
		// activity.
		clickListener = new SettingItemClickListener(this, activity);
		ListPageConfig config = new ListPageConfig(optionStrIds, clickListener, null, null);		
		// The spoken prompt is the hint text followed by hintSuffix.
		config.setStrings(activity.getString(hintStrId), activity.getString(hintStrId) + hintSuffix);
		activity.notifyNewLevelEnter(activity, config, l);
	}
}
