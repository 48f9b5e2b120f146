package com.elvator.support.text;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.elvator.support.R;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The spoken size and date texts, and the icon text of the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class FormatterTest {

	@Test
	public void sizesAndDatesAreSpokenInChinese() {
		// 1024 bytes is still given in 字节; KB starts above it. 1536 = 1.5 × 1024 gives "1.5KB",
		// with one decimal.
		assertEquals("1024字节", Formatter.formatSize(1024));
		assertEquals("1.5KB", Formatter.formatSize(1536));
		assertEquals("3.0MB", Formatter.formatSize(3L << 20));
		assertEquals("2.0GB", Formatter.formatSize(2L << 30));
		// GregorianCalendar months start at 0, so 2 is March, spoken as "03"; the time is local.
		long t = new GregorianCalendar(2024, 2, 5, 9, 7).getTimeInMillis();
		assertEquals("2024年03月05日", Formatter.formatDate(t));
		assertEquals("2024年03月05日 09时07分", Formatter.formatDateTime(t));
	}

	@Test
	public void iconTextShowsTheGlyphOfItsName() {
		View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dialog_confirm, null);
		FontAwesomeText icon = (FontAwesomeText) layout.findViewById(R.id.icon);
		icon.setIcon("fa-music");
		assertEquals("\uf001", icon.getText().toString());
		icon.setIcon("no-such-icon");
		// An unknown icon name leaves the text empty.
		assertEquals("", icon.getText().toString());
	}
}
