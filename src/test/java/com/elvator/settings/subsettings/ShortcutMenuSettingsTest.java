package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.shortcut.MenuType;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.shortcut.bean.STMenuListItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menu items (ShortcutMenuSettings): the shortcut menu from the shortcut menu page, the OCR menu from the OCR settings. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutMenuSettingsTest {
	private SystemSettingActivity a;

	@Before
	public void setUp() {
		TestHost.setUp();
		// Launch opens no row, so the reader settings are opened here one level at a time.
		a = launch();
		open(a, R.string.tts_settings);
	}

	@Test
	public void shortcutMenuItemsAreMovedAndHiddenAndReadBack() {
		open(a, R.string.shortcut_operation_settings);
		open(a, R.string.menu_item_management);
		// Each item row opens its options. Rows are matched by part of their text.
		Pick.row(a, "从当前位置朗读全屏");
		Pick.row(a, "移到最上面显示");
		// The row text holds the item name and its state after the comma.
		Pick.row(a, "播报游标所在内容,显示");
		// Hiding speaks the page, the item and its new state.
		assertTrue(Pick.row(a, "不显示").contains("快捷菜单设置界面,播报游标所在内容,不显示"));

		List<STMenuListItem> stored = JSON.parseArray(
				SpeechManager.getInstance().getString("ConfigShortcutMenuItemsV1", null), STMenuListItem.class);
		// A new ShortcutMenuSettings reads the stored menu, so this checks that the saved JSON
		// reads back with the same size and order.
		List<STMenuListItem> read = new ShortcutMenuSettings(a, MenuType.ShortcutMenu).menuItems;
		assertEquals(stored.size(), read.size());
		assertEquals(STFuntions.FULL_SCREEN_READ_FROM_CURSOR, read.get(0).getFun());
		assertEquals(STFuntions.SWITCH_ONOFF_SUPER_READING, read.get(1).getFun());
		assertEquals(STFuntions.REPORT_CURSOR, read.get(3).getFun());
		// The hidden item keeps its place and is only marked disabled.
		assertFalse(read.get(3).isEnable());
	}

	@Test
	public void ocrMenuItemMovesDownOnePlace() {
		open(a, R.string.screenshotterocrsetting);
		open(a, R.string.ocrmenu_item_management);
		Pick.row(a, "焦点点击引导");
		// Moving down swaps the item with the one below it.
		Pick.row(a, "显示位置下移");
		List<STMenuListItem> read = new ShortcutMenuSettings(a, MenuType.OcrMenu).menuItems;
		assertEquals(STFuntions.FOCUS_CHARATER_CLICK_GUIDE, read.get(0).getFun());
		assertEquals(STFuntions.FOCUS_CLICK_GUIDE, read.get(1).getFun());
	}
}
