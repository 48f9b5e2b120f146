package com.elvator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.elvator.settings.subsettings.Pick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main list's row "backup_resume": local backup, local restore, the defaults, the cloud app. */
@RunWith(RobolectricTestRunner.class)
public class BackupResumeTest {
	private ContentResolver settings;

	@Before
	public void setUp() {
		TestHost.setUp();
		settings = RuntimeEnvironment.getApplication().getContentResolver();
	}

	private static SystemSettingActivity backupLevel() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
		// Drains every activity started on launch so later checks see only what the row starts;
		// the loop ends when the queue is empty.
		while (shadowOf(a).getNextStartedActivity() != null)
			; // the phone app's screenshot permission screen
		Pick.row(a, a.getString(R.string.backup_resume));
		return a;
	}

	private void put(int theme, int incoming) {
		Settings.System.putInt(settings, "ListTouchFormSet", theme);
		Settings.System.putInt(settings, "IncomingPromptAuto", incoming);
	}

	private String read() {
		// A missing key reads as -1, so "-1,-1" means neither setting was ever written.
		return Settings.System.getInt(settings, "ListTouchFormSet", -1) + "," + Settings.System.getInt(settings, "IncomingPromptAuto", -1);
	}

	@Test
	public void localBackupIsRestoredAndDefaultsReset() {
		put(2, 1);
		SystemSettingActivity a = backupLevel();
		Pick.row(a, a.getString(R.string.local_backup));
		// The values are changed after the backup, so the later "2,1" can only come from the
		// restore.
		put(1, 0);
		Pick.row(a, a.getString(R.string.local_resume));
		assertEquals("2,1", read());
		// The defaults expected here, 1 and 0, differ from the backed-up 2 and 1, so the reset is
		// seen apart from the restore.
		Pick.row(a, a.getString(R.string.restore_default));
		assertEquals("1,0", read());
	}

	@Test
	public void cloudRowOpensTheCloudAppOrSaysItIsMissing() {
		SystemSettingActivity a = backupLevel();
		Pick.row(a, a.getString(R.string.cloud_backup_resume));
		assertEquals("com.elvator.cloud.MainActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// With the package gone, the same row must report the missing app instead of starting it.
		shadowOf(a.getPackageManager()).removePackage("com.elvator.cloud");
		assertTrue(Pick.row(a, a.getString(R.string.cloud_backup_resume)).contains("您尚未安装点明云服务，请安装点明云服务再试。"));
	}
}
