package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.settings.appsmanager.AppsManager;
import com.elvator.shortcut.bean.KeyListItem;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.speech.SpeakServiceStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Shortcut keys (ShortcutSettings, ShortcutListFragment, ShortcutFunctionFragment), from the shortcut menu. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutSettingsTest {
	private SystemSettingActivity a;

	@Before
	public void setUp() {
		TestHost.setUp();
		ReflectionHelpers.setStaticField(AppsManager.class, "instance", null); // its worker ended with the last test
		a = launch();
		open(a, R.string.tts_settings);
		open(a, R.string.shortcut_operation_settings);
		open(a, R.string.shortcut_management);
	}

	/**
	 * This reads the key's stored JSON as a KeyListItem.
	 */
	private static KeyListItem saved(String key) {
		return JSON.parseObject(SpeechManager.getInstance().getString(key, null), KeyListItem.class);
	}

	@Test
	public void aFunctionChosenForAKeyIsSavedAndTheListSpeaksIt() {
		// Choosing a key opens its function list.
		Pick.row(a, "长按音量上键");
		// OK speaks the chosen row, then the key list it went back to
		assertEquals(Arrays.asList("[n0]打开或关闭晨光读屏", "快捷键管理界面,长按音量上键,打开或关闭晨光读屏"),
				Pick.row(a, "打开或关闭晨光读屏"));
		// The function is stored under the key's own preference name.
		assertEquals(STFuntions.SWITCH_ONOFF_DMPHONEAPP, saved("new_STLongPressVolumeUp").getFun());
	}

	@Test
	@Config(qualifiers = "qwerty") // a full keypad offers apps and contacts
	public void anAppOrAContactFromThePickersIsSavedWithItsData() throws Exception {
		// A launcher app is installed so the app picker has a row to choose.
		TestHost.installLauncherApp("微信", "com.tencent.mm/com.tencent.mm.ui.LauncherUI");
		Pick.row(a, "长按音量上键");
		Pick.row(a, "启动系统应用");
		Pick.picker(a, "微信");
		// App data joins name, package and activity with #.
		assertEquals("微信#com.tencent.mm#com.tencent.mm.ui.LauncherUI", saved("new_STLongPressVolumeUp").getData());

		Pick.contact(a, "李四", "13912345678");
		Pick.row(a, "长按音量下键");
		Pick.row(a, "拨打电话给指定联系人");
		// The contact picker is walked through three rows: the contacts view, the contact, then
		// the second card.
		Pick.picker(a, "查看联系人", "李四", "卡二");
		KeyListItem key = saved("new_STLongPressVolumeDown");
		assertEquals(STFuntions.CALL_SOMEONE, key.getFun());
		// Contact data joins a card field, the number and the name with #.
		assertEquals("1#13912345678#李四", key.getData());
		// Back on the key list, the key's row speaks the contact's name.
		assertTrue(SpeakServiceStandIn.takeSpoken().contains("快捷键管理界面,长按音量下键,拨打电话给:李四"));
	}
}
