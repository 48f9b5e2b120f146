/*
 * Shows a gesture-management menu in one of two modes chosen by the intent extra
 * new_gesture_manager: numbered (universal) mode or two-step (combined) mode. Each mode shows
 * which gesture currently starts it, found by scanning every Gestures value, plus entries that
 * open further settings screens. Choosing the start entry enters a list of the first 16 gestures.
 * Tapping one makes it the mode's start gesture, resets the previous holder to UNDEFINE, saves
 * both settings as filtered JSON, flushes, speaks a confirmation and goes back.
 */
package com.elvator.settings.subsettings;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.shortcut.GestureFunctionTable;
import com.elvator.shortcut.bean.GestureListItem;
import com.elvator.shortcut.bean.Gestures;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class NewGestureManager extends CommonListActivity {

	/**
	 * Shared by all fragments below, so every lookup and the gesture list read the same function
	 * table.
	 */
	final GestureFunctionTable gestureStore = new GestureFunctionTable();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without the extra, the screen opens in numbered mode.
		final boolean universalMode = getIntent().getBooleanExtra("new_gesture_manager", true);
		
		this.enter(new CommonListFragment(this) {

			@Override
			public void fillListView(List<ListItem> mItemList) {
				if (universalMode) {
					// 编号模式
					Gestures setGestures = null;
					// Takes the first gesture whose stored function is START_UNIVERSAL_GESTURE; if
					// none matches, the row's summary shows 未定义 (undefined).
					for (Gestures gestures : Gestures.values()) {
						STFuntions f = GestureSettings.createGestureItem(gestureStore, gestures, false).getmFuntions();
						if (f == STFuntions.START_UNIVERSAL_GESTURE) {
							setGestures = gestures;
							break;
						}
					}
					mItemList.add(new CmdItem(R.string.start_univeral_gesture_setting, 
							mActivity.getString(R.string.start_univeral_gesture_setting), 
							setGestures == null ? "未定义" : setGestures.getName()));
					mItemList.add(new CmdItem(R.string.univeral_gesture_define, mActivity.getString(R.string.univeral_gesture_define)));
					mItemList.add(new CmdItem(R.string.immutable_gesture_define, mActivity.getString(R.string.immutable_gesture_define)));
				} else {
					Gestures setGestures = null;
					// The same scan as the numbered branch, here looking for
					// START_COMBINED_GESTURES.
					for (Gestures gestures : Gestures.values()) {
						STFuntions f = GestureSettings.createGestureItem(gestureStore, gestures, false).getmFuntions();
						if (f == STFuntions.START_COMBINED_GESTURES) {
							setGestures = gestures;
							break;
						}
					}
					mItemList.add(new CmdItem(R.string.start_combined_gesture_setting,
							mActivity.getString(R.string.start_combined_gesture_setting), 
							setGestures == null ? "未定义" : setGestures.getName()));
					// The third argument of this row is a fixed Chinese description of how
					// two-step gestures work.
					mItemList.add(new CommandListItem(R.string.combined_gesture_define, mActivity.getString(R.string.combined_gesture_define), "两步模式为在执行完第一步手势后，再做第二步手势，如默认的先向右再向上，再用一个向上再向下手势，就是启动或停止录音的功能了。五秒内没有操作第二步手势将退出此模式。注意，当第二步手势为快速上、下、左、右滑的时候，只可在第三方应用上使用。"));
				}
			}

			@Override
			public String getPromptText() {
				if (universalMode) {
					return "编号模式管理";
				} else {
					return "两步模式管理";
				}
			}

			@Override
			public void onCmdItemClicked(CmdItem item) {
				// The two ShortcutNumSettings entries differ only in their boolean flag; the
				// combined definition opens GestureSettings with true.
				switch (item.cmdStrId) {
				case R.string.univeral_gesture_define:
					ShortcutNumSettings.open(mActivity, false);
					break;
				case R.string.immutable_gesture_define:
					ShortcutNumSettings.open(mActivity, true);
					break;
				case R.string.combined_gesture_define:
					GestureSettings.show(mActivity, true);
					break;
				case R.string.start_univeral_gesture_setting: {
					// Captured as the function that the nested gesture picker assigns to the
					// tapped gesture.
					final STFuntions f = STFuntions.START_UNIVERSAL_GESTURE;
					mActivity.enter(new CommonListFragment(mActivity) {
						@Override
						public void fillListView(List<ListItem> mItemList) {
							Gestures[] allGestures = gestureStore.getAllGestures();
							// Only the first 16 entries of getAllGestures are listed, so the array
							// must hold at least 16.
							for (int i = 0; i < 16; i++) {
								Gestures gesture = allGestures[i];
								mItemList.add(GestureSettings.createGestureItem(gestureStore, gesture, false));
							}
						}

						@Override
						public String getPromptText() {
							return "手势选择界面";
						}
						
						@Override
						public void onDataItemClicked(ListItem item) {
							// Finds the first gesture currently bound to the start function, so
							// its binding can be cleared before the tapped gesture takes it.
							Gestures gestures = null;
							for (Gestures g : Gestures.values()) {
								if (GestureSettings.createGestureItem(gestureStore, g, false).getmFuntions() == f) {
									gestures = g;
									break;
								}
							}
							if (gestures != null) {
								// The old holder is saved as UNDEFINE under its own key; if it is
								// the tapped gesture itself, the next save overwrites this one.
								GestureListItem litem = new GestureListItem(gestures, STFuntions.UNDEFINE);
								String keyName = GestureFunctionTable.gestureKeyName(gestures, false);
								String value = JSON.toJSONString(litem,
										GestureListItem.jsonFilter); // 生成符合条件的json字符串
								SpeechManager.getInstance().saveSetting(keyName, value);
							}
							GestureListItem gestureListItem = ((GestureListItem) item);
							// The tapped item is changed in place and then serialized, so only the
							// fields that jsonFilter passes are stored.
							gestureListItem.setmFuntions(f);
							
							String keyName = GestureFunctionTable.gestureKeyName(gestureListItem.getmGestures(), false);
							String value = JSON.toJSONString(gestureListItem, GestureListItem.jsonFilter); // 生成符合条件的json字符串
							SpeechManager.getInstance().saveSetting(keyName, value);
							
							// This single flush follows both saveSetting calls; the confirmation
							// is then spoken and back() leaves the picker.
							SpeechManager.getInstance().flush();

							Fusion.syncTTS("设置成功！");

							mActivity.back();
						}
					});
				}
				break;
				// Mirrors the numbered branch with START_COMBINED_GESTURES; the two pickers are
				// duplicated code, so a change to one must be repeated in the other to keep them
				// consistent.
				case R.string.start_combined_gesture_setting: {
					final STFuntions f = STFuntions.START_COMBINED_GESTURES;
					mActivity.enter(new CommonListFragment(mActivity) {
						@Override
						public void fillListView(List<ListItem> mItemList) {
							Gestures[] allGestures = gestureStore.getAllGestures();
							for (int i = 0; i < 16; i++) {
								Gestures gesture = allGestures[i];
								mItemList.add(GestureSettings.createGestureItem(gestureStore, gesture, false));
							}
						}

						@Override
						public String getPromptText() {
							return "手势选择界面";
						}
						
						@Override
						public void onDataItemClicked(ListItem item) {
							Gestures gestures = null;
							for (Gestures g : Gestures.values()) {
								if (GestureSettings.createGestureItem(gestureStore, g, false).getmFuntions() == f) {
									gestures = g;
									break;
								}
							}
							if (gestures != null) {
								GestureListItem litem = new GestureListItem(gestures, STFuntions.UNDEFINE);
								String keyName = GestureFunctionTable.gestureKeyName(gestures, false);
								String value = JSON.toJSONString(litem,
										GestureListItem.jsonFilter); // 生成符合条件的json字符串
								SpeechManager.getInstance().saveSetting(keyName, value);
							}
							GestureListItem gestureListItem = ((GestureListItem) item);
							gestureListItem.setmFuntions(f);
							
							String keyName = GestureFunctionTable.gestureKeyName(gestureListItem.getmGestures(), false);
							String value = JSON.toJSONString(gestureListItem, GestureListItem.jsonFilter); // 生成符合条件的json字符串
							SpeechManager.getInstance().saveSetting(keyName, value);
							
							SpeechManager.getInstance().flush();

							Fusion.syncTTS("设置成功！");

							mActivity.back();
						}
					});
				}
				break;
				default:
					break;
				}
			}
		});
	}
	
}
