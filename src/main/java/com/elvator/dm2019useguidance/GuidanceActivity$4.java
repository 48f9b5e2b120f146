/*
 * Drills four ways of pressing keys in a fixed order held in stage: a short tap of 0, a hold of 0
 * for at least one second, a quick double tap of 0, then F2 tapped and quickly followed by 0.
 * onKeyDown only speaks errors and hints, while onKeyUp checks the timing and advances the stage.
 * Each stage change speaks through speakAndWait, which clears accepting until the speech ends, so
 * keys pressed in the meantime are ignored. comboArmed and comboPressTime record the first tap of
 * the double tap and of the combo. Finishing the last stage, or holding the down key over a second
 * and then releasing it, closes the dialog and opens the next section.
 */
package com.elvator.dm2019useguidance;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.elvator.common.SpeechManager;
import com.elvator.support.Fusion;

final class GuidanceActivity$4 extends GuidanceDialog {
	/**
	 * Spoken key names for the error messages, filled in onCreate and looked up by key code.
	 */
	private final SparseArray<String> keyNames = new SparseArray<String>();
	/**
	 * 0 tap, 1 long press, 2 double tap, 3 combo, 4 after the combo succeeds; only onKeyUp
	 * increments it.
	 */
	private int stage = 0;
	boolean accepting = true;
	/**
	 * Set by a first qualifying tap (0 in stage 2, F2 in stage 3); comboPressTime holds the
	 * release time of that tap.
	 */
	private boolean comboArmed = false;
	private long comboPressTime = 0;
	private boolean skipRequested;
	final GuidanceActivity activity;

	/**
	 * Keys are blocked from this call until the speech callback runs, so a new stage cannot be
	 * answered before its instructions finish.
	 */
	private void speakAndWait(String text) {
		accepting = false;
		SpeechManager.getInstance().speakWithCallback(text, new Runnable() {
			public void run() {
				accepting = true;
			}
		});
	}

	GuidanceActivity$4(GuidanceActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override public String optPromptText() {
		return "[p1000]练习开始，退出练习可点击一下屏幕。" +
			"按键操作共四种方式：单击、双击、长按、组合键，请听提示。[p1000]请按0。";
	}

	@Override public void onBackPressed() {
		// 不响应系统返回键
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keyNames.put(KeyEvent.KEYCODE_HOME, "桌面键");
		keyNames.put(KeyEvent.KEYCODE_BACK, "返回键");
		keyNames.put(KeyEvent.KEYCODE_DPAD_CENTER, "确定键");
		keyNames.put(KeyEvent.KEYCODE_DPAD_UP, "上方向键");
		keyNames.put(KeyEvent.KEYCODE_DPAD_DOWN, "下方向键");
		keyNames.put(KeyEvent.KEYCODE_DPAD_LEFT, "左方向键");
		keyNames.put(KeyEvent.KEYCODE_DPAD_RIGHT, "右方向键");
		keyNames.put(KeyEvent.KEYCODE_CALL, "接听键");
		keyNames.put(KeyEvent.KEYCODE_POWER, "挂断键");
		keyNames.put(KeyEvent.KEYCODE_F1, "支付宝键");
		keyNames.put(KeyEvent.KEYCODE_F2, "微信键");
		keyNames.put(KeyEvent.KEYCODE_F3, "功能键");
		keyNames.put(KeyEvent.KEYCODE_DEL, "删除键");
		keyNames.put(KeyEvent.KEYCODE_0, "0键");
		keyNames.put(KeyEvent.KEYCODE_1, "1键");
		keyNames.put(KeyEvent.KEYCODE_2, "2键");
		keyNames.put(KeyEvent.KEYCODE_3, "3键");
		keyNames.put(KeyEvent.KEYCODE_4, "4键");
		keyNames.put(KeyEvent.KEYCODE_5, "5键");
		keyNames.put(KeyEvent.KEYCODE_6, "6键");
		keyNames.put(KeyEvent.KEYCODE_7, "7键");
		keyNames.put(KeyEvent.KEYCODE_8, "8键");
		keyNames.put(KeyEvent.KEYCODE_9, "9键");
		keyNames.put(KeyEvent.KEYCODE_POUND, "井号键");
		keyNames.put(KeyEvent.KEYCODE_STAR, "星号键");
		keyNames.put(KeyEvent.KEYCODE_VOLUME_UP, "音量加键");
		keyNames.put(KeyEvent.KEYCODE_VOLUME_DOWN, "音量减键");
		keyNames.put(KeyEvent.KEYCODE_A, "AI键");
		// The opening prompt also goes through speakAndWait, so no answer is judged until it has
		// been spoken.
		speakAndWait(optPromptText());
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The skip check runs before the accepting gate, so a held down key leaves the section
		// even while instructions are being spoken; repeat down events supply the growing elapsed
		// time.
		if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !skipRequested && event.getEventTime() - event.getDownTime() > 1000) {
			skipRequested = true;
			SpeechManager.getInstance().stopSpeaking();
			Fusion.syncTTS("请松手进入下一节");
			return true;
		}
		if(!accepting || skipRequested)
			return true;

		if(stage == 0) {
			if(keyCode != KeyEvent.KEYCODE_0) {
				Fusion.syncTTS("错误，您按的是"+keyNames.get(keyCode)+"，请按0键");
			} else {
				// On a repeat down event the hold already exceeds the 230 ms tap limit, so the
				// user is warned before releasing.
				if (event.getEventTime() - event.getDownTime() > 230) {
					Fusion.syncTTS("您按0的时间过长，请重新按下，按好后立即松手");
				}
			}
		} else if(stage == 1) {
			if(keyCode != KeyEvent.KEYCODE_0) {
				Fusion.syncTTS("错误，您按的是"+keyNames.get(keyCode)+"，请长按0键");
			} else {
				if (event.getEventTime() - event.getDownTime() >= 1000) {
					Fusion.syncTTS("，请松手");
				}
			}
		} else if(stage == 2) {
			if(keyCode != KeyEvent.KEYCODE_0)
				Fusion.syncTTS("错误，您按的是"+keyNames.get(keyCode)+"，请双击0键");
		} else if(stage == 3) {
			// In stage 3 the expected key depends on progress: F2 before the first tap is armed,
			// and 0 after it.
			if(comboArmed ? (keyCode != KeyEvent.KEYCODE_0) : (keyCode != KeyEvent.KEYCODE_F2))
				Fusion.syncTTS("错误，您按的是"+keyNames.get(keyCode)+"，请按下微信键松手，再快速按0");
		}
		return true;
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A pending skip takes priority over everything else, even while accepting is false.
		if(skipRequested) {
			dismiss();
			activity.openSection(-1);
			return true;
		}
		if(!accepting)
			return true;
		if(stage == 0) {
			// A tap counts only if 0 is released within 230 ms of its press.
			if(keyCode == KeyEvent.KEYCODE_0 && event.getEventTime() - event.getDownTime() <= 230) {
				stage += 1;
				speakAndWait("正确[p600]下一个，请长按0键。");
			}
		} else if(stage == 1) {
			if(keyCode == KeyEvent.KEYCODE_0) {
				// Example: releasing 0 after 800 ms keeps the stage and asks for a one-second
				// hold; a hold of 1000 ms or more moves to stage 2.
				if(event.getEventTime() - event.getDownTime() < 1000 ) {
					Fusion.syncTTS("长按时间不够，请长按一秒");
				} else {
					stage += 1;
					speakAndWait("正确[p600]下一个，请双击0键。");
				}
			}
		} else if(stage == 2) {
			if(keyCode == KeyEvent.KEYCODE_0) {
				if(comboArmed) {
					// Cleared before either outcome, so stage 3 starts unarmed and waits for F2
					// first, and a failed second tap forces a fresh start.
					comboArmed = false;
					// The second tap must be short and released less than one second after the
					// first release. Example: a first release at 5000 ms and a 100 ms second tap
					// released at 5600 ms pass, since 600 < 1000.
					if(event.getEventTime() - event.getDownTime() <= 230 &&
						event.getEventTime() > comboPressTime && event.getEventTime() - comboPressTime < 1000) {
						stage += 1;
						speakAndWait("正确[p600]下一个，请按组合键“微信键加0键”，操作要领：按下微信键松手，再快速按0。");
					} else {
						Fusion.syncTTS("错误，请快速双击0键");
					}
				} else {
					if(event.getEventTime() - event.getDownTime() <= 230) {
						comboArmed = true;
						comboPressTime = event.getEventTime();
					} else {
						comboArmed = false;
						Fusion.syncTTS("错误，请快速双击0键");
					}
				}
			} else {
				// Any other key between the two taps cancels the double tap.
				comboArmed = false;
			}
		} else if(stage == 3) {
			// A wrong key silently drops a pending first tap, because onKeyDown has already spoken
			// the error.
			if(comboArmed ? (keyCode != KeyEvent.KEYCODE_0) : (keyCode != KeyEvent.KEYCODE_F2)) {
				comboArmed = false;
				return true;
			}
			if(comboArmed) {
				if (event.getEventTime() - event.getDownTime() <= 230 &&
					event.getEventTime() > comboPressTime && event.getEventTime() - comboPressTime < 1000) {
					// Reaching stage 4 ends the drill; openSection(-1) then moves step from 1 to
					// 2.
					stage += 1;
					dismiss();
					activity.openSection(-1);
				} else {
					Fusion.syncTTS("错误，请按“微信键加0键”，操作要领：按下微信键立即松手，再快速按0");
				}
				comboArmed = false;
			} else {
				if (event.getEventTime() - event.getDownTime() <= 230) {
					comboArmed = true;
					comboPressTime = event.getEventTime();
				} else {
					comboArmed = false;
					Fusion.syncTTS("错误，请按“微信键加0键”，操作要领：按下微信键立即松手，再快速按0");
				}
			}
		}
		return true;
	}
}
