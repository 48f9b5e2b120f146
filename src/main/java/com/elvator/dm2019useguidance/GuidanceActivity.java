/*
 * Hosts the guidance menu, which lists five practice sections and a key reference, and opens the
 * chosen section as a dialog. step is shared with the section dialogs: openSection sets or
 * increments it, and the text section advances it itself. When started with one specific intent
 * action, a welcome dialog first asks for 1 to start or 2 to decline and repeats a reminder every
 * six seconds. In that dialog and on the menu, a quick F1 tap followed by an F2 tap writes a
 * system setting and closes the screen. While the activity is resumed, the dm.keyboard.guide
 * system setting is 1, and onPause sets it back to 0.
 */
package com.elvator.dm2019useguidance;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class GuidanceActivity extends CommonListActivity {
	private SharedPreferences prefs;
	private long f1TapTime;
	private boolean f1Tapped = false;
	
	/**
	 * Reminder timer of the welcome dialog; that dialog cancels it when dismissed.
	 */
	CountDownTimer timer;
	/**
	 * Index of the current section, 0 to 5, written by openSection and by the text section dialog.
	 */
	int step = 0;

	/**
	 * Returns the instruction text for steps 2 to 4 and null for any other step; the text section
	 * treats null as the end. When praisable is true, the text begins with a congratulation for
	 * the previous section.
	 */
	static String getGuidanceText(int step, boolean praisable) {
		String guidanceText;
		switch (step) {
			case 2:
				guidanceText = 
					(praisable ? "恭喜您，完成第二节练习，下面练习第三节，拨打电话。\n" : "") +
					"拨打电话有多种方式，方式一，按桌面键返回到星途桌面，然后直接按数字输入手机号码，输入完毕按接听键拨出。\n" +
					"方式二：按手机左侧AI键，听到音效后说“打电话给张三”。\n" +
					"方式三：通讯录拨号，按桌面键返回到星途桌面，再按返回键打开联系人，找到联系人后按接听键。\n" +
					"方式四，按桌面键返回到星途桌面，找到通讯录图标，打开后点击所有联系人，找到联系人后按接听键。\n" +
					"另外，播报来电号码，可按#键。";						
				break;
			case 3:
				guidanceText = 
					(praisable ? "恭喜您，完成第三节练习，下面练习第四节，打字。" : "")+
					"输入键盘以全拼九键为例，\n" +
					"输入“今日的今”，“今天的今”拼音为j、i、n三个字母，第一个字母“j”在按键5上，第二个字母i在按键4上，第三个字母n在按键6上，然后按左方向键、或右方向键找到“今日的今”，请按确定键选中“今日的今”。\n" +
					"此时屏幕上出现了“今”的候选字，可按删除键删除候选字，方便后续操作。\n" +
					"按确定键，播报当前已输入内容。此时按左、右方向键可移动光标。\n" +
					"长按0键，打开常用短语；长按1键，光标跳转到开头；长按2键，光标跳转到行首；长按3键，复制全部；长按4键，光标跳转到结尾；长按5键，光标跳转到行尾；长按6，听取剪切板内容；长按7键，粘贴到输入框；长按8键，从当前所在行开始阅读；长按9，全部删除。长按#键，听到音效后、立即开始说话，说完立即按确定键。\n" +
					"下面学习输入英文字母，举例说明输入字母“x”。\n" +
					"按*键切换到“字母输入”。第一步，字母x在按键9上，按下9；\n" +
					"第二步，按键9上有三个字母“w、x、y”，x位于第二个，按下2。";						
				break;
			case 4:
				guidanceText = 
					(praisable ? "恭喜您，完成第四节练习，下面练习最后一节，使用AI键。\n" : "")+
					"按下左侧AI键听到音效后可说“明天天气”、“山东交通广播”、“介绍一下成都”，更多功能说“帮助”了解。";						
				break;
				default:guidanceText = null;					
		}
		return guidanceText;
	}
	final void startGuidance() {
		SpeechManager.getInstance().stopSpeaking();
		// The preference defaults to true, so only the very first call uses the forced speech
		// variant. commit writes the flag synchronously before speaking.
		if(prefs.getBoolean("guid_practice_fist_enter", true)){
			prefs.edit().putBoolean("guid_practice_fist_enter", false).commit();
			Fusion.syncForceTTS("引导界面[p500]按上、下方向键切换。按确定键打开。按返回键退出");
		} else
			Fusion.syncTTS("引导界面[p500]按上、下方向键切换。按确定键打开。按返回键退出");
		enter(new CommonListFragment(this) {
			@Override
			public void fillListView(List<ListItem> itemList) {
				// The first argument of each item becomes cmdStrId, which is passed to openSection
				// as the section number.
				itemList.add(new CmdItem(0, "第一节：认识按键"));
				itemList.add(new CmdItem(1, "第二节：按键操作"));
				itemList.add(new CmdItem(2, "第三节：打电话"));
				itemList.add(new CmdItem(3, "第四节：打字"));
		        itemList.add(new CmdItem(4, "第五节：使用AI键"));
				itemList.add(new CmdItem(5, "按键说明"));
			}
			@Override
			public void onCmdItemClicked(CmdItem item) {
				openSection(item.cmdStrId);
			}
			
			@Override public String getPromptText() {
				return "引导界面[p500]" +
				"按上、下方向键切换。按确定键打开。" +
				"按返回键退出";
			}
		});
	}

	// cmdId 为 -1 时进入下一节
	void openSection(int cmdId) {
		// Example: releasing a held down key in section 1 passes -1, so step goes from 1 to 2 and
		// the text dialog opens with praise. Choosing the third menu item passes 2, and the same
		// text opens without praise. Steps outside 0 to 5 open nothing.
		boolean isAutoNext = cmdId == -1;
		step = isAutoNext ? step + 1 : cmdId;
		switch (step) {
		case 0:
			new GuidanceActivity$3(this, this).show();
			break;
		case 1:
			new GuidanceActivity$4(this, this).show();
			break;
		case 2:
		case 3:
		case 4:
			String guidanceText = getGuidanceText(step, isAutoNext);
			new GuidanceActivity$5(this, this, guidanceText).show();
			break;
		case 5:
			startActivity(new Intent(this, KeyDescriptionActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mEnterString = " ";

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Only this intent action gets the welcome choice; any other launch goes straight to the
		// menu.
		if(TextUtils.equals("com.elvator.action.use.2019guidance", getIntent().getAction())) {
			SpeechManager.getInstance().speakWithContext(this, "欢迎使用星途[n1]2020，若您首次使用键盘机，请先进行新手引导，开始新手引导请按1，取消新手引导请按2");
			new GuidanceDialog(GuidanceActivity.this) {
				private long comboPressTime;
				private boolean quitPrompted = false;
				private boolean comboArmed = false;
				@Override
				public void onBackPressed() {}
				
				// Leaving takes two requests: the first swaps the prompt for a confirmation, and
				// the second finishes the activity.
				private void confirmQuit() {
					if(quitPrompted)
						finish();
					else {
						quitPrompted = true;
						showPrompt("确定不进行新手引导吗，稍后可在星途设置中找到新手引导，按1开始引导，按2取消引导");
						SpeechManager.getInstance().stopSpeaking();
						Fusion.syncTTS("确定不进行新手引导吗，稍后可在星途设置中找到新手引导，按1开始引导，按2取消引导");	
					}
				}
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					
					// Fires six seconds after it starts; onFinish speaks a reminder and restarts
					// the timer, so the reminder repeats every six seconds until a key down or
					// dismissal cancels it.
					timer = new CountDownTimer(6000, 1000) {
						@Override public void onTick(long millisUntilFinished) {}
						@Override public void onFinish() {
							Fusion.syncTTS("请按1开始练习");
							if(timer != null) {
								timer.cancel();
								timer.start();
							}
						}						
					};
					setOnDismissListener(new DialogInterface.OnDismissListener(){
						@Override
						public void onDismiss(DialogInterface dialog) {
							if(timer != null)
								timer.cancel();
						}
					});
					findViewById(R.id.quit_prompt).setVisibility(View.GONE);
				}
				
				@Override
				public String optPromptText() {
					return quitPrompted ? "确定不进行新手引导吗，稍后可在星途设置中找到新手引导，按1开始引导，按2取消引导" : 
						"欢迎使用星途[n1]2020，若您首次使用键盘机，请先进行新手引导，开始新手引导请按1，取消新手引导请按2";
				}
				@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
					// Any key down stops the reminder; only onPromptDone starts it again.
					super.onKeyDown(keyCode, event);
					if(timer != null)
						timer.cancel();
					if(keyCode != KeyEvent.KEYCODE_1 && keyCode != KeyEvent.KEYCODE_2 && keyCode != KeyEvent.KEYCODE_BACK) 
						Fusion.syncTTS("该按键无效，开始练习请按1，结束练习请按2");
					return true;
				}
				@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
					super.onKeyUp(keyCode, event);
					// A tap is a release within 230 ms of the press. The F2 tap must be released
					// after the F1 release and less than 1000 ms later; for example, F1 released
					// at 2000 ms and F2 at 2700 ms pass.
					if (keyCode == KeyEvent.KEYCODE_F1) {
						if(event.getEventTime() - event.getDownTime() <= 230) {
							comboArmed = true;
							comboPressTime = event.getEventTime();
						}
					} else if(keyCode == KeyEvent.KEYCODE_F2 && comboArmed && event.getEventTime() - event.getDownTime() <= 230 && event.getEventTime() > comboPressTime && event.getEventTime() - comboPressTime < 1000) {
						Settings.System.putInt(GuidanceActivity.this.getContentResolver(), 
								"com.elvator.fistboot.useguidance", 1);
						finish();
					}
					return true;
				}
				// Only a prompt that is not cancelable reports its end through onPromptDone, which
				// starts the reminder.
				@Override public boolean optPromptCancelable() {
					return false;
				}
				@Override
				public void onPromptDone() {
					// Cancelling before starting resets the countdown to a full six seconds after
					// each finished prompt.
					if(timer != null) {
						timer.cancel();
						timer.start();
					}
				}
				@Override
				public boolean onKeyTap(int keyCode) {
					// The center key starts the guidance just like 1.
					if(keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
						dismiss();
						startGuidance();
					} else if(keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_BACK)
						confirmQuit();
					return true;
				}
				
				@Override
				public boolean onKeyLongPress(int keyCode, KeyEvent event) {
					// A long press of back leaves immediately, while a tap of back asks for
					// confirmation first.
					if(keyCode == KeyEvent.KEYCODE_2)
						confirmQuit();
					else if(keyCode == KeyEvent.KEYCODE_BACK)
						finish();
					return true;
				}
				
				@Override public void onFlingLeft() {}
				@Override public boolean onSingleTapUp(MotionEvent e) { return false; }
			}.show();			
		} else {
			startGuidance();
		}
	}
	
	private void setKeyboardGuide(boolean enabled) {
		Settings.System.putInt(getContentResolver(), 
				"dm.keyboard.guide", enabled ? 1 : 0);
	}
	
	@Override
	public boolean onKeyUp(final int keyCode, KeyEvent event) {
			// The same F1-then-F2 tap pair as in the welcome dialog, here active on the menu,
			// where it also speaks a success message before finishing.
			if (keyCode == KeyEvent.KEYCODE_F1) {
				if(event.getEventTime() - event.getDownTime() <= 230) {
					f1Tapped = true;
					f1TapTime = event.getEventTime();
				}
			} else if(keyCode == KeyEvent.KEYCODE_F2 && f1Tapped && event.getEventTime() - event.getDownTime() <= 230 && event.getEventTime() > f1TapTime && event.getEventTime() - f1TapTime < 1000) {
				// 先短按支付宝键，再在一秒内短按微信键
				Settings.System.putInt(getContentResolver(), 
						"com.elvator.fistboot.useguidance", 1);
				Fusion.syncForceTTS("开机引导打开成功！");
				finish();
			}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override protected void onPause() {
		super.onPause();
		// Keeps dm.keyboard.guide at 1 only while this activity is in the foreground.
		setKeyboardGuide(false);
		SpeechManager.getInstance().stopSpeaking();
	}
	@Override protected void onResume() {
		super.onResume();
		setKeyboardGuide(true);
	}
}
