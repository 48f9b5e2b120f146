/*
 * Builds a two-level settings screen that binds swipe gestures to shortcut functions, for either
 * the global or the partial gesture set chosen by isGlobal. show creates an instance and enters
 * the gesture list. Tapping a gesture stores it in selectedItem and enters the function list.
 * There, a data item or a category submenu picks a function, may first collect a contact, an app
 * or a friend name, and then saves the choice as JSON under the gesture's key in SpeechManager.
 * For the partial set, the gesture list also offers a cursor-movement mode toggle that rewrites
 * several bindings and locks those gestures against editing.
 */
package com.elvator.settings.subsettings;

import static com.elvator.shortcut.bean.STFuntions.CALL_SOMEONE;
import static com.elvator.shortcut.bean.STFuntions.INITIATE_MM_CALL;
import static com.elvator.shortcut.bean.STFuntions.INITIATE_MM_CHAT;
import static com.elvator.shortcut.bean.STFuntions.INITIATE_MM_TRANSFER;
import static com.elvator.shortcut.bean.STFuntions.INITIATE_QQ_CHAT;
import static com.elvator.shortcut.bean.STFuntions.LAUNCH_DM_APP;
import static com.elvator.shortcut.bean.STFuntions.LAUNCH_SYSTEM_APP;
import static com.elvator.shortcut.bean.STFuntions.START_COMBINED_GESTURES;
import static com.elvator.shortcut.bean.STFuntions.START_UNIVERSAL_GESTURE;
import static com.elvator.shortcut.bean.STFuntions.UNDEFINE;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.ModeHelper;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.appsmanager.AppInfo;
import com.elvator.settings.appsmanager.AppsManager;
import com.elvator.settings.appsmanager.DMAliasEditActivity;
import com.elvator.settings.bean.CursorMovementBean;
import com.elvator.settings.contactmanager.ContactSelector;
import com.elvator.shortcut.GestureFunctionTable;
import com.elvator.shortcut.bean.GestureListItem;
import com.elvator.shortcut.bean.Gestures;
import com.elvator.shortcut.bean.STFuntionListItem;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.support.Fusion;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.app.InputDialog;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

/**
 * The constructor is private, so show is the only way to build and display an instance.
 */
public final class GestureSettings {
	/**
	 * Shared by both fragments: it supplies the function category lists and is passed to
	 * CursorMovementBean.save.
	 */
	final GestureFunctionTable shortcutHelper;
	/**
	 * Chooses the gesture set. It decides which gestures are listed, which storage key each one
	 * uses, whether the mode toggle appears and which functions are hidden.
	 */
	final boolean isGlobal;
	final CommonListFragment functionListFragment;
	final CommonListActivity activity;
	private final CommonListFragment gestureListFragment;

	/**
	 * Gesture row last tapped in the gesture list. saveFunction updates it in place and serializes
	 * it, so it must be set before the function list is entered.
	 */
	GestureListItem selectedItem;

    /**
     * Cached mode used only for the toggle's label: 0 shows 晨星模式 and any other value shows
     * talkback模式. It is updated after a confirmed switch.
     */
    int cursorMode;
	
	private GestureSettings(final CommonListActivity activity, final boolean isGlobal) {
		this.activity = activity;
		// Must be assigned before the fragments below are built, because the function list reads
		// its category lists during its own construction.
		this.shortcutHelper = new GestureFunctionTable();
		this.isGlobal = isGlobal;

		cursorMode = ModeHelper.getInstance().getCursorMovementMode();

		this.gestureListFragment = new CommonListFragment(activity) {
			@Override
			public String getPromptText() {
				return "快捷手势设置界面";
			}
			
			@Override
			public void fillListView(List<ListItem> listItems) {
                // The mode toggle exists only for the partial set, and its description shows the
                // current mode label.
                if (!isGlobal) {
                    listItems.add(new CommandListItem(R.string.cursor_movement_mode,
                            mActivity.getString(R.string.cursor_movement_mode),
                            cursorMode == 0 ? "晨星模式" : "talkback模式"));
                }

				// The partial set uses this fixed order of single and two-segment swipes, 16 in
				// all; the global set takes the table's order.
				Gestures gestures[] = isGlobal ? GestureFunctionTable.getAllGestures() : 
                        new Gestures[] { Gestures.GestureLeft, Gestures.GestureRight, Gestures.GestureUp,
						Gestures.GestureDown, Gestures.GestureUpDown, Gestures.GestureDownUp,
						Gestures.GestureLeftRight, Gestures.GestureRightLeft, Gestures.GestureUpLeft,
						Gestures.GestureUpRight, Gestures.GestureDownLeft, Gestures.GestureDownRight,
						Gestures.GestureLeftUp, Gestures.GestureLeftDown, Gestures.GestureRightUp, Gestures.GestureRightDown };
				// Only the first 16 gestures are listed
				for (int i = 0; i < 16; i++) {
					listItems.add(createGestureItem(shortcutHelper, gestures[i], isGlobal));
				}
			}

			@Override
			public void onCmdItemClicked(final CmdItem cmdItem) {
				// Only the mode toggle is handled here; any other command id does nothing.
				switch (cmdItem.cmdStrId) {
                    case R.string.cursor_movement_mode: {
                        // Reads the live mode rather than cursorMode. The dialog text describes
                        // the target mode, so mode 1 warns about switching to 晨星 and mode 0 warns
                        // about switching to TalkBack.
                        final int mode = ModeHelper.getInstance().getCursorMovementMode();
                        String message = mode == 1 ?
                                "重要提醒：焦点切换模式将设置为晨星模式，切换后，" +
                                        "将固定使用快速上滑和快速下滑切换焦点，" +
                                        "原设置的快速上滑和快速下滑功能将失效。" +
                                        "同时快捷手势先向下再向左将默认修改为返回到桌面的功能，" +
                                        "快速左滑将固定设置为返回到上一个界面，" +
                                        "快速右滑将默认为打开文字图像识别菜单。" +
                                        "晨星锁屏上操作将变成单指快速左滑进入锁屏设置，" +
                                        "单指快速右滑解锁。" +
                                        "在多选模式下进入操作界面，将变成单指快速右滑。" +
                                        "晨星桌面上将变成双指左滑进入睡眠状态变，" +
                                        "双指右滑进入锁屏界面。确定要设置为晨星模式吗？" :
                                "重要提醒：焦点切换模式将设置为TalkBack模式，切换后，" +
                                        "将固定使用快速左滑和快速右滑切换焦点，" +
                                        "原设置的快速左滑和快速右滑功能将失效。" +
                                        "同时快捷手势先向下再向左将固定设置为返回上一界面功能，" +
                                        "不能修改，原设置的功能失效。" +
                                        "晨星锁屏上操作将变成双指快速左滑进入锁屏设置，" +
                                        "双指快速右滑解锁。" +
                                        "在多选模式下进入操作界面，也变成双指右滑。" +
                                        "原来在晨星桌面上双指左滑进入睡眠状态变成双指上滑，" +
                                        "双指右滑进入锁屏界面将变成双指下滑。" +
                                        "确定要设置为TalkBack模式吗？";
                        // Runs only after the user answers; on cancel nothing is stored.
                        FullScreenDialog.onResultListener listener =
                                new FullScreenDialog.onResultListener() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    // Leaving 晨星 (0) for TalkBack makes left and right navigate
                                    // focus, makes down-left go back and frees up and down to
                                    // UNDEFINE. The other branch reverses this: up and down
                                    // navigate, left goes back, and down-left and right are
                                    // cleared to null.
                                    if (mode == 0) {
                                        setGestureFunction(Gestures.GestureDownLeft,
                                                STFuntions.GO_BACK);
                                        setGestureFunction(Gestures.GestureRight,
                                                STFuntions.NAVIGATE_FORWARD);
                                        setGestureFunction(Gestures.GestureLeft,
                                                STFuntions.NAVIGATE_BACKWARD);
                                        setGestureFunction(Gestures.GestureUp,
                                                STFuntions.UNDEFINE);
                                        setGestureFunction(Gestures.GestureDown,
                                                STFuntions.UNDEFINE);
                                    } else {
                                        setGestureFunction(Gestures.GestureLeft,
                                                STFuntions.GO_BACK);
                                        setGestureFunction(Gestures.GestureDown,
                                                STFuntions.NAVIGATE_FORWARD);
                                        setGestureFunction(Gestures.GestureUp,
                                                STFuntions.NAVIGATE_BACKWARD);
                                        clearGestureFunction(Gestures.GestureDownLeft);
                                        clearGestureFunction(Gestures.GestureRight);
                                    }
                                    // Toggles between the two modes: 0 becomes 1 and 1 becomes 0.
                                    final int newMode = 1 - mode;
                                    cursorMode = newMode;
                                    CursorMovementBean.save(shortcutHelper, newMode);
                                    // Label of the new mode. When the old mode was 1, the new mode
                                    // is 0, which is shown as 晨星模式.
                                    cmdItem.cmdDes = mode == 1 ? "晨星模式" : "talkback模式";
                                    Fusion.syncTTS("切换为" + cmdItem.cmdDes);
                                    // Rebuilds the whole list so every gesture row reloads its
                                    // stored binding, including the ones just rewritten.
                                    List<ListItem> modelAll = getListModel();
                                    modelAll.clear();
                                    fillListView(modelAll);
                                    refreshModel();
                                }
                            }
                        };
                        ConfirmDialog.open(mActivity, message, listener);
                        break;
                    }
				}
			}

			@Override
			public void onDataItemClicked(ListItem listItem) { 	 
				// Stored before the lock check, so tapping a locked gesture still replaces
				// selectedItem even though the function list is not entered.
				selectedItem = ((GestureListItem) listItem);
                if (!isGlobal) {
                    final int mode = ModeHelper.getInstance().getCursorMovementMode();
                    Gestures gesture = selectedItem.getmGestures();
                    // The locked gestures are exactly those the toggle rewrites: down, up and left
                    // in mode 0, and left, right and down-left in mode 1. For example, in mode 1
                    // tapping the left swipe only speaks a refusal.
                    boolean forbidden = (mode == 0) ?
                            (gesture == Gestures.GestureDown || gesture == Gestures.GestureUp ||
                                    gesture == Gestures.GestureLeft) :
                            (gesture == Gestures.GestureLeft || gesture == Gestures.GestureRight ||
                                    gesture == Gestures.GestureDownLeft);
                    if (forbidden) {
                        Fusion.syncTTS((mode == 0 ? "晨星模式" : "talkback模式") + "不允许修改" +
                                gesture.getName() + "手势功能！");
                        return;
                    }
                }
				mActivity.enter(functionListFragment);
			}
		};
		
		this.functionListFragment = new CommonListFragment(activity) {
			// Function item whose save waits on an activity result. It is set to null when a
			// submenu takes over.
			private STFuntionListItem selectedItem;
			// The category lists are fetched once, when this fragment is built, and are reused for
			// both the category rows and the submenus.
			private List<STFuntions> countdownFunctions = shortcutHelper.getCountDownFunctions();
			private List<STFuntions> wechatFunctions = shortcutHelper.getMmFunctions();
			private List<STFuntions> alipayFunctions = shortcutHelper.getAlipayFunctions();
			private List<STFuntions> qqFunctions = shortcutHelper.getQqFunctions();
			private List<STFuntions> elvatorFunctions = shortcutHelper.getDmFunctions();
			private List<STFuntions> systemFunctions = shortcutHelper.getSystemFunctions();
			private List<STFuntions> screenReaderFunctions = shortcutHelper.getScreenFunctions();
			private List<STFuntions> allFunctions = shortcutHelper.getNavigationFunctions();
			
			@Override
			public String getPromptText() {
				return "手势功能选择界面";
			}
			
			@Override
			public void fillListView(List<ListItem> listItems) {
				// UNDEFINE is listed first so a binding can be cleared.
				listItems.add(new STFuntionListItem(UNDEFINE));
				for (STFuntions f : allFunctions) {
					if (isGlobal) {
						// The global set cannot bind these two gesture-starting functions; the
						// partial set lists them.
						if (f == START_UNIVERSAL_GESTURE || f == START_COMBINED_GESTURES) {
							continue;
						}
					}
					listItems.add(new STFuntionListItem(f));
				}
				
				// A category row appears only when its list is non-empty. Its CmdItem id, 0 to 6,
				// is the key onCmdItemClicked uses to map back to the same list.
				if (!countdownFunctions.isEmpty()) {
					listItems.add(new CmdItem(0, "倒计时相关操作"));
				}
				if (!wechatFunctions.isEmpty()) {
					listItems.add(new CmdItem(1, "微信相关操作"));
				}
				if (!alipayFunctions.isEmpty()) {
					listItems.add(new CmdItem(2, "支付宝相关操作"));
				}
				if (!qqFunctions.isEmpty()) {
					listItems.add(new CmdItem(3, "QQ相关操作"));
				}
				if (!elvatorFunctions.isEmpty()) {
					listItems.add(new CmdItem(4, "晨星相关操作"));
				}
				if (!systemFunctions.isEmpty()) {
					listItems.add(new CmdItem(5, "系统相关操作"));
				}
				if (!screenReaderFunctions.isEmpty()) {
					listItems.add(new CmdItem(6, "读屏相关操作"));
				}
			}			

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Results are taken only while this page made the request. After a submenu opens,
				// selectedItem is null and the submenu handles the result.
				if (selectedItem != null) {
					if (resultCode == Activity.RESULT_OK) {
						// 38 is the request code onDataItemClicked uses for the contact selector
						// and 37 the one for the app alias editor. A cancelled result saves
						// nothing but still goes back.
						if (requestCode == 38) {
							String contactInfo = data.getStringExtra("contact_info");
							saveFunction(selectedItem, contactInfo);
						} else if (requestCode == 37) {
							AppInfo appInfo = (AppInfo) data.getSerializableExtra("val_app_info");
							saveFunction(selectedItem, appInfo.toString());
						}
					}
					mActivity.back();
				}
			}
			
			void saveFunction(STFuntionListItem listItem, String data) {
				// Changes the shared gesture row in place, so the gesture list shows the new
				// function when it reappears.
				GestureSettings.this.selectedItem.setmFuntions(listItem.getFun());
				GestureSettings.this.selectedItem.setData(data);
				// The key depends on both the gesture and isGlobal, so the two sets keep separate
				// bindings.
				String actionKey = GestureFunctionTable.gestureKeyName(GestureSettings.this.selectedItem.getmGestures(), isGlobal);
				SpeechManager.getInstance().putString(actionKey,
						JSON.toJSONString(GestureSettings.this.selectedItem, GestureListItem.jsonFilter));
				// Only the partial set also refreshes the cursor-movement record.
				if (!isGlobal) {
                    CursorMovementBean.save(shortcutHelper);
                }
			}
			
			@Override
			public void onDataItemClicked(ListItem listItem) {
				selectedItem = (STFuntionListItem) listItem;
				// Functions that need a target collect it first: a contact (request 38), an app
				// (request 37, with is_dm telling the editor which kind) or a typed friend name.
				// All other functions save at once with null data and go back.
				if (selectedItem.getFun() == CALL_SOMEONE) {// 需要联系人
					Intent intent = new Intent(mActivity, ContactSelector.class);
					mActivity.startActivityForResult(intent, 38);
				} else if (selectedItem.getFun() == LAUNCH_DM_APP
						|| selectedItem.getFun() == LAUNCH_SYSTEM_APP) {// 需要应用程序名字 
					boolean is_dm = (selectedItem.getFun() == LAUNCH_DM_APP);
					Intent intent = new Intent(mActivity, DMAliasEditActivity.class);
					intent.putExtra("is_dm", is_dm);
					mActivity.startActivityForResult(intent, 37);
				} else if (selectedItem.getFun() == INITIATE_MM_CHAT 
						|| selectedItem.getFun() == INITIATE_QQ_CHAT
						|| selectedItem.getFun() == INITIATE_MM_CALL
						|| selectedItem.getFun() == INITIATE_MM_TRANSFER) {
					InputDialog.openInput(this, "请输入好友名称", null, 
							InputType.TYPE_CLASS_TEXT,
							InputDialog.DefaultValidator,
							new InputDialog.IInputHandler() {
						@Override
						public void onInput(String text) {
							saveFunction(selectedItem, text);
							mActivity.back();
						}
					});
				} else {// 不用联系人和应用列表的
					saveFunction(selectedItem, null);
					mActivity.back();
				}
			}
			
			@Override
			public void onCmdItemClicked(final CmdItem cmdItem) {
				// These ids match the ones assigned in fillListView; an unknown id opens nothing.
				final List<STFuntions> functions;
				switch (cmdItem.cmdStrId) {
				case 0:
					functions = countdownFunctions;
					break;
				case 1:
					functions = wechatFunctions;
					break;
				case 2:
					functions = alipayFunctions;
					break;
				case 3:
					functions = qqFunctions;
					break;
				case 4:
					functions = elvatorFunctions;
					break;
				case 5:
					functions = systemFunctions;
					break;
				case 6:
					functions = screenReaderFunctions;
					break;
				default:
					return;
				}
				// The submenu now makes the choice; this page must not take its results.
				selectedItem = null;
				// The submenu is a separate fragment with its own selectedItem, so its own
				// onActivityResult handles its requests 37 and 38.
				activity.enter(new CommonListFragment(activity) {
					private STFuntionListItem selectedItem;
					
					@Override
					public void fillListView(List<ListItem> listItems) {
						for (STFuntions f : functions) {
							listItems.add(new STFuntionListItem(f));
						}
					}
					
					@Override
					public void onDataItemClicked(ListItem listItem) { 
						selectedItem = (STFuntionListItem) listItem;
						if (selectedItem.getFun() == CALL_SOMEONE) {// 需要联系人
							Intent intent = new Intent(mActivity, ContactSelector.class);
							mActivity.startActivityForResult(intent, 38);
						} else if (selectedItem.getFun() == LAUNCH_DM_APP
								|| selectedItem.getFun() == LAUNCH_SYSTEM_APP) {// 需要应用程序名字 
							boolean is_dm = (selectedItem.getFun() == LAUNCH_DM_APP);
							Intent intent = new Intent(mActivity, DMAliasEditActivity.class);
							intent.putExtra("is_dm", is_dm);
							mActivity.startActivityForResult(intent, 37);
						} else if (selectedItem.getFun() == INITIATE_MM_CHAT 
								|| selectedItem.getFun() == INITIATE_QQ_CHAT
								|| selectedItem.getFun() == INITIATE_MM_CALL
								|| selectedItem.getFun() == INITIATE_MM_TRANSFER) {
							InputDialog.openInput(this, 
									"请输入好友名称", 
									null, 
									InputType.TYPE_CLASS_TEXT,
									InputDialog.DefaultValidator,
									new InputDialog.IInputHandler() {
								@Override
								public void onInput(String result) {
									// Saving uses the same saveFunction as the function list, so
									// the choice lands in the gesture row picked earlier.
									saveFunction(selectedItem, result);
									// Leaves through notifyBackToPreviousLevel rather than the
									// single back that the function list uses.
									mActivity.notifyBackToPreviousLevel(mActivity, 2);
								}
							});
						} else {// 不用联系人和应用列表的
							saveFunction(selectedItem, null);
							mActivity.notifyBackToPreviousLevel(mActivity, 2);
						}
					}
					
					@Override
					public void onActivityResult(int requestCode, int resultCode, Intent data) {
						if (selectedItem != null) {
							if (resultCode == Activity.RESULT_OK) {
								if (requestCode == 38) {
									String contactInfo = data.getStringExtra("contact_info");
									saveFunction(selectedItem, contactInfo);
								} else if (requestCode == 37) {
									AppInfo appInfo = (AppInfo) data.getSerializableExtra("val_app_info");
									saveFunction(selectedItem, appInfo.toString());
								}
							}
							// Goes back even when the result was cancelled, as the function list
							// does.
							mActivity.notifyBackToPreviousLevel(mActivity, 2);
						}
					}

					@Override
					public String getPromptText() {
						// The title comes from the category row that opened this submenu.
						return cmdItem.cmdStr + "界面";
					}
				});
			}
		};
	}

	/**
	 * Writes a binding straight to storage under the partial-set key without touching any list
	 * row; only the mode toggle uses it.
	 */
	private static void setGestureFunction(Gestures gesture, STFuntions function) {
		final GestureListItem item = new GestureListItem(gesture, function);
		String actionKey = GestureFunctionTable.gestureKeyName(item.getmGestures(), false);
		SpeechManager.getInstance().putString(actionKey,
				JSON.toJSONString(item, GestureListItem.jsonFilter));
	}

	private static void clearGestureFunction(Gestures gesture) {
		String actionKey = GestureFunctionTable.gestureKeyName(gesture, false);
		// Storing null removes the stored JSON, unlike setGestureFunction with UNDEFINE, which
		// stores a row.
		SpeechManager.getInstance().putString(actionKey, (String) null);
	}
	
	/**
	 * Loads a gesture row from its stored JSON, which is null when nothing is stored. The partial
	 * set also passes an int stored under the gesture's enum name, or -1 when that int is absent.
	 */
	public static GestureListItem createGestureItem(final GestureFunctionTable gestureTable, 
            final Gestures gesture, boolean isGlobal) {
		final String gestureKey = GestureFunctionTable.gestureKeyName(gesture, isGlobal);
		final String storedJson = SpeechManager.getInstance().getString(gestureKey, (String) null);
		if (!isGlobal) {
			String gestureName = gesture.name();
			return gestureTable.createGestureItemForKey(gesture, storedJson, SpeechManager.getInstance().getInt(gestureName, -1));
		} else {
			return gestureTable.createGestureItem(gesture, storedJson);
		}
	}
	
	public static void show(final CommonListActivity activity,
                            final boolean isGlobal) {// isGlobal表示是全局手势勾还是部分手势勾
		// Schedules the app list to load before the gesture list is shown.
		AppsManager.getInstance(activity).scheduleLoad();
        // Each call builds a new instance, so selectedItem and the cached mode start fresh.
        activity.enter(new GestureSettings(activity, isGlobal).gestureListFragment);
	}
}
