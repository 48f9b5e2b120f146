package com.elvator.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-written com.elvator.support.R and the R that aapt makes name the same resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void supportLayoutLoadsByItsFixedNumber() {
		// Inflated by the hand-written number. The view types show that it is the confirm dialog's
		// layout.
		View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dialog_confirm, null);
		assertTrue(v.findViewById(R.id.title) instanceof TextSwitcher);
		assertTrue(v.findViewById(R.id.btn_left) instanceof TextView);
		assertTrue(v.findViewById(R.id.btn_right) instanceof TextView);
		// If these numbers drift apart, the support code inflates some other resource.
		assertEquals(com.elvator.settings.R.layout.dialog_confirm, R.layout.dialog_confirm);
		// Strings are compared by their text, read through both R classes.
		assertEquals(RuntimeEnvironment.getApplication().getString(com.elvator.settings.R.string.format_input_max),
				RuntimeEnvironment.getApplication().getString(R.string.format_input_max));
	}
}
