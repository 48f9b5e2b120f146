package com.elvator.settings.contactmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elvator.common.SpeechManager;
import com.elvator.settings.TestHost;
import com.elvator.settings.subsettings.Pick;
import com.elvator.shortcut.bean.KeyListItem;
import com.elvator.shortcut.bean.STFuntions;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact picker (ContactSelector): a typed, searched or browsed number, then a SIM slot. */
@RunWith(RobolectricTestRunner.class)
public class ContactSelectorTest {
	private ContactSelector c;

	@Before
	public void setUp() {
		TestHost.setUp();
		// The key extra names the shortcut whose saved JSON the picker writes and hands back.
		c = Robolectric.buildActivity(ContactSelector.class, new Intent(RuntimeEnvironment.getApplication(),
				ContactSelector.class).putExtra("key_short_cut_save", "new_STLongPressKey1")).setup().get();
	}

	private String result() {
		return shadowOf(c).getResultIntent().getStringExtra("contact_info");
	}

	@Test
	public void aTypedNumberIsReturnedWithTheSlotAndSavedToTheKey() {
		Pick.row(c, "输入号码");
		// An empty entry is refused with this one message.
		assertEquals(Arrays.asList("输入内容不能为空"), Pick.type(""));
		assertTrue(Pick.type("13512345678").contains("sim卡选择界面,"));
		Pick.row(c, "卡二");
		// The result is slot#number. 卡二 is slot 1, and a typed number carries no name.
		assertEquals("1#13512345678", result());
		assertEquals("new_STLongPressKey1", shadowOf(c).getResultIntent().getStringExtra("key_short_cut_save"));
		KeyListItem key = JSON.parseObject(SpeechManager.getInstance().getString("new_STLongPressKey1", null), KeyListItem.class);
		assertEquals(STFuntions.CALL_SOMEONE, key.getFun());
		assertEquals("1#13512345678", key.getData());
	}

	@Test
	public void searchFindsByNameOrNumberAndSaysWhenNothingMatches() {
		Pick.contact(c, "张三", "13800138000");
		Pick.contact(c, "李四", "13912345678");
		Pick.contact(c, "张伟", "13700000000");
		Pick.row(c, "查询联系人");
		// The search row is picked again before each search.
		assertTrue(Pick.type("王").contains("找不到相关联系人"));
		Pick.row(c, "查询联系人");
		Pick.type("张");
		// Two of the three names contain 张.
		assertEquals(2, c.mItemList.size());
		Pick.row(c, "张伟");
		Pick.row(c, "卡一");
		// A searched or browsed contact adds its name: slot#number#name, with 卡一 as slot 0.
		assertEquals("0#13700000000#张伟", result());
	}

	@Test
	public void browsingListsEveryContactAndANamelessOneGivesItsNumber() {
		assertTrue(Pick.row(c, "查看联系人").contains("您的手机没有联系人"));
		Pick.contact(c, "", "10086");
		Pick.contact(c, "李四", "13912345678");
		Pick.row(c, "查看联系人");
		assertEquals(2, c.mItemList.size());
		Pick.row(c, "10086");
		Pick.row(c, "卡一");
		// A contact with an empty name is listed and returned by its number alone.
		assertEquals("0#10086", result());
	}
}
