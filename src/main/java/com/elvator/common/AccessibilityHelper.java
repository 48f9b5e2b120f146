package com.elvator.common;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityManager;

/**
 * 辅助功能: whether a screen reader is running.
 */
public final class AccessibilityHelper {
	private final AccessibilityManager manager;

	public AccessibilityHelper(AccessibilityManager manager) {
		this.manager = manager;
	}

	/**
	 * True while an enabled accessibility service gives spoken feedback.
	 */
	public boolean isActive() {
		// Only services giving spoken feedback count. One giving only haptic or audible feedback
		// leaves this false.
		return !manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
	}
}
