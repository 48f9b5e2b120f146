package com.elvator.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.android.providers.media.MediaStoreStandIn;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Host part: what the phone around the app holds that Robolectric does not. The media store
 * (stand-in) with the phone's built-in sounds, a song on the storage card, sounds that play;
 * three Wi-Fi networks in reach, connected to "HomeNet", whose state Android keeps as sticky
 * broadcasts; and, with SWVERSION=N in the environment, the maker's own system (ro.sys.swversion).
 */
final class DeviceHost {
	private DeviceHost() {
	}

	static void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE,
				Uri.parse("content://media/internal/audio/media/1"));
		RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION,
				Uri.parse("content://media/internal/audio/media/4"));
		// Every source reports a 3000 ms duration and no preparation delay, so any sound can be
		// prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		try {
			// The file stays empty; it only has to exist for the file picker. The IOException is
			// rethrown unchecked so setUp needs no throws clause.
			new File(music, "生日快乐.mp3").createNewFile();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> results = new ArrayList<ScanResult>();
		// With HostShadows.Wifi and 5 levels these give 1, 4 and 3: -80 gives 20 * 4 / 45 = 1, -45
		// is at least -55 so the top level, and -62 gives 38 * 4 / 45 = 3.
		results.add(network("Cafe", "[ESS]", -80));
		results.add(network("HomeNet", "[WPA2-PSK-CCMP][ESS]", -45));
		results.add(network("Office", "[WEP][ESS]", -62));
		shadowOf(wifi).setScanResults(results);
		// Network id 1 rather than -1 makes HostShadows.Wifi report the network connected again
		// when Wi-Fi is turned back on.
		shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder().setSsid("HomeNet".getBytes()).setNetworkId(1).build());
		app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED)));
		// Clears the recorded broadcasts so tests looking at sent broadcasts see only the app's
		// own.
		shadowOf(app).clearBroadcastIntents(); // the system's, not the app's

		if (System.getenv("SWVERSION") != null)
			ShadowSystemProperties.override("ro.sys.swversion", System.getenv("SWVERSION"));
		// MODEL=maker_model_product: the phone's build (e.g. HUAWEI_GEM-703LT_GEM-703LT);
		// SECURE="key=value,...": secure settings the user has set (e.g. accessibility_enabled=1)
		String[] build = System.getenv().getOrDefault("MODEL", "").split("_", 3); // the product may hold "_"
		if (build.length == 3) {
			org.robolectric.shadows.ShadowBuild.setManufacturer(build[0]);
			org.robolectric.shadows.ShadowBuild.setModel(build[1]);
			org.robolectric.shadows.ShadowBuild.setProduct(build[2]);
		}
		// Entries without "=" are skipped, which covers an empty SECURE; the split is at the first
		// "=", so a value may itself hold "=".
		for (String s : System.getenv().getOrDefault("SECURE", "").split(","))
			if (s.contains("="))
				android.provider.Settings.Secure.putString(app.getContentResolver(), s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
	}

	private static ScanResult network(String ssid, String capabilities, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.capabilities = capabilities;
		result.level = level;
		return result;
	}
}
