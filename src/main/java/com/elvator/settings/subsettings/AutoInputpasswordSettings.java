/*
 * Settings screen for stored numeric passwords and for the gesture and shortcut that trigger auto
 * input. onCreate creates a GestureSettingPage helper for AUTO_INPUT_PASSWORD and then enters the
 * anonymous list fragment. That fragment reads each password's set or unset state from
 * SpeechManager and shows the gesture and shortcut names. On a click it either hands off to the
 * helper or opens a numeric input dialog that saves the password and rebuilds the list.
 */
package com.elvator.settings.subsettings;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.shortcut.ShortcutKeyMapper;
import com.elvator.shortcut.bean.Keys;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.support.Fusion;
import com.elvator.support.app.InputDialog;
import com.elvator.support.app.InputDialog.IInputHandler;
import com.elvator.support.app.Validator;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class AutoInputpasswordSettings extends CommonListActivity {

	GestureSettingPage helper;

	/**
	 * Rejects any non-empty value that contains a non-digit; an empty value passes with no
	 * message.
	 */
	Validator validator = new Validator() {
		@Override
		public String isValid(String value) {
			return !TextUtils.isEmpty(value) && !TextUtils.isDigitsOnly(value) ? "密码只能包含数字！" : null;
		}

		@Override
		public boolean isMultiLine() {
			return false;
		}

		@Override
		public int getMaxLength() {
			return 0;
		}

		@Override
		public String getLimitString() {
			return "密码只能包含数字！";
		}
	};

	private CommonListFragment listFragment = new CommonListFragment(this) {
		// commandIds and prefKeys are parallel arrays: the label and the SpeechManager key of
		// entry i share index i.
		private int[] commandIds = new int[] {R.string.mm_pw, R.string.qq_pw, R.string.jd_pw, R.string.alipay_pw,
				R.string.lockscreen_pw};
		private String[] prefKeys = new String[] {"pw_com.tencent.mm", "pw_com.tencent.mobileqq",
				"pw_com.jingdong.app.mall", "pw_com.eg.android.AlipayGphone", "pw_system_lockscreen"};

		@Override
		public void fillListView(List<ListItem> list) {
			String pw;
			for (int i = 0; i < commandIds.length; i++) {
				pw = SpeechManager.getInstance().getString(prefKeys[i], (String) null);
				// The index i, not a string id, is the command id, so onCmdItemClicked can index
				// prefKeys with it. Only whether a password exists is shown, never its value.
				list.add(new CommandListItem(i, getString(commandIds[i]), TextUtils.isEmpty(pw) ? "未设置" : "已设置"));
			}

			list.add(new CommandListItem(R.string.lunch_autoinputpassword_gesture, getString(
					R.string.lunch_autoinputpassword_gesture), helper.getGestureName()));

			ShortcutKeyMapper mapper = new ShortcutKeyMapper();

			// On a special device the shortcut text is the name of the first key mapped to
			// AUTO_INPUT_PASSWORD, or "未定义" if no key is mapped to it.
			if (mapper.isSpecialDevice()) {
				Keys key = null;

				for (Keys k : mapper.getKeysForDevice()) {
					if (ShortcutSettings.buildKeyListItem(mapper, k).getFun() == STFuntions.AUTO_INPUT_PASSWORD) {
						key = k;
						break;
					}
				}

				list.add(new CommandListItem(R.string.lunch_autoinputpassword_shortcut, getString(
						R.string.lunch_autoinputpassword_shortcut), key == null ? "未定义" : key.getName()));
			} else {
				list.add(new CommandListItem(R.string.lunch_autoinputpassword_shortcut, getString(
						R.string.lunch_autoinputpassword_shortcut), helper.getFunctionName()));
			}
		}

		@Override
		public String getPromptText() {
			return "自动输入密码设置界面";
		}

		@Override
		public void onCmdItemClicked(final CmdItem clickCmdItem) {
			int cmdId = clickCmdItem.cmdStrId;

			if (cmdId == R.string.lunch_autoinputpassword_gesture) {
				helper.openGestureList();
			} else if (cmdId == R.string.lunch_autoinputpassword_shortcut) {
				helper.openKeyList();
			} else {
				// Reached only for the password rows, whose command ids are the indices 0 to 4.
				final String prefKey = prefKeys[cmdId];
				InputDialog
						.openInput(this, "请输入密码", null,
								InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, validator,
								new IInputHandler() {
							@Override
							public void onInput(String value) {
								SpeechManager.getInstance().putString(prefKey, value);
								SpeechManager.getInstance().save();
								Fusion.syncTTS("设置成功！");
								// Clearing and refilling the model makes the row show "已设置" right
								// after saving.
								List<ListItem> modelList = getListModel();
								modelList.clear();
								fillListView(modelList);
								refreshModel();
							}
						});
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// helper must exist before enter, because fillListView reads its gesture and function
		// names.
		helper = new GestureSettingPage(this, STFuntions.AUTO_INPUT_PASSWORD);
		enter(listFragment);
	}
}
