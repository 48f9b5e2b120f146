/*
 * Builds the phone-package settings menu of a list activity and handles taps on it: toggles stored
 * in Settings.System or SpeechManager, sub-levels for incoming prompt and default SIM, a
 * speed-dial preset list with update and delete actions, and commands sent to a phone service.
 * show stores the activity in a static field and enters the main level; every loader and listener
 * reads that field, so show must come first. Each toggle writes its new value, then rebuilds the
 * list and notifies the adapter so the shown state follows. A content provider update is queried
 * for a count that decides whether the default-SIM item appears. Picking a preset key records
 * selectedIndex, which the action list and onResult later read.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.DialogActivity;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.settings.DialpadEditer;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;
import com.elvator.settings.SettingsUtils;

final public class PhonePackageSettings
{
    static ListTouchFormActivity activity = null;
    /**
     * Twelve preset keys: indexes 0 to 9 are digit keys, 10 is the * key and 11 is the # key, as
     * the summary and delete prompts below spell out.
     */
    static int[] dialpadNames = { R.string.dialpad_0, R.string.dialpad_1, R.string.dialpad_2,
    			R.string.dialpad_3, R.string.dialpad_4, R.string.dialpad_5, R.string.dialpad_6,
    			R.string.dialpad_7, R.string.dialpad_8, R.string.dialpad_9, R.string.dialpad_10,
    			R.string.dialpad_11 };
    /**
     * Index of the last tapped preset key, 0 to 11; the delete prompt, the editor intents and the
     * delete in onResult all read it.
     */
    static int selectedIndex = 0;
    static SettingItem speakerSwitchItem = new SettingItem(R.string.speakerswitch, 0, 0,
    		"SpeakerSwitchManually", new int[] { R.string.manualswitch, R.string.autoswitch }, null,
    		new boolean[] { true, false }, R.string.speakerswitch_w, SettingsHelpText.helpText);
    
    static SettingItem incomingPromptItem = new SettingItem(R.string.incoming_prompt, 1, 3,
    		"IncomingPromptAuto", new int[] { R.string.incoming_prompt_auto,
    				R.string.incoming_prompt_auto_one, R.string.incoming_prompt_auto_three,
    				R.string.incoming_prompt_manual }, new int[] { 1, 2, 3, 0 }, null,
    		R.string.incomingpromptset_w, SettingsHelpText.helpText);
    
    static SettingItem offhookItem = new SettingItem(R.string.offhook_upvolumn, 0, 1,
    		"OffhookUpVolumnEnabled", new int[] { R.string.open,
    				R.string.close }, null, new boolean[] { true, false },
    		R.string.offhook_upvolumn_w, SettingsHelpText.helpText);
    
    static SettingItem smsPromptItem = new SettingItem(R.string.sms_prompt, 0, 1,
    		"SmspromptEnabled", new int[] { R.string.open, R.string.close }, null,
    		new boolean[] { true, false }, R.string.smspromptset_w, SettingsHelpText.helpText);
    
    static SettingItem simDefaultItem = new SettingItem(R.string.sim_default, 1, -1,
    		"sim_default", new int[] { R.string.sim_sel, R.string.sim_1, R.string.sim_2 },
    		new int[] { -1, 0, 1 }, null, R.string.sim_default_w, SettingsHelpText.helpText);
    
    /**
     * 主菜单列表加载
     */
    static ItemListLoader mainListLoader = new ItemListLoader()
    {
        @Override
        public void doSomethingWithItemList()
        {
        	// Rebuilds from scratch on each call, because every toggle calls this loader again
        	// after changing a value.
        	activity.mItemList.clear();
        	int contentNumbers = 1;
        	try {
	            Uri uri = Uri.parse("content://com.elvator.phonepackage/dulsimdevices");
	            // The count returned by this update picks the items below; any exception, not just
	            // a zero count, falls back to 1.
	            contentNumbers = activity.getContentResolver().update(uri, new ContentValues(), null, null);
	        } catch (Exception e) {
	            contentNumbers = 1;
	        }
        	
    		// Built on each call because the hide-native-operate item takes 0 when the provider
    		// returned 0 and 1 otherwise.
    		SettingItem mainItems[] = {
    				speakerSwitchItem, incomingPromptItem, offhookItem, smsPromptItem,
    				new SettingItem(R.string.hide_native_operate, 0,contentNumbers == 0 ? 0 : 1, "PhonepackageHideNativeOperate", 
    					new int[] { R.string.open, R.string.close }, null, new boolean[] { true, false }, 
    							R.string.hide_native_operate_w, SettingsHelpText.helpText), 
    					simDefaultItem };
    		
    		int[] itemIds, allIds, huaweiIds;
    		// Only a count of exactly 1 leaves out sim_default; any other count, such as 0 or 2,
    		// shows it.
    		if (contentNumbers == 1) {
	    		allIds = new int[] { R.string.speakerswitch, R.string.incoming_prompt, R.string.offhook_upvolumn, 
    					R.string.sms_prompt, R.string.hide_native_operate };
	    		
	    		huaweiIds = new int[] { R.string.incoming_prompt, R.string.offhook_upvolumn, R.string.sms_prompt, 
	    					R.string.hide_native_operate };
    		} else {
	    		allIds = new int[]{ R.string.speakerswitch, R.string.incoming_prompt, R.string.offhook_upvolumn, 
    					R.string.sms_prompt, R.string.hide_native_operate, R.string.sim_default };
	    		
	    		huaweiIds = new int[]{ R.string.incoming_prompt, R.string.offhook_upvolumn, R.string.sms_prompt, 
	    				R.string.hide_native_operate, R.string.sim_default };
    		}

    		// On that manufacturer at SDK 23 or later the speaker switch item is left out.
    		itemIds = "HUAWEI".equals(android.os.Build.MANUFACTURER) && android.os.Build.VERSION.SDK_INT >= 23 ? huaweiIds : allIds;
        	
    		SettingItem.buildItemList(activity, itemIds, mainItems);
    		
        	// confirm_before_dail
    		activity.mItemList.add(new CmdItem(R.string.confirm_before_dail, 
    				activity.getString(R.string.confirm_before_dail) + "(仅插入一张手机卡时生效)", getConfirmBeforeDialState()));
            
        	// show_topcalllog
    		activity.mItemList.add(new CmdItem(R.string.show_topcalllog, activity.getString(R.string.show_topcalllog), 
    				SpeechManager.getInstance().getBoolean("show_topcalllog", true)? "开启" : "关闭"));
            
        	// Stays null until the first key that has a preset, so the summary starts with the
        	// first set key and each later one is appended after a separator.
        	StringBuilder sb = null;
    		
    		for(int i = 0; i<dialpadNames.length; i++)
    		{
    			String value = SettingsUtils.getPresetNewValue(i);
    			if(value == null || value.length() <= 0) { continue; }
    			if(sb == null) {
        			// The first set key creates the builder and continue skips the append below,
        			// so that key is not added twice; with keys 2, 10 and 11 set the text reads
        			// 已设置按键 2、按键 *、按键 #.
        			if(i == 10) {
        				sb = new StringBuilder("已设置按键 *");
        			}
        			else if(i == 11) {
        				sb = new StringBuilder("已设置按键 #");
        			}
        			else {
        				sb = new StringBuilder("已设置按键 " + i);
        			}
        			continue;
        		}

    			if(i == 10) {
    				sb.append("、按键 *");
    			} else if(i == 11) {
    				sb.append("、按键 #");
        		} else {
    				sb.append("、按键 " + i);
        		}
    		}
        	// With no key set, the item shows a fixed none-set text instead.
        	if(sb != null) {
        		activity.mItemList.add(new DialpadPresetItem(activity.getString(R.string.dialpad_preset), sb.toString()));
        	}
        	else {
        		activity.mItemList.add(new DialpadPresetItem(activity.getString(R.string.dialpad_preset), "尚无设置"));
        	}
        	
        	// The two SMS hang-up items appear only where AppUtils reports support.
        	if (AppUtils.isSmsHangupSupported()) {
        		activity.mItemList.add(new CmdItem(R.string.hangup_sms_manager,activity.getString(R.string.hangup_sms_manager)));
        		activity.mItemList.add(new CmdItem(R.string.hangup_sms_onoff, activity.getString(R.string.hangup_sms_onoff), 
        				SpeechManager.getInstance().getBoolean("hangup_sms_onoff", true) ? 
        						activity.getString(R.string.open): activity.getString(R.string.close)));
        	}
        }
    };
    
    /**
     * 快拨列表加载
     */
    static ItemListLoader dialpadListLoader = new ItemListLoader()
    {
        @Override
        public void doSomethingWithItemList()
        {
        	activity.mItemList.clear();
    		// One row per key in index order, so a row's position equals its preset index;
    		// dialpadPresetClick depends on that.
    		for(int i = 0; i<dialpadNames.length; i++)
    		{
    			String name = SettingsUtils.getPresetName(i);
    			if(name != null && name.length() > 0) {
    				activity.mItemList.add(new CmdItem(dialpadNames[i], activity.getString(dialpadNames[i]), name));
    			}
    			else {
    				activity.mItemList.add(new CmdItem(dialpadNames[i], activity.getString(dialpadNames[i])));
    			}
    		}
        }
    };
    
    static int[] dialpadItemActions = { R.string.dialpad_update, R.string.dialpad_delete };
    static AdapterView.OnItemClickListener dialpadItemClick = new AdapterView.OnItemClickListener()
    {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Reads the tapped row from the activity's current list, which at this level holds the
			// two dialpadItemActions entries.
			switch (((CmdItem) activity.mItemList.get(position)).cmdStrId)
			{
			case R.string.dialpad_delete:
				// Delete first asks for confirmation; a confirmed result under request 30 is
				// handled in onResult, which clears the preset at selectedIndex.
				Intent intent = new Intent(activity, DialogActivity.class);
				if(selectedIndex == 10) {
		            intent.putExtra("PromptString", "您确定要删除按键 * 的快拨分机号设置吗？");
				}
				else if(selectedIndex == 11) {
					intent.putExtra("PromptString", "您确定要删除按键 # 的快拨分机号设置吗？");
				}
				else {
					intent.putExtra("PromptString", "您确定要删除按键 " + selectedIndex + " 的快拨分机号设置吗？");
				}
		        activity.startActivityForResult(intent, 30);
				break;
			case R.string.dialpad_update:
				Intent intent2 = new Intent(activity, DialpadEditer.class); 
	            // Mode 2 opens the editor on the existing preset of the selected key, under
	            // request 28.
	            intent2.putExtra("enter_mode", 2);
	            intent2.putExtra("enter_position", selectedIndex);
	            activity.startActivityForResult(intent2, 28);
				break;
			default:
				break;
			}
		}
    };
    
    static AdapterView.OnItemClickListener dialpadPresetClick = new AdapterView.OnItemClickListener()
    {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Position doubles as the preset index, given the one-row-per-key order of
			// dialpadListLoader.
			selectedIndex = position;
            
	            // A key with a preset opens the update or delete level; an empty key opens the
	            // editor in mode 1 under request 29, whose OK result reloads this list in
	            // onResult.
	            if (SettingsUtils.hasPresetValue(position)) {
	                ListPageConfig listPage = new ListPageConfig(dialpadItemActions, dialpadItemClick, null, null);
	                listPage.setStrings(activity.getString(R.string.dialpadposoprate_view), 
	                		activity.getString(R.string.dialpadposoprate_view) + SettingsHelpText.helpText);
	                activity.notifyNewLevelEnter(activity, listPage);
                } else {
	                Intent intent = new Intent(activity, DialpadEditer.class);
	                intent.putExtra("enter_mode", 1);
	                intent.putExtra("enter_position", selectedIndex);
	                activity.startActivityForResult(intent, 29);
                }
        	}
    };
    
    /**
     * 主菜单按键响应函数
     */
    static private AdapterView.OnItemClickListener mainItemClick = new AdapterView.OnItemClickListener()
    {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The tapped row's string id decides the action, so rows built without a matching case
			// do nothing.
			int cmdID = ((CmdItem)activity.mItemList.get(position)).cmdStrId;
			switch (cmdID)
			{
			case R.string.incoming_prompt:
				SpeechManager.getInstance().speakAlert("进入");
				incomingPromptItem.enterLevel(activity, null);
				break;
			
			case R.string.sms_prompt:
				// A missing value reads as 0, so the first tap turns SMS prompting on and speaks
				// that it is on.
				if (Settings.System.getInt(activity.getContentResolver(),
						"SmspromptEnabled", 0) == 1)
				{
					Settings.System.putInt(activity.getContentResolver(),
							"SmspromptEnabled", 0);
					SpeechManager.getInstance().speakAlert("已关闭");
				}
				else
				{
					Settings.System.putInt(activity.getContentResolver(),
							"SmspromptEnabled", 1);
					SpeechManager.getInstance().speakAlert("已开启");
				}
				mainListLoader.doSomethingWithItemList();
				activity.mListAdapter.notifyDataSetChanged();
				break;
			
			case R.string.speakerswitch:
				// A missing value reads as 1 (manual), so the first tap switches to automatic.
				if (Settings.System.getInt(activity.getContentResolver(),
						"SpeakerSwitchManually", 1) == 1)
				{
					Settings.System.putInt(activity.getContentResolver(),
							"SpeakerSwitchManually", 0);
					SpeechManager.getInstance().speakAlert("切换为"
							+ activity.getString(R.string.autoswitch));
				}
				else {
					Settings.System.putInt(activity.getContentResolver(),
							"SpeakerSwitchManually", 1);
					SpeechManager.getInstance().speakAlert("切换为"
							+ activity.getString(R.string.manualswitch));
				}
				mainListLoader.doSomethingWithItemList();
				activity.mListAdapter.notifyDataSetChanged();
				break;
			
	        case R.string.hide_native_operate: {
	        	int contentNumbers = 1;
	        	try {
		            Uri uri = Uri.parse("content://com.elvator.phonepackage/dulsimdevices");
		            // The provider is queried again here; if it throws, the count stays 1 and
		            // false is passed to toggleSetting.
		            contentNumbers = activity.getContentResolver().update(uri, new ContentValues(), null, null);
		        } catch (Exception e) {
		        }
	        	SettingsUtils.toggleSetting("PhonepackageHideNativeOperate", contentNumbers == 0,
		        		mainListLoader, activity);
	        	break;
			}
			case R.string.dialpad_preset:
				ListPageConfig listPageConfig = new ListPageConfig(null, dialpadPresetClick, dialpadListLoader, dialpadListLoader);
                listPageConfig.setStrings(activity.getString(R.string.dialpad_preset_view), 
                		activity.getString(R.string.dialpad_preset_view) + SettingsHelpText.helpText);
				activity.notifyNewLevelEnter(activity, listPageConfig);
				break;
			case R.string.clearadapterdata:
			case R.string.sendadapterdata:
				try {
					Intent intent = new Intent("com.elvator.phonepackage.PhoneCallService");
					// The service receives command 128 for send and 64 for clear; any exception
					// from startService is answered with a spoken hint to install the phone app.
					intent.putExtra("Command", cmdID == R.string.sendadapterdata ? 128:64);
					activity.startService(intent);
					if (cmdID == R.string.sendadapterdata) {
						SpeechManager.getInstance().speakHint("数据已发送，感谢您的支持");
					} else {
						SpeechManager.getInstance().speakHint("数据已清除");					
					}
				} catch (Exception e) {
					SpeechManager.getInstance().speakHint("您还未安装新版星辰通讯，请从星辰市场上免费下载安装");					
					e.printStackTrace();
				}
				break;
            case R.string.offhook_upvolumn: {
            	SettingsUtils.toggleSetting("OffhookUpVolumnEnabled", false,
		        		mainListLoader, activity);
	        	break;
            }
            case R.string.show_topcalllog: {
            	SettingsUtils.toggleSetting("show_topcalllog", true, 
            			mainListLoader, activity);
	        	break;
            }
            case R.string.confirm_before_dail:
    			// A stored 1 becomes 0 and speaks on, anything else becomes 1 and speaks off; with
    			// nothing stored the read gives 0, so the first tap sets 1 (off).
    			if (SpeechManager.getInstance().getInt("confirm_before_dail", 0) == 1)
                {
                    SpeechManager.getInstance().setInt("confirm_before_dail", 0);
                    
                    SpeechManager.getInstance().speakAlert("已开启");
                }
                else
                {
                    SpeechManager.getInstance().setInt("confirm_before_dail", 1);
                    SpeechManager.getInstance().speakAlert("已关闭");
                }
                mainListLoader.doSomethingWithItemList();
                activity.mListAdapter.notifyDataSetChanged();
                
                break;
            case R.string.hangup_sms_manager:
            	// An explicit package keeps the intent to that app; failures are only logged, with
            	// nothing spoken.
            	try {
            		Intent intent = new Intent("com.elvator.phonepackage.action.hangupsms");
            		intent.setPackage("com.elvator.phonepackage");
            		intent.putExtra("hangoffsms_key", true);
            		activity.startActivity(intent);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
            	break;
            case R.string.hangup_sms_onoff:
            	SettingsUtils.toggleSetting("hangup_sms_onoff", true, 
            			mainListLoader, activity);
	        	break;
	            
            case R.string.sim_default:
            	simDefaultItem.enterLevel(activity, null);
            	break;
			default:
			    break;
			}
        }
    };

    /**
     * 显示主界面
     */
    public static void show(ListTouchFormActivity activity)
    {
    	PhonePackageSettings.activity = activity;
    	ListPageConfig mainConfig = new ListPageConfig(null, mainItemClick, mainListLoader, mainListLoader);
    	mainConfig.setStrings(activity.getString(R.string.phonepackage_manager_w), 
    			activity.getString(R.string.phonepackage_manager_w) + SettingsHelpText.helpText);
    	activity.notifyNewLevelEnter(activity, mainConfig);
    }
     
    /**
     * Returns true for requests 29 and 30 whatever the result, so they count as handled even when
     * cancelled; any other code returns false.
     */
    public static boolean onResult(int requestCode, int resultCode)
    {
        if (requestCode == 29)
        {
            if (resultCode == Activity.RESULT_OK)
            {
            	dialpadListLoader.doSomethingWithItemList();
                activity.mListAdapter.notifyDataSetChanged();
            }
        }
        else if (requestCode == 30)
        {
            if (resultCode == Activity.RESULT_OK)
            {
            	// Clears the preset of the key stored when it was tapped, then leaves the action
            	// level.
            	SettingsUtils.clearPreset(selectedIndex);
                activity.notifyBackToPreviousLevel(activity);
                SpeechManager.getInstance().speakAlert("删除成功");
            }
        }
        else
            return false;

        return true;
    }

    /**
     * The stored value is shifted by one to index the labels, so stored -1 gives index 0; any
     * value outside -1 to 1 throws an ArrayIndexOutOfBoundsException.
     */
    private static String getConfirmBeforeDialState()
    {
    	// stored value -1 = undefined, 0 = on, 1 = off
    	return new String[]{"未定义", "开启", "关闭"}[SpeechManager.getInstance().getInt("confirm_before_dail", -1) + 1];
    }
}
