package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.settings.TestHost;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.shortcut.bean.STNumListItem;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Numbered functions (ShortcutNumSettings), from the number-mode page of NewGestureManager. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutNumSettingsTest {
	private NewGestureManager m;
	private final SpeechManager store = SpeechManager.getInstance();

	@Before
	public void setUp() {
		TestHost.setUp();
		// The activity is started with this extra set to true, and then the number-mode page is
		// opened.
		m = Robolectric.buildActivity(NewGestureManager.class, new Intent(RuntimeEnvironment.getApplication(),
				NewGestureManager.class).putExtra("new_gesture_manager", true)).setup().get();
		open(m, R.string.univeral_gesture_define);
	}

	@Test
	public void aNumberInRangeIsBoundToAFunction() {
		Pick.row(m, "输入编号");
		// 350 lies in the 300 to 999 range, so it is accepted.
		Pick.type("350");
		Pick.row(m, "焦点移到下一项");
		// Slot 5 starts undefined and is bound through the countdown sub-menu.
		Pick.row(m, "5,未定义");
		Pick.row(m, "倒计时相关操作");
		Pick.row(m, "开始30分钟倒计时");
		STNumListItem item = JSON.parseObject(store.getString("universal_gesture_350", null), STNumListItem.class);
		assertEquals(STFuntions.NAVIGATE_FORWARD, item.getFun());
		// Bound numbers are kept as a JSON list, in the order they were set.
		assertEquals("[350,5]", store.getString("ConfigSetUpSTNums", null));
		// List positions follow the page's layout: position 6 shows number 5, and position 61
		// shows 350.
		assertEquals("5,开始30分钟倒计时", m.mItemList.get(6).getCommonSpeakString(m));
		assertEquals("350,焦点移到下一项", m.mItemList.get(61).getCommonSpeakString(m));
	}

	@Test
	public void numbersOutsideTheRangesAreRefused() {
		Pick.row(m, "输入编号");
		// This covers empty input, a non-digit, four digits, and both ends of the fixed range 60
		// to 299.
		assertEquals(Arrays.asList("编号不能为空！"), Pick.type(""));
		assertEquals(Arrays.asList("编号只能包含数字！"), Pick.type("3a"));
		assertEquals(Arrays.asList("编号不能超过3位数！"), Pick.type("1000"));
		assertEquals(Arrays.asList("编号范围为0到59或300到999，60到299为固定编号功能！"), Pick.type("60"));
		assertEquals(Arrays.asList("编号范围为0到59或300到999，60到299为固定编号功能！"), Pick.type("299"));
		// Refused numbers store nothing.
		assertEquals(null, store.getString("ConfigSetUpSTNums", null));
	}
}
