package com.elvator.settings;

import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiManager;

/** Host part: system services that Robolectric's shadows leave out, as the phone has them. */
public final class HostShadows {
	private HostShadows() {
	}

	/**
	 * The audio service keeps the vibrate setting of each vibrate type as Android's AudioService
	 * does (ringer and notification "only when silent" at first). On the maker's own system the
	 * volume of the pseudo stream Integer.MAX_VALUE is its volume booster, kept in
	 * persist.custom.max_volume (13 = off): given 13 it turns the booster on, given any other
	 * value off.
	 */
	@Implements(AudioManager.class)
	public static class Audio extends ShadowAudioManager {
		private static int vibrateSetting;

		static {
			resetHost();
		}

		@Resetter
		public static void resetHost() {
			ShadowAudioManager.reset();
			// VIBRATE_SETTING_ONLY_SILENT is 2, and 2 * 5 = 10 = binary 1010, which puts 2 in the
			// ringer field (bits 0-1) and in the notification field (bits 2-3).
			vibrateSetting = AudioManager.VIBRATE_SETTING_ONLY_SILENT * 5; // both types, 2 bits each
		}

		@Implementation
		protected int getVibrateSetting(int vibrateType) {
			// The type's 2-bit field sits at bits 2 * type and 2 * type + 1.
			return (vibrateSetting >> (vibrateType * 2)) & 3;
		}

		@Implementation
		protected void setVibrateSetting(int vibrateType, int setting) {
			// Clears the type's field and ORs in the new value, masked to 2 bits so it cannot
			// spill into the other type. For example, setting the ringer to off from 10 gives 10 &
			// ~3 = 8, and the notification field keeps its 2.
			vibrateSetting = vibrateSetting & ~(3 << (vibrateType * 2)) | (setting & 3) << (vibrateType * 2);
		}

		@Override
		@Implementation
		protected void setStreamVolume(int streamType, int index, int flags) {
			// The pseudo stream never reaches the superclass, so the real streams' volumes are
			// untouched.
			if (streamType == Integer.MAX_VALUE)
				ShadowSystemProperties.override("persist.custom.max_volume", index == 13 ? "15" : "13");
			else
				super.setStreamVolume(streamType, index, flags);
		}
	}

	/**
	 * Signal levels computed from the RSSI as Android does (Robolectric gives one fixed level).
	 * Turning Wi-Fi off or on and disconnecting send the system's sticky broadcasts of the new
	 * state, as the phone does; on again, the phone's connection is reported anew. On reconnect the
	 * phone joins the network enabled last, after the broadcasts already on their way.
	 */
	@Implements(WifiManager.class)
	public static class Wifi extends ShadowWifiManager {
		/** The broadcasts sent as the system, not by the app. */
		static final List<Intent> SENT = new ArrayList<>();

		@Override
		@Implementation
		protected boolean setWifiEnabled(boolean enabled) {
			// State is changed before the broadcast so receivers that query the manager see the
			// new state.
			super.setWifiEnabled(enabled);
			send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
					enabled ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
			// On turning on, the connection is reported by network id: -1 means not connected.
			if (enabled)
				sendNetworkState(getConnectionInfo().getNetworkId() != -1);
			return true;
		}

		@Implementation
		protected boolean disconnect() {
			setConnectionInfo(new WifiInfo.Builder().build());
			sendNetworkState(false);
			return true;
		}

		@Override
		@Implementation
		protected boolean reconnect() {
			// With no network enabled, nothing is posted or broadcast.
			if (getLastEnabledNetwork() == null)
				return false;
			// Posted to the main looper, so it runs after broadcasts already queued; tests must
			// idle the looper to see the connection.
			new Handler(Looper.getMainLooper()).post(() -> {
				super.reconnect();
				sendNetworkState(true);
			});
			return true;
		}

		private static void sendNetworkState(boolean connected) {
			send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
					ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
							ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED)));
		}

		private static void send(Intent intent) {
			// SENT is only ever appended to here.
			SENT.add(intent);
			RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
		}

		@Implementation
		protected static int calculateSignalLevel(int rssi, int numLevels) {
			if (rssi <= -100)
				return 0;
			if (rssi >= -55)
				return numLevels - 1;
			// Linear between -100 and -55, truncated. With 5 levels, -62 gives 38 * 4 / 45 = 3,
			// and -80 gives 80 / 45 = 1.
			return (rssi + 100) * (numLevels - 1) / 45;
		}
	}
}
