package com.elvator.settings.appsmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.TestHost;
import com.elvator.settings.subsettings.Pick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The app picker (DMAliasEditActivity with AppsManager), as the shortcut pages start it for a result. */
@RunWith(RobolectricTestRunner.class)
public class DMAliasEditActivityTest {

	@Before
	public void setUp() {
		TestHost.setUp();
		// The static instance is cleared so each test starts a fresh app loader.
		ReflectionHelpers.setStaticField(AppsManager.class, "instance", null); // its worker ended with the last test
		TestHost.installLauncherApp("微信", "com.tencent.mm/com.tencent.mm.ui.LauncherUI");
		TestHost.installLauncherApp("计算器", "com.android.calculator2/com.android.calculator2.Calculator");
		TestHost.installLauncherApp("电话", "com.elvator.phonepackage/com.elvator.phonepackage.MainActivity");
	}

	/**
	 * Starts the picker as a shortcut page does: is_dm picks the own-apps list, and func_id and
	 * the key come back in the result. Waits at most about 1 s (100 × 10 ms) for rows.
	 */
	private static DMAliasEditActivity open(boolean own) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMAliasEditActivity.class)
				.putExtra("is_dm", own).putExtra("func_id", own ? 12 : 13).putExtra("key_short_cut_save", "STLongPressKey1");
		DMAliasEditActivity picker = Robolectric.buildActivity(DMAliasEditActivity.class, intent).setup().get();
		// Sleeping lets the loader thread run, and idling delivers what it posted to the main
		// thread.
		for (int i = 0; i < 100 && picker.mItemList.isEmpty(); i++) { // the apps load in the background
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return picker;
	}

	private static List<String> names(DMAliasEditActivity picker) {
		List<String> names = new ArrayList<>();
		for (ListItem item : picker.mItemList)
			names.add(((CmdItem) item).cmdStr);
		return names;
	}

	@Test
	public void otherAppsAreListedAndTheChosenOneReturned() throws Exception {
		DMAliasEditActivity picker = open(false);
		// The phone package's launcher entry is left out of the other apps. Compared as sets
		// because the rows keep the package manager's order.
		assertEquals(new HashSet<>(Arrays.asList("微信", "计算器")), new HashSet<>(names(picker))); // in the package manager's order
		Pick.row(picker, "计算器");
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The value is name#package#activity, taken from the installed component.
		assertEquals("计算器#com.android.calculator2#com.android.calculator2.Calculator",
				result.getSerializableExtra("val_app_info").toString());
		assertEquals("STLongPressKey1", result.getStringExtra("key_short_cut_save"));
		assertEquals(13, result.getIntExtra("func_id", 0));
	}

	@Test
	public void ownAppsSplitThePhonePackageAndEndWithTheAppManager() throws Exception {
		// The one installed phone package entry becomes four named screens, and the app manager
		// row comes last.
		assertEquals(Arrays.asList("点明云服务", "青禾电话", "青禾短信", "青禾联系人", "青禾通话记录", "晨光设置", "应用管理"), names(open(true)));
	}
}
