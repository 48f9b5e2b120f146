package com.elvator.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.elvator.cloud.CloudAccountStandIn;
import com.elvator.server.StandInServer;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.sysop.SystemOperationStandIn;

import org.robolectric.RuntimeEnvironment;

/** The host's part shared by the start command and the tests: the device the app runs on. */
public final class TestHost {
	/**
	 * This class holds only static members and is never instantiated.
	 */
	private TestHost() {
	}

	/** The stand-in of the phone app's speech service, with the settings it keeps. */
	static SpeakServiceStandIn speech;

	/**
	 * Installs the phone app (another program) and binds the stand-in of its speech service
	 * wherever the app binds it; forgets what earlier tests spoke.
	 */
	public static void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.elvator.phoneapp";
		// The system property phoneapp.version can override the version, which defaults to 4146.
		// The HD role refusal in the voice tests expects a version of at most 4238.
		info.versionCode = Integer.getInteger("phoneapp.version", 4146);
		info.versionName = String.valueOf(info.versionCode);
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// The phone app is enabled unless the environment variable PHONEAPP equals "disabled". An
		// unset variable leaves it enabled.
		info.applicationInfo.enabled = !"disabled".equals(System.getenv("PHONEAPP")); // PHONEAPP=disabled: a phone whose phone app is turned off
		shadowOf(app.getPackageManager()).installPackage(info);
		// onServiceConnected runs inside bindService. An activity that binds in onCreate has its
		// service before setup() returns.
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
		// As on Android, unbinding does not call onServiceDisconnected; only a dying service does.
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		// Each call makes a new SpeakServiceStandIn, so no settings carry over from an earlier
		// test.
		speech = new SpeakServiceStandIn(app);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.elvator.phoneapp", "com.elvator.phoneapp.SpeakServiceForApp"), speech);
		// the phone app's settings provider: backs up and restores the speech service's settings
		com.elvator.speech.SettingsProviderStandIn settings = new com.elvator.speech.SettingsProviderStandIn(speech);
		// A backup is read from an input stream and a restore is written to an output stream. Both
		// go to the same speech object.
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(
				com.elvator.speech.SettingsProviderStandIn.BACKUP_SETTINGS, settings::openBackup);
		shadowOf(app.getContentResolver()).registerOutputStreamSupplier(
				com.elvator.speech.SettingsProviderStandIn.RESUME_SETTINGS, settings::openResume);
		// Binding is matched on this action intent, not on an explicit component.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.elvator.SystemOptionService"),
				new ComponentName("com.elvator.sysop", "com.elvator.sysop.SystemOptionService"),
				new SystemOperationStandIn());
		// the system contacts provider (another program): a stand-in holding the contacts a run or test puts in
		org.robolectric.Robolectric.setupContentProvider(com.elvator.contacts.ContactsProviderStandIn.class,
				android.provider.ContactsContract.AUTHORITY);
		// the notes app (another program): a stand-in of its notes provider, empty
		org.robolectric.Robolectric.setupContentProvider(com.elvator.dmnote.NoteProviderStandIn.class, "dmnote");
		// the maker's servers, and the cloud app with its signed-in account
		StandInServer.ensureStarted();
		PackageInfo cloud = new PackageInfo();
		cloud.packageName = "com.elvator.cloud";
		cloud.versionCode = 1100;
		cloud.applicationInfo = new ApplicationInfo();
		cloud.applicationInfo.packageName = cloud.packageName;
		shadowOf(app.getPackageManager()).installPackage(cloud);
		// This makes the cloud app resolvable as a launcher entry with its label.
		installLauncherApp("点明云服务", "com.elvator.cloud/.MainActivity");
		CloudAccountStandIn.signIn(app);
		// push reminders off, so that new push messages are stored without being spoken
		Settings.System.putInt(app.getContentResolver(), com.elvator.push.PushConfig.V2_PUSH_NOTIFY_KEY, 0);
		// the phone package (another program): the default SMS app, whose IMEI service stand-in
		// reads the two slots' IMEIs from the telephony manager (the first is also the device id)
		PackageInfo phonePackage = new PackageInfo();
		phonePackage.packageName = "com.elvator.phonepackage";
		phonePackage.applicationInfo = new ApplicationInfo();
		phonePackage.applicationInfo.packageName = phonePackage.packageName;
		shadowOf(app.getPackageManager()).installPackage(phonePackage);
		android.content.pm.ResolveInfo imeiService = new android.content.pm.ResolveInfo();
		imeiService.serviceInfo = new android.content.pm.ServiceInfo();
		imeiService.serviceInfo.packageName = phonePackage.packageName;
		imeiService.serviceInfo.name = "com.elvator.phonepackage.ImeiService";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.elvator.phonepackage.action.getimei"), imeiService);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.elvator.phonepackage.action.getimei").setPackage(phonePackage.packageName),
				new ComponentName(phonePackage.packageName, imeiService.serviceInfo.name),
				new com.elvator.phonepackage.ImeiServiceStandIn(app));
		// its service that sends the SMS it is given (com.elvator.dmvoice.sendmessage)
		ComponentName smsService = new ComponentName(phonePackage.packageName, "com.elvator.phonepackage.SendMessageService");
		// The SMS service is added and then given its action filter, so an intent carrying only
		// that action resolves to it.
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(smsService);
		shadowOf(app.getPackageManager()).addIntentFilterForService(smsService, new android.content.IntentFilter("com.elvator.dmvoice.sendmessage"));
		org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage(phonePackage.packageName);
		android.telephony.TelephonyManager tm = app.getSystemService(android.telephony.TelephonyManager.class);
		// The environment variable IMEI=none skips this block, so no IMEI or device id is set.
		// Otherwise the first slot's IMEI is also the device id.
		if (!"none".equals(System.getenv("IMEI"))) { // IMEI=none: a pad, whose IMEIs cannot be read
			shadowOf(tm).setImei(0, "861234567890123");
			shadowOf(tm).setImei(1, "861234567890131");
			shadowOf(tm).setDeviceId("861234567890123");
		}
		// the phone's SMS service (the radio; Robolectric has none): SmsManager splits and sends as on a phone
		org.robolectric.shadows.ShadowServiceManager.addBinderService("isms", com.android.internal.telephony.ISms.class,
				org.robolectric.util.ReflectionHelpers.createNullProxy(com.android.internal.telephony.ISms.class));
		// Service handles are not cached, so TelephonyManager looks up the isms binder registered
		// just above.
		android.telephony.TelephonyManager.disableServiceHandleCaching();
		// the phone's Bluetooth adapter has its own address, as on a real phone
		shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setAddress("AC:37:43:9E:5B:21");
		DeviceHost.setUp();
		// Speech queued during setup is dropped, so tests see only their own.
		SpeakServiceStandIn.takeSpoken();
	}

	/** Installs another app with one launcher activity: its label and "package/class". */
	public static void installLauncherApp(String label, String component) {
		android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The component is "package/class" or "package/.Class". A string without "/" gives null
		// and the next line throws.
		ComponentName cn = ComponentName.unflattenFromString(component);
		// An existing activity is kept, but its label is overwritten on each call.
		shadowOf(pm).addActivityIfNotPresent(cn).nonLocalizedLabel = label;
		android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(cn, launcher);
	}
}
