package com.elvator.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.elvator.speech.SpeakServiceStandIn;

import org.robolectric.RuntimeEnvironment;

/** The host's part shared by the start command and the tests: the device the app runs on. */
public final class TestHost {
	private TestHost() {
	}

	/**
	 * Installs the phone app (another program) and binds the stand-in of its speech service
	 * wherever the app binds it; forgets what earlier tests spoke.
	 */
	public static void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.elvator.phoneapp";
		info.versionCode = Integer.getInteger("phoneapp.version", 4146);
		info.versionName = String.valueOf(info.versionCode);
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.enabled = true;
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
		// As on Android, unbinding does not call onServiceDisconnected; only a dying service does.
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.elvator.phoneapp", "com.elvator.phoneapp.SpeakServiceForApp"),
				new SpeakServiceStandIn(app));
		SpeakServiceStandIn.takeSpoken();
	}
}
