/*
 * Requests a license key for the device in several steps. requestKey posts imeiFetcher, which
 * checks network access, asks SettingsUtils.requestImeis for the IMEIs and reads the Wi-Fi and
 * Bluetooth addresses. It retries every two seconds, up to five times, while any identifier fails
 * validation. It then calls startKeyCheck, which posts the identifiers to a server on a background
 * thread. The integer state field, written by both the main-thread handler and that thread,
 * decides what the next requestKey call does. A server reply hands the key to the SpeakCallback,
 * opens a phone number or SMS consent screen, or speaks a prompt; sendActivationSms and
 * resumeIfDone continue the flow after those screens.
 */
package com.elvator.settings;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;
import com.elvator.imei.ImeiCallback;

public final class PhoneActivation {
    /**
     * Static, so it survives getInstance replacing the instance. Once true, a failed check with a
     * real IMEI reports an error through the callback instead of opening the SMS consent dialog
     * again.
     */
    public static boolean smsSent = false;

    /**
     * Assigned by requestKey only when starting from IDLE or RESUME_PENDING; startKeyCheck invokes
     * it from its worker thread.
     */
    SpeakCallback callback;
    /**
     * startKeyCheck casts this to SystemSettingActivity whenever the reply needs user input, so
     * those paths depend on it being that activity.
     */
    final Context context;

    /**
     * The identifiers are filled in by imeiFetcher. After five retries, an empty or null value
     * becomes the literal string "null", which startKeyCheck and sendActivationSms test for.
     */
    String imei = null;
    String imei2 = null;
    String macAddress = null;
    String btAddress = null;
    /**
     * When null or empty, imeiFetcher loads the value last saved under "phoneNumber" in
     * SpeechManager. A successful check saves it again, and a failing one clears the saved copy.
     */
    public String phoneNumber = null;

    /**
     * While true, startKeyCheck also sends md5ForPad from buildMd5. It is set after the first
     * failed check with an IMEI of "null" and cleared on success.
     */
    boolean useMd5 = false;
    /**
     * Set when imeiFetcher enables the adapter while isBluetoothOn() returns true. resetState then
     * clears it and schedules btDisabler.
     */
    boolean pending = false;

    /**
     * Single shared instance, replaced whenever getInstance receives a different Context.
     */
    public static PhoneActivation instance = null;

    final String model = AppUtils.getDeviceModel();
    /**
     * One of the ActivationState constants; requestKey switches on it to start, acknowledge or
     * resume a request.
     */
    int state = ActivationState.IDLE;

    /**
     * Bound to the main looper, so imeiFetcher and both disablers run on the main thread.
     */
    final Handler handler;

    /**
     * Extra attempts made by wifiDisabler and btDisabler. Each disabler tries at most three more
     * times, three seconds apart.
     */
    int wifiRetries = 0;
    int btRetries = 0;

    /**
     * Counts imeiFetcher retries. After five retries, two seconds apart, it proceeds with whatever
     * values were read.
     */
    int imeiRetries = 0;

    private PhoneActivation(Context ctx) {
        context = ctx;
        handler = new Handler(ctx.getMainLooper());
    }

    /**
     * The Context is compared by reference, so any other Context discards the old instance
     * together with its state and identifiers.
     */
    public static PhoneActivation getInstance(Context ctx) {
        if (instance != null && ctx == instance.context) {
            return instance;
        } else {
            instance = new PhoneActivation(ctx);
            return instance;
        }
    }

    /**
     * Accepts strings of at least 17 characters, the length of a colon-separated six-byte address,
     * other than the all-zero address. Both null and the "null" placeholder fail.
     */
    private static boolean isValidAddress(String addr) {
        return addr != null && addr.length() >= 17
                && !addr.equals("00:00:00:00:00:00");
    }

    /**
     * The request runs on a new thread, and state is set to KEY_CHECK after that thread starts.
     * The thread ends by calling resetState unless the reply set WAITING_USER.
     */
    final void startKeyCheck() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int success, ret;

                HttpClient client = SettingsUtils.createHttpClient();

                HttpResponse response = null;
                JSONObject jsonObj;

                List<NameValuePair> params = new ArrayList<NameValuePair>();

                String url = "http://reguser.example/reguser/keyCheck.do";
                HttpPost postRequest = new HttpPost(url);

                // md5ForPad is sent only while useMd5 is true.
                if (useMd5) {
                    params.add(new BasicNameValuePair("md5ForPad", buildMd5()));
                }

                params.add(new BasicNameValuePair("imei", imei));
                // imei2 is left out when it is null or the "null" placeholder. imei, macAddress
                // and btAddress are sent as they stand.
                if (imei2 != null && !imei2.equals("null")) {
                    params.add(new BasicNameValuePair("imei2", imei2));
                }
                params.add(new BasicNameValuePair("macAddress", macAddress));
                params.add(new BasicNameValuePair("btAddress", btAddress));
                params.add(new BasicNameValuePair("model", model));
                params.add(new BasicNameValuePair("phoneNumber", phoneNumber));

                int versionCode = SpeechManager.getInstance().getVersionCode();
                params.add(new BasicNameValuePair("versionCode", String
                        .valueOf(versionCode)));

                try {
                    postRequest.setEntity(new UrlEncodedFormEntity(params,
                            "UTF-8"));
                    response = client.execute(postRequest);

                    ret = response.getStatusLine().getStatusCode();
                    if (ret == 200) {
                        HttpEntity r_entity = response.getEntity();
                        InputStream ins = r_entity.getContent();
                        BufferedInputStream buffer = new BufferedInputStream(
                                ins, 1024);
                        byte[] b = new byte[1024];
                        int len;

                        final String NO_RESULT_MSG = "服务端未返回有效信息，请稍后再试";

                        // Only one read of at most 1024 bytes is parsed as JSON. A read returning
                        // 0 or -1 reports NO_RESULT_MSG through the callback.
                        if ((len = buffer.read(b, 0, 1024)) <= 0) {
                            callback.onError(NO_RESULT_MSG);
                        } else {
                            String jsonStr = new String(b, 0, len, "UTF8");
                            jsonObj = new JSONObject(jsonStr);
                            // A success value of 1 returns "key" and saves the phone number. A
                            // value of -5 asks the user for a phone number with request code 13.
                            // Any other value clears the saved number and takes one of the
                            // branches below.
                            success = jsonObj.getInt("success");
                            if (success == 1) {
                                String key = jsonObj.getString("key");
                                useMd5 = false;
                                SpeechManager.getInstance().putString("phoneNumber",
                                        phoneNumber);
                                callback.onResult(key);
                            } else if (success == -5) {
                                state = ActivationState.WAITING_USER;
                                Intent intent = new Intent(context,
                                        PhoneNumberInputActivity.class);
                                ((SystemSettingActivity) context)
                                        .startActivityForResult(intent, 13);
                            } else {
                                SpeechManager.getInstance().putString("phoneNumber",
                                        "");

                                // With an IMEI of "null", the first failure sets useMd5 and asks
                                // for a phone number. A later failure, with useMd5 already set,
                                // only speaks a prompt.
                                if (imei.equals("null")) {
                                    if (!useMd5) {
                                        useMd5 = true;

                                        // Ask the user to tell us the phone number.
                                        state = ActivationState.WAITING_USER;
                                        Intent intent = new Intent(context,
                                                PhoneNumberInputActivity.class);
                                        ((SystemSettingActivity) context)
                                                .startActivityForResult(intent, 13);
                                    } else {
                                        SpeechManager.getInstance().prompt("[n1]找不到您的购买记录，请您与当地代理商或直接拨打400-000-0000与我们联系购买!");
                                    }
                                } else if (!smsSent) {
                                    TelephonyManager tm = (TelephonyManager) context
                                            .getSystemService(Context.TELEPHONY_SERVICE);
                                    int simState = tm.getSimState();

                                    if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                                        SpeechManager.getInstance().prompt("感谢您购买星辰软件正式版，您尚未插入手机卡，请插入您购买软件时所用的手机号对应的手机卡");
                                    } else if (simState == TelephonyManager.SIM_STATE_UNKNOWN
                                            || simState == TelephonyManager.SIM_STATE_READY) {
                                        state = ActivationState.WAITING_USER;
                                        Intent intent = new Intent(
                                                context,
                                                com.elvator.common.DialogActivity.class);
                                        intent.putExtra(
                                                "PromptString",
                                                "我们将通过短信发送手机串号到星辰公司，短信费用会由运营商按标准短信费用扣除，您是否同意发送？");
                                        ((SystemSettingActivity) context)
                                                .startActivityForResult(intent, 12);
                                    } else if (simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
                                        SpeechManager.getInstance().prompt("感谢您购买星辰软件正式版，您的手机卡网络已锁，请检测后再试");
                                    } else {
                                        SpeechManager.getInstance().prompt("感谢您购买星辰软件正式版，您的手机卡状态未知，请检测后再试");
                                    }
                                } else {
                                    callback.onError("[n1]找不到您的购买记录，请您与当地代理商或直接拨打400-000-0000与我们联系购买!");
                                }
                            }
                        }
                    } else {
                        // A non-200 status is spoken together with its code, and the callback is
                        // not called.
                        SpeechManager.getInstance().prompt("服务器异常,状态码：" + ret);
                    }

                } catch (Exception e) {
                    callback.onError("无法连接服务器，请稍候再试!");
                }

                // WAITING_USER is kept so that requestKey can rerun startKeyCheck and resumeIfDone
                // can finish the flow later. Every other outcome goes through resetState.
                if (state != ActivationState.WAITING_USER) {
                    resetState();
                }
            }
        });
        thread.start();

        state = ActivationState.KEY_CHECK;
    }

    /**
     * Turns Wi-Fi off and, while setWifiEnabled(false) fails, retries up to three times every
     * three seconds. Any other outcome sets IDLE.
     */
    private Runnable wifiDisabler = new Runnable() {
        @Override
        public void run() {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wm != null && wm.isWifiEnabled()) {
                if (!wm.setWifiEnabled(false)
                        && wifiRetries < 3) {
                    handler.postDelayed(this, 3000);
                    ++wifiRetries;
                } else {
                    state = ActivationState.IDLE;
                }
            } else {
                state = ActivationState.IDLE;
            }
        }
    };

    /**
     * Follows the same pattern for Bluetooth: up to three more disable() attempts, three seconds
     * apart, then IDLE.
     */
    private Runnable btDisabler = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            if (ba != null && ba.isEnabled()) {
                if (!ba.disable() && btRetries < 3) {
                    handler.postDelayed(this, 3000);
                    ++btRetries;
                } else {
                    state = ActivationState.IDLE;
                }
            } else {
                state = ActivationState.IDLE;
            }
        }
    };

    // Returns true when the "bluetooth_on" setting reads 0 or is missing.
    @SuppressLint("NewApi")
    final boolean isBluetoothOn() {
        int bluetoothOn = 0;

        try {
            // Settings.Global exists from API 17, and older releases keep this value in
            // Settings.Secure, hence the NewApi suppression.
            if (Build.VERSION.SDK_INT < 17) {
                bluetoothOn = Settings.Secure.getInt(
                        context.getContentResolver(), "bluetooth_on");
            } else {
                bluetoothOn = Settings.Global.getInt(
                        context.getContentResolver(), "bluetooth_on");
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return bluetoothOn == 0;
    }

    /**
     * When pending is set, btDisabler is scheduled 15 seconds later and state becomes
     * RESUME_PENDING until that runnable sets IDLE. requestKey cancels the delayed call if a new
     * request starts first.
     */
    final void resetState() {
        if (pending) {
            // Turn bluetooth back off after a delay.
            if (pending) {
                btRetries = 0;
                pending = false;
                handler.postDelayed(btDisabler, 15000);
            }

            state = ActivationState.RESUME_PENDING;
        } else {
            state = ActivationState.IDLE;
        }
    }

    /**
     * Returns the hex MD5 of imei#macAddress#btAddress#model#phoneNumber, with null fields written
     * as "null". It returns null if MD5 or UTF-8 is unavailable.
     */
    final String buildMd5() {
        String s = null;

        try {
            String str = imei + "#" + macAddress + "#" + btAddress + "#" + model
                    + "#" + phoneNumber;

            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] buffer = digester.digest(str.getBytes("UTF-8"));

            StringBuilder sb = new StringBuilder(buffer.length * 2);
            int n;
            for (byte b : buffer) {
                // Masking with 0xff maps a signed byte to 0..255, and values below 16 get a
                // leading zero. For example, byte 0x0A gives "0a", so every byte yields two digits
                // and the digest yields 32 characters.
                n = ((int) b & 0xff);
                if (n < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(n));
            }
            s = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Posted to the handler by requestKey and by itself for retries. Only its ImeiCallback moves
     * on to startKeyCheck, and that callback may arrive later.
     */
    Runnable imeiFetcher = new Runnable() {
        @Override
        public void run() {
            if (!AppUtils.isNetworkAvailable(context)) {
                SpeechManager.getInstance().prompt("感谢您购买星辰软件正式版，目前没有可用的网络连接，请在手机设置中打开无线网络联接或者移动数据网络后再试");
                state = ActivationState.IDLE;
                return;
            }

            final BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();

            SettingsUtils.requestImeis(context,
                    new ImeiCallback() {
                        @Override
                        public void onImeisReceived(String imei1, String imei2) {

                            imei = imei1;
                            PhoneActivation.this.imei2 = imei2;
                            macAddress = SpeechManager.getInstance().getMacAddress();

                            // An invalid Bluetooth address triggers ba.enable() so that a later
                            // retry can read a real one. pending records whether resetState should
                            // turn it off again.
                            if (ba != null) {
                                btAddress = ba.getAddress();
                                if (!isValidAddress(btAddress)) {
                                    if (isBluetoothOn())
                                        pending = true;

                                    ba.enable();
                                }
                            }

                            // Retries while the IMEI is null, empty or fifteen zeros, or while
                            // either address fails isValidAddress, as long as fewer than five
                            // retries have run. For example, a permanently empty Bluetooth address
                            // leads to five retries and then continues.
                            if (!((imei != null && imei.length() != 0 && !imei
                                    .equals("000000000000000"))
                                    && isValidAddress(macAddress) && isValidAddress(btAddress))
                                    && imeiRetries < 5) {
                                state = ActivationState.IMEI_RETRY;
                                ++imeiRetries;
                                handler.postDelayed(imeiFetcher, 2000);
                            } else {
                                // Placeholders are applied only when the retries ran out, not when
                                // every value passed validation on an earlier pass.
                                if (imeiRetries == 5) {
                                    if (imei == null || imei.length() == 0) {
                                        imei = "null";
                                    }

                                    if (PhoneActivation.this.imei2 == null || PhoneActivation.this.imei2.length() == 0) {
                                        PhoneActivation.this.imei2 = "null";
                                    }

                                    if (macAddress == null
                                            || macAddress.length() == 0) {
                                        macAddress = "null";
                                    }
                                    if (btAddress == null
                                            || btAddress.length() == 0) {
                                        btAddress = "null";
                                    }
                                }

                                if (phoneNumber == null || phoneNumber.length() == 0) {
                                    phoneNumber = SpeechManager.getInstance()
                                            .getString("phoneNumber", "");
                                }

                                // Called from inside the callback, so the key check starts only
                                // after the identifiers were gathered or the retries ran out.
                                startKeyCheck();
                            }
                        }
                    });
        }
    };

    /**
     * Only WAITING_USER is left here; any other state is not changed.
     */
    public final void resumeIfDone() {
        if (state == ActivationState.WAITING_USER) {
            resetState();
        }
    }

    public final void requestKey(SpeakCallback callback) {
        // RESUME_PENDING cancels both delayed disablers and then falls through to IDLE to start a
        // new fetch. Requests during IMEI_RETRY or KEY_CHECK are only acknowledged. WAITING_USER
        // reruns the check with the identifiers already collected.
        switch (state) {
            case ActivationState.RESUME_PENDING:
                handler.removeCallbacks(btDisabler);
                handler.removeCallbacks(wifiDisabler);
            case ActivationState.IDLE:
                SpeechManager.getInstance().speak("开始获取，请稍候");
                this.callback = callback;
                handler.post(imeiFetcher);
                break;
            case ActivationState.IMEI_RETRY:
            case ActivationState.KEY_CHECK:
                SpeechManager.getInstance().speak("正在获取，请稍候");
                break;
            case ActivationState.WAITING_USER:
                startKeyCheck();
                break;
        }
    }

    /**
     * Builds a comma-separated message from the IMEI, both addresses and the model. A valid second
     * IMEI adds one more field, giving five values instead of four.
     */
    public final void sendActivationSms(Context context) {
        String content;
        String phoneNumber = "13000000000";
        String format = "TODIANMING:%s,%s,%s,%s";

        if (imei2 != null && !imei2.equals("null")) {
            content = String.format(format + ",%s",
                    imei, imei2, macAddress, btAddress, model);
        } else {
            content = String.format(format,
                    imei, macAddress, btAddress, model);
        }

        Intent intent = new Intent("com.elvator.dmvoice.sendmessage");
        intent.setPackage("com.elvator.phonepackage");
        intent.putExtra("smsContent", content);
        intent.putExtra("sendType", 0);
        intent.putExtra("phoneNumber", phoneNumber);
        // startService returns null when no matching service exists, and in that case the message
        // goes out directly through SmsHelper.
        if (context.startService(intent) == null) {
            SmsHelper.sendLongSms(context, phoneNumber, content);
        }

        // Set whichever way the message was sent, so later failed checks use the error callback
        // rather than the SIM dialog.
        smsSent = true;

        SpeechManager.getInstance()
                .prompt("短信已发送，请五分钟后再次尝试获取正式版");

        // Leaves WAITING_USER through resetState, so the next requestKey starts a fresh fetch.
        resumeIfDone();
    }
}
