package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.elvator.common.ModeHelper;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.settings.appsmanager.AppsManager;
import com.elvator.shortcut.bean.GestureListItem;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Gestures (GestureSettings): the reader's own gestures from the shortcut menu, the two-step ones from NewGestureManager. */
@RunWith(RobolectricTestRunner.class)
public class GestureSettingsTest {
	private SystemSettingActivity a;

	@Before
	public void setUp() {
		TestHost.setUp();
		ReflectionHelpers.setStaticField(AppsManager.class, "instance", null); // its worker ended with the last test
		// Gestures are reached through the TTS settings and then the shortcut operation settings.
		a = launch();
		open(a, R.string.tts_settings);
		open(a, R.string.shortcut_operation_settings);
	}

	private static GestureListItem saved(String key) {
		return JSON.parseObject(SpeechManager.getInstance().getString(key, null), GestureListItem.class);
	}

	@Test
	public void cursorModeSwitchGivesTheSideFlingsToTheFocusAndFixesThem() {
		open(a, R.string.gesture_define);
		Pick.row(a, "光标移动方式,晨星模式");
		Dialog confirm = ShadowDialog.getLatestDialog();
		long t = SystemClock.uptimeMillis();
		// Five points 20 ms apart, with x going from 40 to 280 at y 200: a 240-pixel move to the
		// right in 80 ms.
		for (int i = 0; i <= 4; i++) // a right fling confirms
			confirm.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 40 + 60 * i, 200, 0));
		// Lets the dialog's confirm handler run.
		ShadowLooper.idleMainLooper();
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("切换为talkback模式"));
		// After the switch the mode is 1, and the right fling is bound to navigate forward and
		// locked.
		assertEquals(1, ModeHelper.getInstance().getCursorMovementMode());
		assertEquals(STFuntions.NAVIGATE_FORWARD, saved("new_GestureRight").getmFuntions());
		// The second spoken item is the refusal, and the first is the row.
		assertEquals(Arrays.asList("talkback模式不允许修改快速右滑手势功能！"), Pick.row(a, "快速右滑").subList(1, 2));
	}

	@Test
	public void aGestureTakesAFriendsNameButNotAnEmptyOne() {
		open(a, R.string.gesture_define);
		Pick.row(a, "先向上再向下");
		Pick.row(a, "微信相关操作");
		Pick.row(a, "发起微信聊天");
		assertEquals(Arrays.asList("输入内容不能为空"), Pick.type(""));
		// The saved data is the name alone, and the row reads function:name.
		assertTrue(Pick.type("小明").contains("快捷手势设置界面,先向上再向下,发起微信聊天:小明"));
		GestureListItem gesture = saved("new_GestureUpDown");
		assertEquals(STFuntions.INITIATE_MM_CHAT, gesture.getmFuntions());
		assertEquals("小明", gesture.getData());
	}

	@Test
	public void aTwoStepGestureTakesAnAppOrAContactFromThePickers() throws Exception {
		// Installed before the picker opens, so that the fresh loader lists it.
		TestHost.installLauncherApp("微信", "com.tencent.mm/com.tencent.mm.ui.LauncherUI");
		Pick.contact(a, "李四", "13912345678");
		// Started on its own. Its saved keys start with Conbined_ rather than new_.
		NewGestureManager m = Robolectric.buildActivity(NewGestureManager.class,
				new Intent(a, NewGestureManager.class).putExtra("new_gesture_manager", false)).setup().get();
		open(m, R.string.combined_gesture_define);
		Pick.row(m, "先向上再向下");
		Pick.row(m, "系统相关操作");
		Pick.row(m, "启动系统应用");
		// The app picker hands back name#package#activity as the gesture's data.
		Pick.picker(m, "微信");
		assertEquals("微信#com.tencent.mm#com.tencent.mm.ui.LauncherUI", saved("Conbined_GestureUpDown").getData());

		Pick.row(m, "先向下再向上");
		Pick.row(m, "晨星相关操作");
		Pick.row(m, "拨打电话给指定联系人");
		// Browses the contacts, picks 李四, then 卡一 (slot 0), which gives slot#number#name.
		Pick.picker(m, "查看联系人", "李四", "卡一");
		GestureListItem gesture = saved("Conbined_GestureDownUp");
		assertEquals(STFuntions.CALL_SOMEONE, gesture.getmFuntions());
		assertEquals("0#13912345678#李四", gesture.getData());
	}
}
