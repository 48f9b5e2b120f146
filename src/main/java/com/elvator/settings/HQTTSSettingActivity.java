/*
 * Edits four options of the high-quality voice: role, speed, volume and pitch, each an int in
 * SpeechManager's store. Role opens a nested list fragment that stores the chosen index. Speed,
 * volume and pitch open SelectorWidget for a result with request codes 3, 9 and 10;
 * onActivityResult stores the pick and rebuilds the main list so the shown values are current. The
 * voice name arrays are loaded in onCreate before the list is entered.
 */
package com.elvator.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class HQTTSSettingActivity extends CommonListActivity {

	/**
	 * This fragment is built when the activity is constructed, but fillListView reads
	 * voicerEntries, so filling must not run before onCreate loads the arrays.
	 */
	private CommonListFragment listFragment = new CommonListFragment(this) {
		@Override
		public void fillListView(List<ListItem> aModel) {
			// The stored index is used directly into voicerEntries, with a default of 0, so it
			// must lie within the array.
			int role = SpeechManager.getInstance().getInt("xttsVoicer", 0);
			aModel.add(new CmdItem(R.string.voicerole, HQTTSSettingActivity.this.getString(R.string.voicerole), voicerEntries[role]));
			// The defaults 12, 8 and 5 equal those used when opening the selectors, so the list
			// and the selector start from the same value.
			int speed = SpeechManager.getInstance().getInt("xttsSpeed", 12);
			aModel.add(new CmdItem(R.string.voicespeed, HQTTSSettingActivity.this.getString(R.string.voicespeed), String.valueOf(speed)));
			int volume = SpeechManager.getInstance().getInt("xttsVolume", 8);
			aModel.add(new CmdItem(R.string.ivTTS_VOLUME, HQTTSSettingActivity.this.getString(R.string.ivTTS_VOLUME), String.valueOf(volume)));
			int pitch = SpeechManager.getInstance().getInt("xttsPitch", 5);
			aModel.add(new CmdItem(R.string.ivTTS_VOICE_PITCH, HQTTSSettingActivity.this.getString(R.string.ivTTS_VOICE_PITCH), String.valueOf(pitch)));
		}

		@Override
		public String getPromptText() {
			return "高品质语音设置界面";
		}

		@Override
		public void onCmdItemClicked(CmdItem item) {
			switch (item.cmdStrId) {
				case R.string.voicerole: {
					HQTTSSettingActivity.this.enter(new CommonListFragment(HQTTSSettingActivity.this) {
						@Override
						public void fillListView(List<ListItem> model) {
							// The count comes from voicerValues while labels come from
							// voicerEntries, so both arrays need the same length. Each item's id
							// is its position i, which the click handler stores.
							for (int i = 0; i < voicerValues.length; ++i) {
								model.add(new CmdItem(i, voicerEntries[i]));
							}
						}

						@Override
						public String getPromptText() {
							return "发音角色选择界面";
						}

						@Override
						public void onCmdItemClicked(CmdItem item) {
							int index = item.cmdStrId;
							// For example, clicking the third entry stores xttsVoicer = 2, which
							// the main list then shows as voicerEntries[2].
							SpeechManager.getInstance().putInt("xttsVoicer", index);
							mActivity.back();
						}
					});
				}
				break;
					case R.string.voicespeed: {
						// The selector ranges are speed 1–20, volume 1–10 and pitch 0–10. Each
						// request code selects the matching branch in onActivityResult.
						Intent intent = new Intent(HQTTSSettingActivity.this.getApplication(), SelectorWidget.class);
						// One selector is requested, and the extras ending in 1 configure it.
						intent.putExtra("Selectors", 1);
						intent.putExtra("StartValue1", 1);
						int value = SpeechManager.getInstance().getInt("xttsSpeed", 12);
						intent.putExtra("EndValue1", 20);
						intent.putExtra("CurrentValue1", value);
						intent.putExtra("CounterPrompt1", ",请设置发音速度，当前速度为");
						intent.putExtra("NextValueWithLimit", true);
						HQTTSSettingActivity.this.startActivityForResult(intent, 3);
					}
					break;
					case R.string.ivTTS_VOLUME: {
						Intent intent = new Intent(HQTTSSettingActivity.this.getApplication(), SelectorWidget.class);
						intent.putExtra("Selectors", 1);
						intent.putExtra("StartValue1", 1);
						int value = SpeechManager.getInstance().getInt("xttsVolume", 8);
						intent.putExtra("EndValue1", 10);
						intent.putExtra("CurrentValue1", value);
						intent.putExtra("CounterPrompt1", ",请设置读屏音量，当前音量为");
						intent.putExtra("NextValueWithLimit", true);
						HQTTSSettingActivity.this.startActivityForResult(intent, 9);
					}
					break;
					case R.string.ivTTS_VOICE_PITCH: {
						Intent intent = new Intent(HQTTSSettingActivity.this.getApplication(), SelectorWidget.class);
						intent.putExtra("Selectors", 1);
						intent.putExtra("StartValue1", 0);
						int value = SpeechManager.getInstance().getInt("xttsPitch", 5);
						intent.putExtra("EndValue1", 10);
						intent.putExtra("CurrentValue1", value);
						intent.putExtra("CounterPrompt1", ",请设置读屏音调，当前音调为");
						intent.putExtra("NextValueWithLimit", true);
						HQTTSSettingActivity.this.startActivityForResult(intent, 10);
					}
					break;
			}
		}
	};
	String[] voicerEntries, voicerValues;

	public static void startSettings(final Activity activity) {
		// The UseHQTTS flag is turned on before the screen opens, so entering these settings also
		// enables it.
		SpeechManager.getInstance().putBoolean("UseHQTTS", true);
		activity.startActivity(new Intent(activity, HQTTSSettingActivity.class));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both arrays must be loaded before enter, because filling the list reads them.
		voicerEntries = getResources().getStringArray(R.array.voicer_xtts_entries);
		voicerValues = getResources().getStringArray(R.array.voicer_xtts_values);
		enter(listFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3) {
			if (resultCode == Activity.RESULT_OK) {
				// The pick is stored under the same key the list reads. Choosing 15 stores
				// xttsSpeed = 15, and the rebuilt row shows "15".
				int select = data.getIntExtra("SelectResult1", -1);
				SpeechManager.getInstance().putInt("xttsSpeed", select);
				SpeechManager.getInstance().speak("语速设置成功");
			} else {
				SpeechManager.getInstance().speakPrompt("取消设置");
			}
		} else if (requestCode == 9) {
			if (resultCode == Activity.RESULT_OK) {
				int select = data.getIntExtra("SelectResult1", -1);
				SpeechManager.getInstance().putInt("xttsVolume", select);
				SpeechManager.getInstance().speak("音量设置成功");
			} else {
				SpeechManager.getInstance().speak("取消设置");
			}
		} else if (requestCode == 10) {
			if (resultCode == Activity.RESULT_OK) {
				int select = data.getIntExtra("SelectResult1", -1);
				SpeechManager.getInstance().putInt("xttsPitch", select);
				SpeechManager.getInstance().speak("音调设置成功");
			} else {
				SpeechManager.getInstance().speak("取消设置");
			}
		}
		// The rebuild runs for every request code and result, including cancel: clear, refill,
		// then refresh the display.
		List<ListItem> model = listFragment.getListModel();
		model.clear();
		listFragment.fillListView(model);
		listFragment.refreshModel();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
