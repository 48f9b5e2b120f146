/*
 * Keeps one detector per process, rebound to the latest SystemSettingActivity. It watches key
 * presses for star followed by pound or delete. A star press posts a delayed marker message. If
 * pound or delete arrives while that marker is still pending, the detector sets mode and starts a
 * DmServerTask with "check". It also reads IMEIs by slot through a reflective TelephonyManager
 * call, and it shows a numeric-input dialog whose result goes to a handler through
 * InputResultListener.
 */
package com.elvator.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.elvator.support.app.InputDialog;

import java.lang.reflect.Method;

public final class PhoneModeDetector {
    private static PhoneModeDetector instance = null;

    String mode = null;
    /**
     * Replaced on each getInstance call, so later work uses the newest activity.
     */
    SystemSettingActivity activity = null;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * first creates the detector. Its queue carries only the star marker.
     */
    private final Handler handler = new Handler();

    private PhoneModeDetector(SystemSettingActivity activity) {
        this.activity = activity;
    }

    public static PhoneModeDetector getInstance(SystemSettingActivity activity) {
        if (instance == null) {
            instance = new PhoneModeDetector(activity);
        } else {
            // An existing instance keeps its mode and IMEI fields, and only the activity is
            // swapped.
            instance.activity = activity;
        }

        return instance;
    }

    static void showInputDialog(PhoneModeDetector detector, Activity activity, String title, String defaultInput,
                                InputDialog.IInputHandler inputHandler) {
        InputDialog dialog = new InputDialog(activity, title);
        dialog.setCancelText(null);
        // A null default becomes an empty string, so the field never starts with null.
        dialog.setInput(defaultInput == null ? "" : defaultInput);
        dialog.setValidator(null);
        dialog.setInputType(2);
        dialog.setInputNumberFirst(false);
        dialog.setInputNotSpeakKeyValue(0);
        // The listener receives the dialog itself so it can read the text when the result arrives.
        dialog.setOnResultListener(new InputResultListener(detector, inputHandler, dialog));
        dialog.show();
    }

    String imei1;
    String imei2;

    /**
     * Looks up getImei(int) at run time, so a platform without that method fails into the catch
     * instead of at load. Any failure is logged and yields null, for example a missing method, a
     * denied permission or a null activity.
     */
    final String readImei(int slotId) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            Method getImeiMethod = TelephonyManager.class.getMethod("getImei", int.class);
            imei = (String) getImeiMethod.invoke(telephonyManager, slotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public final void handleKeyCode(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_STAR) {
            // message 3 only marks that star was pressed within the last second
            handler.sendEmptyMessageDelayed(3, 1000);
        } else if (keyCode == KeyEvent.KEYCODE_POUND || keyCode == KeyEvent.KEYCODE_DEL) {
            // Pound or delete counts only while the star marker is pending, that is, within one
            // second of a star. Otherwise the key is ignored. Example: star at 0 s, then delete at
            // 0.4 s, sets mode "VB" and starts the check task.
            if (handler.hasMessages(3)) {
                // Delete selects "VB", and pound selects an empty string. The marker is not
                // removed, so another pound or delete within that second starts another task.
                mode = (keyCode == KeyEvent.KEYCODE_DEL) ? "VB" : "";
                new DmServerTask(this).execute("check");
            }
        }
    }
}
