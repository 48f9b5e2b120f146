package com.elvator.support.faq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.settings.subsettings.Pick;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ list: a question opens its title and answer in the text reader. */
@RunWith(RobolectricTestRunner.class)
public class FaqListTest {

	private static Faq faq(String title, String content) {
		Faq f = new Faq();
		f.setTitle(title);
		f.setContent(content);
		return f;
	}

	@Test
	public void questionOpensItsAnswer() {
		TestHost.setUp();
		SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Drains every activity started at launch, so the intent read after the pick is the one
		// the chosen row started.
		while (shadowOf(a).getNextStartedActivity() != null)
			; // the phone app's screenshot permission screen
		List<Faq> faqs = new ArrayList<>();
		faqs.add(faq("怎样调快语速", "在读屏设置中选择语速"));
		faqs.add(faq("怎样备份设置", "在备份与恢复中选择本地备份"));
		a.enter(new FaqList(a, faqs));
		// The second question is picked so the answer is shown to belong to that row, not to the
		// first.
		Pick.row(a, "怎样备份设置");
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("com.elvator.common.ContentDetailView", detail.getComponent().getClassName());
		// Title and answer travel as one extra, joined by a newline.
		assertEquals("怎样备份设置\n在备份与恢复中选择本地备份", detail.getStringExtra("ContentDetail"));
	}
}
