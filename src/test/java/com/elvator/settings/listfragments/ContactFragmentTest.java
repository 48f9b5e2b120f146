package com.elvator.settings.listfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.settings.subsettings.Pick;
import com.elvator.support.app.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Contact us (main list row "about"): the hotlines, and the agents from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
	private SystemSettingActivity a;

	@Before
	public void setUp() {
		TestHost.setUp();
		a = Robolectric.buildActivity(SystemSettingActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Drains every activity started at launch, so that later checks see only the call intent.
		while (shadowOf(a).getNextStartedActivity() != null)
			; // the phone app's screenshot permission screen
		Pick.row(a, a.getString(R.string.about));
	}

	/** Answers the confirm dialog; returns the number dialled, or null. */
	private String answer(boolean yes) {
		// Takes the last dialog shown as the confirm dialog. A right fling confirms and a left
		// fling cancels.
		ConfirmDialog d = (ConfirmDialog) ShadowDialog.getLatestDialog();
		if (yes)
			d.onFlingRight();
		else
			d.onFlingLeft();
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(a).getNextStartedActivity();
		// Joins action and number, so one assert checks both the phone package's call action and
		// the number.
		return call == null ? null : call.getAction() + " " + call.getStringExtra("PhoneNumber");
	}

	/** The rows once the agents have come from the server (in the background) and the contact rows gave way. */
	private List<String> rows() throws InterruptedException {
		List<String> rows = new ArrayList<>();
		// Polls for at most about 5 s (250 × 20 ms), until there are rows and the 官方代理商 menu row
		// has given way to the agents.
		for (int i = 0; i < 250 && (rows.isEmpty() || rows.contains("官方代理商")); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			rows.clear();
			for (ListItem item : a.mItemList)
				rows.add(((CmdItem) item).cmdStr);
		}
		return rows;
	}

	@Test
	public void hotlineIsDialledOnlyAfterConfirm() {
		Pick.row(a, "售后服务热线");
		assertNull(answer(false));
		Pick.row(a, "售后服务热线");
		assertEquals("com.elvator.phonepackage.makephonecall 4000000001", answer(true));
	}

	@Test
	public void officialAndRegionalAgentsAreListedAndDialled() throws Exception {
		Pick.row(a, "官方代理商");
		assertEquals(List.of("星辰科技官方服务中心", "星辰科技南方服务中心"), rows());
		Pick.row(a, "星辰科技官方服务中心"); // two numbers: one is chosen
		Pick.row(a, "13800000001");
		assertEquals("com.elvator.phonepackage.makephonecall 13800000001", answer(true));
		// Two steps back, through the number choice and the agent list, to reach the contact rows
		// again.
		a.back();
		a.back();
		Pick.row(a, "地区代理商");
		assertEquals(List.of("明远助视器材店", "光明盲人用品商店"), rows());
		Pick.row(a, "光明盲人用品商店");
		// An agent with a single number is dialled after the confirm, with no number choice.
		assertEquals("com.elvator.phonepackage.makephonecall 028-80000005", answer(true));
	}
}
