/*
 * Shows eight text-to-speech settings as list items, and each item's description holds the current
 * value from the default SharedPreferences. Speed, volume and pitch open a SelectorWidget activity
 * to choose a number, and its result returns through onActivityResult, matched by request code.
 * The five enumerated options open an InVoiceEnumSelectFragment, whose callback maps the chosen
 * IVoiceSetting back to its enum by id. Each accepted change is committed to preferences, handed
 * to InVoiceHelper.reloadPrefix, copied into the item description, and followed by refreshModel to
 * redraw the list.
 */
package com.elvator.support.tts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.support.Fusion;
import com.elvator.support.R;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class InVoiceSettingFragment extends CommonListFragment {
	/**
	 * Field initializers run in declaration order after the superclass constructor, so this must
	 * stay above speed, volume, pitch and role, which read from it.
	 */
	final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mActivity);
	
	/**
	 * These defaults (4, 8, 5) are repeated wherever the same keys are read below; a mismatch
	 * would show one value here and another in the selector for an unset key.
	 */
	private int speed = preference.getInt("speed", 4);
	private int volume = preference.getInt("volume", 8);
	private int pitch = preference.getInt("pitch", 5);
	
	/**
	 * The stored id defaults to 4; getById returns null when no roler has that id, and the
	 * constructor then falls back to YUFENG.
	 */
	InVoiceRoler role = InVoiceRoler.getById(preference.getInt("role", 4));
	/**
	 * These four are resolved in the constructor body, each falling back to AUTO when the stored
	 * id matches no constant.
	 */
	InVoiceNumber number;
	InVoiceWord word;
	InVoiceStyle style;
	InVoiceEffect effect;

	public InVoiceSettingFragment(CommonListActivity activity) {
		super(activity);
		
		if (role == null) role = InVoiceRoler.YUFENG;
		number = InVoiceNumber.getById(preference.getInt("number", 0));
		if (number == null) number = InVoiceNumber.AUTO;
		word = InVoiceWord.getById(preference.getInt("word", 0));
		if (word == null) word = InVoiceWord.AUTO;
		// The default id 1 is InVoiceStyle.AUTO's own id, so an unset key resolves directly to
		// AUTO without the fallback.
		style = InVoiceStyle.getById(preference.getInt("style", 1));
		if (style == null) style = InVoiceStyle.AUTO;
		effect = InVoiceEffect.getById(preference.getInt("effect", 0));
		if (effect == null) effect = InVoiceEffect.AUTO;
		
		// roleEvent and the other handlers are field initializers, which have already run before
		// this body, so they are non-null when passed here.
		roleItem = new CommandListItem(mActivity.getString(R.string.list_item_voice_role), role.getName(), roleEvent);
		numbericItem = new CommandListItem(mActivity.getString(R.string.list_item_voice_numberic), number.getName(), numbericEvent);
		wordItem = new CommandListItem(mActivity.getString(R.string.list_item_voice_word), word.getName(), wordEvent);
		styleItem = new CommandListItem(mActivity.getString(R.string.list_item_voice_style), style.getName(), styleEvent);
		effectItem = new CommandListItem(mActivity.getString(R.string.list_item_voice_effect), effect.getName(), effectEvent);
		
		// Numeric settings show the raw stored number; for example, an unset speed displays "4".
		speedItem = new CommandListItem(mActivity.getString(R.string.list_item_voice_speed), String.valueOf(speed), speedEvent);
		volumeItem = new CommandListItem(mActivity.getString(R.string.list_item_voice_volume), String.valueOf(volume), volumeEvent);
		pitchItem = new CommandListItem(mActivity.getString(R.string.list_item_voice_pitch), String.valueOf(pitch), pitchEvent);
	}
	
	/**
	 * Opens a single-value selector from 0 to 10, starting at the stored speed; the choice comes
	 * back under GET_VOICE_SPEED_VALUE_RESULT.
	 */
	CommandListItem.OnClickedEvent speedEvent = new CommandListItem.OnClickedEvent() {
		@Override
		public void onClicked(CommandListItem item) {
			Intent intent = new Intent(mActivity, SelectorWidget.class);
			intent.putExtra("Selectors", 1);
			intent.putExtra("StartValue1", 0);
			intent.putExtra("SpecialForVoiceSpeed", true);
			intent.putExtra("EndValue1", 10);
			// Reads preferences rather than the speed field, because that field is set only at
			// construction and onActivityResult never updates it.
			intent.putExtra("CurrentValue1", preference.getInt("speed", 4));
			intent.putExtra("CounterPrompt1", ",请设置发音速度 ");
			intent.putExtra("NextValueWithLimit", true);
			mActivity.startActivityForResult(intent, GET_VOICE_SPEED_VALUE_RESULT);
		}
	};
	
	/**
	 * Same selector as for speed, but the range is 1 to 10 and the request code is
	 * GET_VOICE_VOLUME_VALUE_RESULT.
	 */
	CommandListItem.OnClickedEvent volumeEvent = new CommandListItem.OnClickedEvent() {
		@Override
		public void onClicked(CommandListItem item) {
			Intent intent = new Intent(mActivity, SelectorWidget.class);
			intent.putExtra("Selectors", 1);
			intent.putExtra("StartValue1", 1);
			intent.putExtra("EndValue1", 10);
			intent.putExtra("CurrentValue1", preference.getInt("volume", 8));
			intent.putExtra("CounterPrompt1", ",请设置发音音量 ");
			intent.putExtra("SpecialForVoiceVolume", true);
			intent.putExtra("NextValueWithLimit", true);
			mActivity.startActivityForResult(intent, GET_VOICE_VOLUME_VALUE_RESULT);
		}
	};
	
	/**
	 * Same selector again, with a range of 1 to 10, starting at the stored pitch (default 5),
	 * under GET_VOICE_PITCH_VALUE_RESULT.
	 */
	CommandListItem.OnClickedEvent pitchEvent = new CommandListItem.OnClickedEvent() {
		@Override
		public void onClicked(CommandListItem item) {
			Intent intent = new Intent(mActivity, SelectorWidget.class);
			intent.putExtra("Selectors", 1);
			intent.putExtra("StartValue1", 1);
			intent.putExtra("EndValue1", 10);
			intent.putExtra("CurrentValue1", preference.getInt("pitch", 5));
			intent.putExtra("CounterPrompt1", ",请设置发音音调 ");
			intent.putExtra("SpecialForVoicePitch", true);
			intent.putExtra("NextValueWithLimit", true);
			mActivity.startActivityForResult(intent, GET_VOICE_PITCH_VALUE_RESULT);
		}
	};
	
	CommandListItem.OnClickedEvent roleEvent = new CommandListItem.OnClickedEvent() {
		@Override
		public void onClicked(CommandListItem item) {
			// Every constant's support flag is set before the list is shown, so the selection
			// fragment and the callback below both see the current HD capability.
			InVoiceRoler[] rolers = InVoiceRoler.values();
			boolean roleHDSupport = InVoiceRoler.isRoleHDSupport(mActivity);
			for (InVoiceRoler roler : rolers) roler.setSupport(roleHDSupport);
			mActivity.enter(new InVoiceEnumSelectFragment(mActivity, rolers, mActivity.getString(R.string.list_item_voice_role_prompt), new CommonListFragment.RefreshRequestHandler() {
				@Override
				public void onRefreshRequest(Object t) {
					if (t instanceof IVoiceSetting) {
						int id = ((IVoiceSetting) t).getId();
						role = InVoiceRoler.getById(id);
						
						if (role != null) {
							// An HD role chosen while HD is unsupported is rejected with a spoken
							// notice: nothing is saved and the description stays, though the role
							// field already holds the rejected choice.
							if (InVoiceRoler.isRoleHD(role.getId()) && !role.isSupport()) {
								Fusion.syncTTS("请安装最新版晨光读屏后再试!");
							} else {
								// Commit comes first, so reloadPrefix is handed preferences that
								// already contain the new role id.
								preference.edit().putInt("role", role.getId()).commit();
								InVoiceHelper.reloadPrefix(preference);
								
								// item is the clicked roleItem, so its description changes in
								// place and refreshModel redraws it.
								item.cmdDes = role.getName();
								refreshModel();
							}
						}
					}
				}
			}));
		}
	};
	
	CommandListItem.OnClickedEvent numbericEvent = new CommandListItem.OnClickedEvent() {
		@Override
		public void onClicked(CommandListItem item) {
			mActivity.enter(new InVoiceEnumSelectFragment(mActivity, InVoiceNumber.values(), mActivity.getString(R.string.list_item_voice_numberic_prompt), new CommonListFragment.RefreshRequestHandler() {
				@Override
				public void onRefreshRequest(Object t) {
					if (t instanceof IVoiceSetting) {
						int id = ((IVoiceSetting) t).getId();
						number = InVoiceNumber.getById(id);
						
						// An id with no matching constant is ignored: nothing is stored and the
						// description is unchanged. The word, style and effect handlers follow the
						// same pattern.
						if (number != null) {
							preference.edit().putInt("number", number.getId()).commit();
							InVoiceHelper.reloadPrefix(preference);
							
							item.cmdDes = number.getName();
							refreshModel();
						}
					}
				}
			}));
		}
	};
	
	CommandListItem.OnClickedEvent wordEvent = new CommandListItem.OnClickedEvent() {
		@Override
		public void onClicked(CommandListItem item) {
			mActivity.enter(new InVoiceEnumSelectFragment(mActivity, InVoiceWord.values(), mActivity.getString(R.string.list_item_voice_word_prompt), new CommonListFragment.RefreshRequestHandler() {
				@Override
				public void onRefreshRequest(Object t) {
					if (t instanceof IVoiceSetting) {
						int id = ((IVoiceSetting) t).getId();
						word = InVoiceWord.getById(id);
						
						if (word != null) {
							preference.edit().putInt("word", word.getId()).commit();
							InVoiceHelper.reloadPrefix(preference);
							
							item.cmdDes = word.getName();
							refreshModel();
						}
					}
				}
			}));
		}
	};
	
	CommandListItem.OnClickedEvent styleEvent = new CommandListItem.OnClickedEvent() {
		@Override
		public void onClicked(CommandListItem item) {
			mActivity.enter(new InVoiceEnumSelectFragment(mActivity, InVoiceStyle.values(), mActivity.getString(R.string.list_item_voice_style_prompt), new CommonListFragment.RefreshRequestHandler() {
				@Override
				public void onRefreshRequest(Object t) {
					if (t instanceof IVoiceSetting) {
						int id = ((IVoiceSetting) t).getId();
						style = InVoiceStyle.getById(id);
						
						if (style != null) {
							preference.edit().putInt("style", style.getId()).commit();
							InVoiceHelper.reloadPrefix(preference);
							
							item.cmdDes = style.getName();
							refreshModel();
						}
					}
				}
			}));
		}
	};
	
	CommandListItem.OnClickedEvent effectEvent = new CommandListItem.OnClickedEvent() {
		@Override
		public void onClicked(CommandListItem item) {
			mActivity.enter(new InVoiceEnumSelectFragment(mActivity, InVoiceEffect.values(), mActivity.getString(R.string.list_item_voice_effect_prompt), new CommonListFragment.RefreshRequestHandler() {
				@Override
				public void onRefreshRequest(Object t) {
					if (t instanceof IVoiceSetting) {
						int id = ((IVoiceSetting) t).getId();
						effect = InVoiceEffect.getById(id);
						
						if (effect != null) {
							preference.edit().putInt("effect", effect.getId()).commit();
							InVoiceHelper.reloadPrefix(preference);
							
							item.cmdDes = effect.getName();
							refreshModel();
						}
					}
				}
			}));
		}
	};
	
	/**
	 * These codes separate the three selector results in onActivityResult, so they must stay
	 * distinct from each other.
	 */
	public static final int GET_VOICE_SPEED_VALUE_RESULT = 5;
	public static final int GET_VOICE_VOLUME_VALUE_RESULT = 4;
	public static final int GET_VOICE_PITCH_VALUE_RESULT = 6;
	
	/**
	 * Each item is built once in the constructor and reused by every fillListView call, so
	 * description updates persist across refreshes.
	 */
	private final CmdItem roleItem;
	private final CmdItem numbericItem;
	private final CmdItem wordItem;
	private final CmdItem styleItem;
	private final CmdItem effectItem;
	
	private final CmdItem speedItem;
	private final CmdItem volumeItem;
	private final CmdItem pitchItem;
	
	@Override
	public void fillListView(List<ListItem> list)  {
		// The display order differs from the construction order: role first, then the three
		// numeric values, then the four enum options.
		list.add(roleItem);
		list.add(speedItem);
		list.add(volumeItem);
		list.add(pitchItem);
		list.add(numbericItem);
		list.add(wordItem);
		list.add(styleItem);
		list.add(effectItem);
	}

	@Override
	public String getPromptText() {
		return "独立语音设置";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the three selector codes are handled; any other request code passes through the
		// switch without effect.
		switch (requestCode) {
		case GET_VOICE_VOLUME_VALUE_RESULT:
			// Any result other than RESULT_OK, for example RESULT_CANCELED from backing out, only
			// speaks a cancel notice and leaves the stored value alone.
			if(resultCode == Activity.RESULT_OK) {
				// Falls back to the stored volume when the extra is missing, so an OK result
				// without a value rewrites the same number; for example, stored 8 with no extra
				// writes 8.
				int voiceValue = data.getIntExtra("SelectResult1", preference.getInt("volume", 8));
				preference.edit().putInt("volume", voiceValue).commit();
				InVoiceHelper.reloadPrefix(preference);
				SpeechManager.getInstance().speak("音量设置成功");
				// The description is re-read from preferences after the commit, so it shows
				// exactly what was stored.
				volumeItem.cmdDes = String.valueOf(preference.getInt("volume", 8));
				refreshModel();
			} else
				SpeechManager.getInstance().speakNotice( "取消设置");
			break;
		case GET_VOICE_SPEED_VALUE_RESULT:
			if(resultCode == Activity.RESULT_OK) {
				// Same flow as for volume, using the key "speed" with default 4.
				int voiceValue = data.getIntExtra("SelectResult1", preference.getInt("speed", 4));
				preference.edit().putInt("speed", voiceValue).commit();
				InVoiceHelper.reloadPrefix(preference);
				SpeechManager.getInstance().speak("语速设置成功");
				speedItem.cmdDes = String.valueOf(preference.getInt("speed", 4));
				refreshModel();
			} else
				SpeechManager.getInstance().speakNotice("取消设置");
			break;
		case GET_VOICE_PITCH_VALUE_RESULT:
			if(resultCode == Activity.RESULT_OK) {
				// Same flow again, using the key "pitch" with default 5.
				int voiceValue = data.getIntExtra("SelectResult1", preference.getInt("pitch", 5));
				preference.edit().putInt("pitch", voiceValue).commit();
				InVoiceHelper.reloadPrefix(preference);
				SpeechManager.getInstance().speak("音调设置成功");
				pitchItem.cmdDes = String.valueOf(preference.getInt("pitch", 5));
				refreshModel();
			} else
				SpeechManager.getInstance().speakNotice("取消设置");
			break;
		}
	}
}
