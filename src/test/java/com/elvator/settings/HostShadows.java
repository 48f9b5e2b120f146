package com.elvator.settings;

import android.media.AudioManager;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioManager;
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
			vibrateSetting = AudioManager.VIBRATE_SETTING_ONLY_SILENT * 5; // both types, 2 bits each
		}

		@Implementation
		protected int getVibrateSetting(int vibrateType) {
			return (vibrateSetting >> (vibrateType * 2)) & 3;
		}

		@Implementation
		protected void setVibrateSetting(int vibrateType, int setting) {
			vibrateSetting = vibrateSetting & ~(3 << (vibrateType * 2)) | (setting & 3) << (vibrateType * 2);
		}

		@Override
		@Implementation
		protected void setStreamVolume(int streamType, int index, int flags) {
			if (streamType == Integer.MAX_VALUE)
				ShadowSystemProperties.override("persist.custom.max_volume", index == 13 ? "15" : "13");
			else
				super.setStreamVolume(streamType, index, flags);
		}
	}

	/** Signal levels computed from the RSSI as Android does (Robolectric gives one fixed level). */
	@Implements(WifiManager.class)
	public static class Wifi extends ShadowWifiManager {
		@Implementation
		protected static int calculateSignalLevel(int rssi, int numLevels) {
			if (rssi <= -100)
				return 0;
			if (rssi >= -55)
				return numLevels - 1;
			return (rssi + 100) * (numLevels - 1) / 45;
		}
	}
}
