/*
 * Obtains up to two device IMEIs and passes them to an ImeiCallback through one shared instance.
 * Below Android Q it gathers identifiers from TelephonyManager, partly by reflection, and reports
 * at once. From Q on it binds to a companion package's service, and only when that package is the
 * default SMS app. In that case the result arrives through ImeiServiceConnection, which sets
 * imeiProvider for reuse. Each getImeis call replaces the stored callback.
 */
package com.elvator.imei;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elvator.common.AppUtils;

import java.lang.reflect.Method;
import java.util.HashSet;

public final class ImeiHelper {

    /**
     * Model strings from AppUtils.getDeviceModel for which no lookup is attempted.
     */
    private final static HashSet<String> knownDevices = new HashSet<>();

    static {
        knownDevices.add("rockchip_rk322x-box_rk322x_box");
        knownDevices.add("HUAWEI_SCMR-W09_SCMR-W09");
    }


    private final ServiceConnection connection = new ImeiServiceConnection(this);
    ImeiProvider imeiProvider;
    ImeiCallback callback;

    private static ImeiHelper instance;
    private ImeiHelper() {
    }

    public static ImeiHelper getInstance() {
        if (instance == null) {
            instance = new ImeiHelper();
        }

        return instance;
    }

    @SuppressLint("NewApi")
    public static boolean isDefaultSmsApp(Context context) {
        return TextUtils.equals(Telephony.Sms.getDefaultSmsPackage(context), "com.elvator.phonepackage");
    }

    private static boolean addImei(HashSet<String> set, String imei) {
        // Accepts a value only if it is non-null, not prefixed with six zeros and not already
        // present; true means it was added.
        return imei != null && !imei.startsWith("000000") && set.add(imei);
    }

    public static boolean isKnownDevice() {
        return knownDevices.contains(AppUtils.getDeviceModel());
    }

    private boolean bindImeiService(Context context) {
        if (!AppUtils.isPackageInstalled(context, "com.elvator.phonepackage") || !isDefaultSmsApp(context)) {
            return false;
        }

        // When already bound, both slots are queried now and reported synchronously; a
        // RemoteException skips the callback but the method still returns true.
        if (imeiProvider != null) {
            if (callback != null) {
                try {
                    String imei1 = imeiProvider.getImei(0);
                    String imei2 = imeiProvider.getImei(1);
                    callback.onImeisReceived(imei1, imei2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }

        Intent it = new Intent("com.elvator.phonepackage.action.getimei");
        it.setPackage("com.elvator.phonepackage");
        // The callback fires later from onServiceConnected; the return value only says whether
        // binding was started.
        return context.bindService(it, connection, Context.BIND_AUTO_CREATE);
    }

    public final boolean getImeis(Context context, ImeiCallback callback) {
        this.callback = callback;

        // Known models get two nulls and a true result without touching telephony.
        if (isKnownDevice()) {
            callback.onImeisReceived(null, null);
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            HashSet<String> imeis = new HashSet<>();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String did;

            did = null;
            try {
                // If getDeviceId throws, did stays null and the reflective getImei calls are
                // skipped too.
                did = tm.getDeviceId();
                Method getImeiMethod = TelephonyManager.class.getDeclaredMethod("getImei", int.class);
                addImei(imeis, (String) getImeiMethod.invoke(tm, 0));
                addImei(imeis, (String) getImeiMethod.invoke(tm, 1));
            } catch (Exception ignored) {
            }
            addImei(imeis, did);

            try {
                Method getDeviceIdMethod = TelephonyManager.class.getDeclaredMethod("getDeviceId", int.class);
                addImei(imeis, (String) getDeviceIdMethod.invoke(tm, 0));
                addImei(imeis, (String) getDeviceIdMethod.invoke(tm, 1));
            } catch (Exception ignored) {
            }

            String imei1 = null;
            String imei2 = null;
            // HashSet order follows hashes, not insertion, so imei1 is not necessarily slot 0; any
            // values beyond two are dropped.
            for (String one : imeis) {
                if (imei1 == null) {
                    imei1 = one;
                } else if (imei2 == null) {
                    imei2 = one;
                } else {
                    break;
                }
            }

            callback.onImeisReceived(imei1, imei2);

            // The callback has already run even when both values are null; the return tells
            // whether anything was found.
            return !imeis.isEmpty();
        } else {
            return bindImeiService(context);
        }
    }
}
