package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.elvator.common.SpeechManager;
import com.elvator.settings.TestHost;
import com.elvator.shortcut.bean.GestureListItem;
import com.elvator.shortcut.bean.STFuntions;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Automatic password input (AutoInputpasswordSettings, GestureSettingPage), as the reader settings start it. */
@RunWith(RobolectricTestRunner.class)
public class AutoInputpasswordSettingsTest {
	private AutoInputpasswordSettings p;
	private final SpeechManager store = SpeechManager.getInstance();

	@Before
	public void setUp() {
		TestHost.setUp();
		p = Robolectric.buildActivity(AutoInputpasswordSettings.class).setup().get();
	}

	@Test
	public void aNumericPasswordIsSavedForItsAppOnly() {
		Pick.row(p, "QQ密码");
		// A single non-digit rejects the whole entry with one message.
		assertEquals(Arrays.asList("密码只能包含数字！"), Pick.type("12a4"));
		assertTrue(Pick.type("8888").contains("设置成功！"));
		// Stored under pw_ plus the app's package name, so each app keeps a separate password.
		assertEquals("8888", store.getString("pw_com.tencent.mobileqq", null));
		assertEquals(null, store.getString("pw_com.tencent.mm", null));
		assertTrue(rows(p).containsAll(Arrays.asList("QQ密码,已设置", "微信密码,未设置")));
	}

	@Test
	public void theLaunchGestureMovesFromOneGestureToAnother() {
		Pick.row(p, "启动自动输入密码的手势");
		Pick.row(p, "先向上再向下");
		Pick.row(p, "启动自动输入密码的手势");
		// Choosing a second gesture moves the function to it. The new gesture gets
		// AUTO_INPUT_PASSWORD and the old one is reset to UNDEFINE, so only one gesture holds it.
		assertTrue(Pick.row(p, "先向下再向上").contains("自动输入密码设置界面,启动自动输入密码的手势,先向下再向上"));
		assertEquals(STFuntions.AUTO_INPUT_PASSWORD, gesture("new_GestureDownUp").getmFuntions());
		assertEquals(STFuntions.UNDEFINE, gesture("new_GestureUpDown").getmFuntions());
	}

	private GestureListItem gesture(String key) {
		// Gestures are stored as fastjson strings under new_ keys.
		return JSON.parseObject(store.getString(key, null), GestureListItem.class);
	}
}
