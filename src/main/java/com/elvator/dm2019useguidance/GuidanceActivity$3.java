/*
 * Runs the first practice section as a dialog that names and explains whichever hardware key is
 * pressed. Key handling stays off until the opening prompt finishes and onPromptDone sets
 * finished. Holding the down key past one second sets skipRequested; the next key release then
 * closes the dialog and calls GuidanceActivity.openSection(-1) to open the following section. A
 * left fling opens a confirmation that either closes the dialog or resumes the practice.
 */
package com.elvator.dm2019useguidance;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.Fusion;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;

final class GuidanceActivity$3 extends GuidanceDialog {
	/**
	 * Gate for onKeyDown: false while the opening prompt is still being spoken, and set by
	 * onPromptDone or by cancelling the exit confirmation.
	 */
	boolean finished = false;
	/**
	 * Once set, every later key down is swallowed and the next key up leaves the section; nothing
	 * clears it.
	 */
	private boolean skipRequested = false;
	final GuidanceActivity activity;
	GuidanceActivity$3(GuidanceActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}
	
	@Override public void onFlingLeft() {
		// Speech is stopped first so the confirmation question is not spoken over the running
		// prompt.
		SpeechManager.getInstance().stopSpeaking();
		ConfirmDialog dialog = new ConfirmDialog(activity, "确定退出练习吗?") {
			@Override protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				((TextView)findViewById(R.id.btn_left)).setText(optCancelText());
				((TextView)findViewById(R.id.btn_right)).setText(optOkText());
			}
			@Override public String optCancelText() {
				return "返回键取消";
			}
			@Override public String optOkText() {
				return "确定键确定"; 
			}
		};
		dialog.setOnResultListener(new FullScreenDialog.onResultListener() {
			@Override public void onResult(boolean ok) {
				// ok is true for the confirm choice; dismissing this dialog ends the practice
				// without opening another section.
				if(ok) {
					dismiss();
				} else {
					SpeechManager.getInstance().speak("继续练习，请任意按一个键");
					// Turns key descriptions on after the user chooses to stay, whether or not the
					// prompt had finished.
					finished = true;
				}
			}
		});
		dialog.show();
	}
	@Override public String optPromptText() {
		return  "练习开始，退出练习可点击一下屏幕。"+
				"第一节：认识按键。[p1500]" +
				"手机正面及左、右两侧共28个按键，请任意按一个键，练习完毕后长按下方向键进入下一节。";
	}
	@Override public boolean optPromptCancelable() {
		return false;
	}
	@Override public void onPromptDone() {
		finished = true;
	}
	
	/**
	 * Returns true on every path, so each key down is reported as handled.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Presses before the prompt ends, or after a skip was requested, produce no speech.
		if(!finished || skipRequested)
			return true;
		String keyText = null;
		switch(keyCode) {
			case KeyEvent.KEYCODE_HOME: 
				keyText = "桌面键，单击返回星途桌面，长按打开最近运行程序；";
				break;				
			case KeyEvent.KEYCODE_BACK: 
				keyText = "返回键，返回到上一界面，在第三方应用里打完字后，按返回键收起键盘开始下一步操作；";
				break;
			case KeyEvent.KEYCODE_CALL: 
				keyText = "接听键，可接听电话，可拨打电话；通话状态下使用分机号，可以长按此键来进行正常模式和快拨模式的切换；";
				break;
			case KeyEvent.KEYCODE_POWER: 
				keyText = "挂断键，可挂断电话，可快速锁屏，可唤醒屏幕，长按可关机；";
				break;
			case KeyEvent.KEYCODE_DEL: 
				keyText = "删除键，按一下删除一个字，长按快速删除多个字；";
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER: 
				keyText = "确定键，1、文本阅读界面，设置方向前的字符为开始选择字符；"+
								"\n2、在文本阅读界面，在选择字符状态下，弹出快捷菜单；"+
								"\n3、在微信等聊天界面，长按按住说话，听到音效提示，就可以开始说话；"+
								"\n4、在微信、QQ聊天界面，长按某人头像可以@某人，并且立刻进入编辑模式；"+
								"\n5、在微信和微信聊天列表界面，选择一条微信，长按可以弹出操作列表界面；"+
								"\n6、在星途桌面上，长按某个应用图标，弹出图标编辑界面；"+
								"\n7、在一些地方可以长按切换到多选模式、选中后长按确定键进入操作界面，如在文件管理器中、信息会话查看界面等等；";
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT: 
				keyText = "左方向键，星途桌面上向左切换到桌面一、桌面二等；";
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: 
				keyText = "右方向键，星途桌面上向右切换到桌面一、主桌面等；";
				break;
			case KeyEvent.KEYCODE_DPAD_UP: 
				keyText = "上方向键，往上切换焦点；";
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN: 
				keyText = "下方向键，往下切换焦点，在星途应用里打完字后，按下方向键收起键盘进入下一步操作；";
				// The description is assigned before the hold check. The first down event of a
				// press has almost no elapsed time, so it speaks the description. A repeat down
				// event of a key held past 1000 ms, for example one arriving 1050 ms after the
				// press, takes the skip path instead.
				if(event.getEventTime() - event.getDownTime() > 1000) {
					SpeechManager.getInstance().stopSpeaking();
					Fusion.syncTTS("请松手进入下一节");
					skipRequested = true;
					return true;
				}
				break;
			case KeyEvent.KEYCODE_STAR: 
				keyText = "星号键，长按开关定位服务，可被接听键、功能键、微信键、支付宝键组合使用；";
				break;
			case KeyEvent.KEYCODE_0: 
				keyText = "0键，长按播报手机当前状态，可被接听键、功能键、微信键、支付宝键组合使用；";
				break;
			case KeyEvent.KEYCODE_1: 
				keyText = "1键，长按启动星途电话，可被接听键、功能键、微信键、支付宝键组合使用；";
				break;
			case KeyEvent.KEYCODE_2: 
				keyText = "2键，布局了字母a、b、c，长按打开短信；";
				break;
			case KeyEvent.KEYCODE_3: 
				keyText = "3键，布局了字母d、e、f，长按打开通讯录；";
				break;
			case KeyEvent.KEYCODE_4: 
				keyText = "4键，布局了字母g、h、i，长按打开通话记录；";
				break;
			case KeyEvent.KEYCODE_5: 
				keyText = "5键，布局了字母j、k、l，长按开始或停止录音；";
				break;
			case KeyEvent.KEYCODE_6: 
				keyText = "6键，布局了字母m、n、o，长按开关手电筒；";
				break;
			case KeyEvent.KEYCODE_7: 
				keyText = "7键，布局了字母p、q、r、s，长按开关蓝牙；";
				break;
			case KeyEvent.KEYCODE_8: 
				keyText = "8键，布局了字母t、u、v，长按开关数据流量；";
				break;
			case KeyEvent.KEYCODE_9: 
				keyText = "9键，布局了字母w、x、y、z，长按开关无线网络；";
				break;
			case KeyEvent.KEYCODE_POUND: 
				keyText = "井号键，长按开关触摸屏，可被接听键、功能键、微信键、支付宝键组合使用；";
				break;
			case KeyEvent.KEYCODE_VOLUME_UP: 
				keyText = "音量加键，单击加大音量，双击播报时间和倒计时剩余时间，长按启动或停止倒计时；";
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN: 
				keyText = "音量减键，单击减小音量，双击打开虚拟屏，长按暂停或继续倒计时；";
				break;
			case KeyEvent.KEYCODE_A: 
				keyText = "AI键，单击开始说话，长按全屏文字识别；";
				break;				
			case KeyEvent.KEYCODE_F1: 
				keyText = "支付宝键，单击无效，双击打开支付宝，还可结合其它按键使用；";
				break;
			case KeyEvent.KEYCODE_F2: 
				keyText = "微信键，单击无效，双击打开微信，还可结合其它按键使用；";
				break;
			case KeyEvent.KEYCODE_F3: 
				keyText = "功能键，单击无效，需结合其它按键使用，双击打开快捷菜单；";
				break;
		}
		// Speaks the text chosen by the switch; a press of a long description is cut off by the
		// next key's speech in the same way.
		SpeechManager.getInstance().speak(keyText);							
		return true;
	}
	/**
	 * Acts only after a skip. openSection(-1) then moves step from 0 to 1 and shows the
	 * key-operation practice.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(skipRequested) {
			dismiss();
			activity.openSection(-1);
		}
		return true;
	}
}
