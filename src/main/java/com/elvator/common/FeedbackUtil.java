package com.elvator.common;

import android.content.Context;
import android.os.Vibrator;

/**
 * 触觉反馈: a short vibration when a value or a key under the finger changes.
 */
public final class FeedbackUtil {
	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null && vibrator.hasVibrator()) {
			// A single 30 ms pulse. Without the VIBRATE permission this throws SecurityException.
			vibrator.vibrate(30);
		}
	}
}
