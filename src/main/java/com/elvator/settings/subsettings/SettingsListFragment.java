/*
 * Builds the top-level settings menu as a list of command items whose entries depend on the
 * platform API level, and routes each selection through one switch keyed by the item's string
 * resource id. fillListView turns the id array fixed in the constructor into CmdItems labelled
 * with the resource text, and a click reaches handleCommand. handleCommand then opens another
 * fragment or page, starts an activity, or stores preset values. The shortcut-operation entry
 * opens a nested anonymous list fragment whose clicks come back into the same handleCommand, so
 * its sub-entries are handled by cases in the same switch.
 */
package com.elvator.settings.subsettings;

import android.content.Intent;
import android.os.Build;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SettingsUtils;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class SettingsListFragment extends CommonListFragment {
	/**
	 * Resource ids of the menu entries in display order; set once in the constructor and read by
	 * fillListView.
	 */
	private final int[] menuIds;

	public SettingsListFragment(final CommonListActivity activity) {
		super(activity);

		// Higher API levels get more entries. For example, at API 22 the second branch applies,
		// giving six entries without the password item, and below 14 only the first three remain.
		// The tests must stay in descending order because the first match wins.
		if (Build.VERSION.SDK_INT >= 24) {
			menuIds = new int[] { R.string.voicesetting,
					R.string.voicepromptsetting,
					R.string.shortcut_operation_settings,
					R.string.auto_input_password,
					R.string.screenshotterocrsetting, R.string.picture_manager,
					R.string.othersetting };
		} else if (Build.VERSION.SDK_INT >= 21) {
			menuIds = new int[] { R.string.voicesetting,
					R.string.voicepromptsetting,
					R.string.shortcut_operation_settings,
					R.string.screenshotterocrsetting, R.string.picture_manager,
					R.string.othersetting };
		} else if (Build.VERSION.SDK_INT >= 16) {
			menuIds = new int[] { R.string.voicesetting,
					R.string.voicepromptsetting,
					R.string.shortcut_operation_settings,
					R.string.picture_manager, R.string.othersetting };
		} else if (Build.VERSION.SDK_INT >= 14) {
			menuIds = new int[] { R.string.voicesetting,
					R.string.voicepromptsetting,
					R.string.shortcut_operation_settings,
					R.string.picture_manager };
		} else {
			menuIds = new int[] { R.string.voicesetting,
					R.string.voicepromptsetting,
					R.string.shortcut_operation_settings };
		}
	}

	@Override
	public final void fillListView(List<ListItem> list) {
		// Each id is both the item's command key, later matched in handleCommand, and the source
		// of its label.
		for (int i = 0; i < menuIds.length; i++) {
			list.add(new CmdItem(menuIds[i], mActivity.getString(menuIds[i])));
		}
	}

	@Override
	public final String getPromptText() {
		return mActivity.getString(R.string.tts_settings_w);
	}

	@Override
	public final void onCmdItemClicked(final CmdItem item) {
		handleCommand(item);
	}
	final void handleCommand(final CmdItem item) {
		// Cases compare cmdStrId against resource ids; an id with no case falls to default and
		// does nothing.
		switch (item.cmdStrId) {
		case R.string.shortcut_operation_settings:
			com.b.a.b.onEvent(mActivity, "Setting_25");

			// The submenu follows the same descending API-level pattern. Only API 23 and above get
			// the search and app menu management entries, and below 21 the universal and combined
			// gesture entries are absent.
			final int[] shortcutIds;
			if (Build.VERSION.SDK_INT >= 23) {
				shortcutIds = new int[] { R.string.shortcut_management,
						R.string.gesture_define, R.string.menu_item_management,
						R.string.search_menu_management,
						R.string.app_menu_management,
						R.string.universal_gesture_manage,
						R.string.combined_gesture_manage };
			} else if (Build.VERSION.SDK_INT >= 21) {
				shortcutIds = new int[] { R.string.shortcut_management,
						R.string.gesture_define, R.string.menu_item_management,
						R.string.universal_gesture_manage,
						R.string.combined_gesture_manage };
			} else if (Build.VERSION.SDK_INT >= 16) {
				shortcutIds = new int[] { R.string.gesture_define,
						R.string.menu_item_management,
						R.string.shortcut_management };
			} else {
				shortcutIds = new int[] { R.string.menu_item_management,
						R.string.shortcut_management };
			}

			// The anonymous fragment captures the final shortcutIds array. Its clicks reuse the
			// outer handleCommand, so each submenu id needs its own case in this switch.
			mActivity.enter(new CommonListFragment(mActivity) {
				@Override
				public final void fillListView(List<ListItem> list) {
					for (int i = 0; i < shortcutIds.length; i++) {
						list.add(new CmdItem(shortcutIds[i], mActivity
								.getString(shortcutIds[i])));
					}
				}

				@Override
				public final String getPromptText() {
					return "快捷操作设置界面";
				}

				@Override
				public final void onCmdItemClicked(final CmdItem item) {handleCommand(item);}
			});
			break;
		case R.string.voicesetting:
			com.b.a.b.onEvent(mActivity, "Setting_2");
			// Below API 14 the TTS settings are opened through SettingsUtils with arguments 0 and
			// 1, instead of entering TtsSettingFragment.
			if (Build.VERSION.SDK_INT < 14) {
				SettingsUtils.openTtsSettings(mActivity, 0, 1);
			} else {
				mActivity.enter(new TtsSettingFragment(mActivity, 0));
			}
			break;
		case R.string.othersetting:
			com.b.a.b.onEvent(mActivity, "Setting_37");
			OtherSettingsMenu.show(mActivity);
			break;
		case R.string.shortcut_management:
			com.b.a.b.onEvent(mActivity, "Setting_28");
			ShortcutSettings.showShortcutSettings(mActivity);
			break;
		case R.string.voicepromptsetting:
			com.b.a.b.onEvent(mActivity, "Setting_8");
			// Speaks a short cue before the voice prompt menu is shown.
			SpeechManager.getInstance().speak("进入");
			NotificationSettings.showVoicePromptMenu(mActivity);
			break;
		case R.string.gesture_define:
			com.b.a.b.onEvent(mActivity, "Setting_26");
			GestureSettings.show(mActivity, false);
			break;
		case R.string.menu_item_management:
			com.b.a.b.onEvent(mActivity, "Setting_27");
			ShortcutMenuSettings.start(mActivity, false);
			break;
		case R.string.screenshotterocrsetting:
			com.b.a.b.onEvent(mActivity, "Setting_31");
			new OcrSettingsPage(mActivity).showSettings();
			break;
		case R.string.universal_gesture_manage:
			com.b.a.b.onEvent(mActivity, "Setting_29");
			// Both gesture cases open the same activity; only the boolean extra
			// new_gesture_manager differs, true here and false for the combined entry.
			Intent i2 = new Intent(mActivity, NewGestureManager.class);
			i2.putExtra("new_gesture_manager", true);
			mActivity.startActivity(i2);
			break;
		case R.string.combined_gesture_manage:
			com.b.a.b.onEvent(mActivity, "Setting_30");
			Intent i4 = new Intent(mActivity, NewGestureManager.class);
			i4.putExtra("new_gesture_manager", false);
			mActivity.startActivity(i4);
			break;
		case R.string.auto_input_password:
			// Opens the password settings activity directly; the menu lists this entry only from
			// API 24.
			Intent i5 = new Intent(mActivity, AutoInputpasswordSettings.class);
			mActivity.startActivity(i5);
			break;
		case R.string.manyou2016_setting:
			// Preset key and shortcut bindings
			SpeechManager.getInstance().putInt("STLongPressKey1", 13);
			SpeechManager.getInstance().putString("STLongPressKey1App",
					"微信#com.tencent.mm#com.tencent.mm.ui.LauncherUI");
			SpeechManager.getInstance().putInt("STLongPressKey2", 24);
			SpeechManager.getInstance().putInt("STLongPressKey3", 25);
			SpeechManager.getInstance().putInt("STLongPressKey4", 22);
			SpeechManager.getInstance().putInt("STLongPressKey6", 23);
			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlus0", 5);

			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlus2", 12);
			SpeechManager.getInstance().putString("STPhoneAnswerKeyPlus2App",
					"星光通讯#com.elvator.phonepackage#com.elvator.phonepackage.SmsActivity");
			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlus3", 12);
			SpeechManager.getInstance().putString("STPhoneAnswerKeyPlus3App",
					"星光通讯#com.elvator.phonepackage#com.elvator.phonepackage.CallHistoryActivity");
			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlus4", 12);
			SpeechManager.getInstance().putString("STPhoneAnswerKeyPlus4App",
					"星光通讯#com.elvator.phonepackage#com.elvator.phonepackage.ContactActivity");
			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlus5", 20);
			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlus6", 21);
			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlus7", 26);

			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlusUp", 11);
			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlusDown", 19);
			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlusLeft", 18);
			SpeechManager.getInstance().putInt("STPhoneAnswerKeyPlusRight", 6);
			SpeechManager.getInstance().showMessage("已切换为盲友2016专用设置！");
			break;
		case R.string.search_menu_management:
		case R.string.app_menu_management:
			// Both menu-management cases share one launch path.
			try {
				String actionStr = "com.elvator.phoneapp.searchmenu.management";
				// The action defaults to the search menu and is swapped only for the app menu id.
				if (item.cmdStrId == R.string.app_menu_management) {
					actionStr = "com.elvator.phoneapp.appmenu.management";
				}

				Intent i = new Intent(actionStr);
				// Setting the package restricts intent resolution to com.elvator.phoneapp.
				i.setPackage("com.elvator.phoneapp");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(i);

			} catch (Exception e) {
				SpeechManager.getInstance().showMessage("无法启动应用快捷菜单查看界面, 请安装最新版星光安卓主包后再试!");
			}
			break;
		case R.string.picture_manager:
			com.b.a.b.onEvent(mActivity, "Setting_32");

			try {
				// This intent sets no package, so any app declaring this action can resolve it. A
				// failure is handled as in the case above.
				Intent i = new Intent("com.elvator.phoneapp.translation");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(i);

			} catch (Exception e) {
				SpeechManager.getInstance().showMessage("无法启动翻译数据管理界面, 请安装最新版星光安卓主包后再试!");
			}
			break;
		default:
			break;
		}
	}
}
