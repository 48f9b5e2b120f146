/*
 * Keeps one shared object that reports whether accessibility is switched on and whether an
 * AccessibilityHelper built over the system AccessibilityManager is active. The manager and helper
 * are either set up together by init or filled in lazily by isServiceEnabled, so init is optional
 * when a Context is passed there.
 */
package com.elvator.settings;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.elvator.common.AccessibilityHelper;

public final class AccessibilityState {

    private static AccessibilityState instance;

    public static int timeoutMs = 5000;

    private AccessibilityManager accessibilityManager = null;
    private AccessibilityHelper accessibilityHelper = null;

    /**
     * Creates the instance on the first call, without locking, and returns that same object on
     * every later call.
     */
    public static AccessibilityState getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new AccessibilityState();
        return instance;
    }

    public final void init(Context context) {
        accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        accessibilityHelper = new AccessibilityHelper(accessibilityManager);
    }

    /**
     * With a null context and no earlier init, the manager stays null and the result is false.
     * Otherwise both objects are created once, and true needs the system switch and the helper to
     * agree.
     */
    public final boolean isServiceEnabled(Context context) {
        if (!(context == null || accessibilityManager != null)) {
            accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        }
        if (!(accessibilityHelper != null || accessibilityManager == null)) {
            accessibilityHelper = new AccessibilityHelper(accessibilityManager);
        }
        return (accessibilityManager == null || accessibilityHelper == null) ? false : accessibilityManager.isEnabled() && accessibilityHelper.isActive();
    }
}
