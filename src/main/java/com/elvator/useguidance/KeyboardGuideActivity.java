/*
 * Runs a spoken guide to the device's hardware keys. Raw key-down and key-up events go to a
 * KeyPressDetector, which reports each tap back through onKeyTap. onKeyTap picks a fixed
 * description for the key, speaks it and restarts a 30-second inactivity timer that closes the
 * screen. That timer first starts only once the opening prompt has finished speaking, and only if
 * the activity has not paused by then. A system setting is written as 1 on each resume and 0 on
 * each pause.
 */
package com.elvator.useguidance;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elvator.common.SpeechManager;
import com.elvator.device.KeyPressDetector;
import com.elvator.device.OnKeyPressListener;
import com.elvator.settings.R;

public class KeyboardGuideActivity extends Activity implements OnKeyPressListener {
	/**
	 * Turns the raw down/up events passed in by onKeyDown and onKeyUp into tap callbacks; its
	 * listener is set to this activity in onCreate.
	 */
	private KeyPressDetector keyHandler = new KeyPressDetector();

	private void setGuideEnabled(boolean enabled) {
		// Stores the flag as an integer, 1 for enabled and 0 for disabled, under a system-wide
		// key.
		Settings.System.putInt(getContentResolver(), "dm.keyboard.guide", enabled ? 1 : 0);
	}

	// Closes the guide after 30 seconds without a key tap.
	final CountDownTimer exitTimer = new CountDownTimer(30000, 1000) {
		public final void onFinish() {
			finish();
		}

		public final void onTick(final long millisUntilFinished) {
		}
	};
	/**
	 * Cleared in onPause so that a prompt which finishes speaking after the user has left does not
	 * start the exit timer.
	 */
	boolean active = true;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyboardguide);
		((TextView) findViewById(R.id.text)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(final View v) {
				KeyboardGuideActivity.this.finish();
			}
		});
		keyHandler.setListener(this);
		// The timer starts from this completion callback, so time spent speaking the prompt does
		// not count toward the 30 seconds.
		SpeechManager.getInstance().speakThen(getString(R.string.keyboard_guide_prompt), new Runnable() {
			public final void run() {
				if (KeyboardGuideActivity.this.active)
					KeyboardGuideActivity.this.exitTimer.start();
			}
		});
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		keyHandler.onKeyDown(keyCode, event);
		return true;
	}

	@Override
	public boolean onKeyTap(final int keyCode) {
		Log.e("Util_", "onKeyTap=======keyCode:" + keyCode);
		String text = null;
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				text = "桌面键，短按可以返回星河桌面，长按此键，可以打开最近运行的程序。";
				break;
			case KeyEvent.KEYCODE_BACK:
				text = "返回键，一般是返回上一层界面或者是上一层操作，如在确认对话框界面，短按此键取消操作。返回键的其它功能在部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_CALL:
				text = "接听键，其主要功能为接听电话或拨打电话。接听键的其它功能在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_DEL:
				text = "删除键，其主要功能是在输入模式下，删除编辑框当前光标前的字符。删除键的其它功能在部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_0:
				text = "数字0键,其主要功能是输入数字0，数字0键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_1:
				text = "数字1键,其主要功能是输入数字1，数字1键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_2:
				text = "数字2键,其主要功能是输入数字2，数字2键布局了字母abc，数字2键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_3:
				text = "数字3键,其主要功能是输入数字3，数字3键布局了字母def，数字3键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_4:
				text = "数字4键,其主要功能是输入数字4，数字4键布局了字母ghi，数字4键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_5:
				text = "数字5键,其主要功能是输入数字5，数字5键布局了字母jkl，数字5键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_6:
				text = "数字6键,其主要功能是输入数字6，数字6键布局了字母mno，数字6键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_7:
				text = "数字7键,其主要功能是输入数字7，数字7键布局了字母pqrs，数字7键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_8:
				text = "数字8键,其主要功能是输入数字8，数字8键布局了字母tuv，数字8键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_9:
				text = "数字9键,其主要功能是输入数字9，数字9键布局了字母wxyz，数字9键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_STAR:
				text = "星号键，其主要功能是输入符号星，星号键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_POUND:
				text = "井号键，其主要功能是输入符号井，井号键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				text = "上方向键，其主要功能为向上切换焦点。上方向键的其它功能在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				text = "下方向键，其主要功能为向下切换焦点。下方向键的其它功能在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				text = "左方向键，其主要功能为向左切换焦点，在列表界面进行向上翻页。左方向键的其它功能在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				text = "右方向键，其主要功能为向右切换焦点，在列表界面进行向下翻页。右方向键的其它功能在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				text = "确定键，其主要功能为确定某一项操作，如选中一个按钮或者一个列表项，短按此键执行下一步操作。确认对话框界面，短按此键执行确定操作。确定键的其它功能在部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				text = "音量加键，短按调高音量。音量加键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				text = "音量减键，短按调低音量。音量减键还有很多其它的功能，在通用快捷键和部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_POWER:
				text = "挂断键，也叫电源键。长按电源键在开机状态，进入关机界面，在关机状态，直接开机，也可以长按强制关机。挂断键的其它功能在部分应用快捷键操作说明里面有详细介绍。";
				break;
			case KeyEvent.KEYCODE_F1:
				text = "支付宝键，在任何界面，双击此键启动支付宝应用。支付宝键还有很多其它的功能，详见支付宝应用快捷键操作说明里面的介绍。";
				break;
			case KeyEvent.KEYCODE_F2:
				text = "微信键，在任何界面，双击此键启动微信应用。微信键还有很多其它的功能，详见微信应用快捷键操作说明里面的介绍。";
				break;
			case KeyEvent.KEYCODE_F3:
				text = "功能键，也叫F键，主要是为了能拓展更多的快捷功能而增加的按键，在通用快捷键操作说明里面对此键有详细介绍。";
				break;
			default:
				return false;
		}
		// Speaks the chosen description while the timer is reset below.
		SpeechManager.getInstance().speak(text);
		// Cancelling before starting restarts the countdown from the full 30 seconds. For example,
		// a tap with 5 seconds left gives the user another 30 seconds.
		exitTimer.cancel();
		exitTimer.start();
		return false;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		keyHandler.handleKeyUp(keyCode);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing active together with cancelling the timer ensures that neither a pending prompt
		// callback nor a running countdown can finish the activity after it has left the
		// foreground.
		active = false;
		exitTimer.cancel();
		setGuideEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Matches the clear in onPause, so the flag is 1 only while this screen is in the
		// foreground.
		setGuideEnabled(true);
	}
}
