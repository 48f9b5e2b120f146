package com.elvator.settings;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elvator.common.SpeechManager;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.app.InputDialog;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

final class DmServerTask extends AsyncTask {

    /**
     * Set in doInBackground and read in onPostExecute of the same instance, so it only holds the
     * confirm step's reply.
     */
    private String confirmResult;

    final PhoneModeDetector owner;

    DmServerTask(PhoneModeDetector phoneModeDetector) {
        this.owner = phoneModeDetector;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        // The first argument names the step. Any other value falls through every branch and
        // returns null, which leads to no action.
        String taskType = (String) objects[0];

        Map<String, String> map = new HashMap();
        try {
            String pageType = "dm2017_" + taskType;
            String pathName = "http://www.server.example:8080/DMManagementSite/"
                    + URLEncoder.encode(pageType + ".do", "utf-8");
            if (taskType.equals("check")) {
                // postForm returns null for a non-OK status. Any failure to parse the reply or
                // read the field is caught below and becomes the spoken error message.
                boolean todo = JSONObject.parseObject(postForm(pathName, map)).getBoolean("todo");
                if (todo) {
                    return taskType;
                }
            } else if (taskType.equals("confirm")) {
                // The owner's imei2 field is sent under "id" and imei1 under "postCode", and the
                // update step reuses the same mapping.
                map.put("id", String.valueOf(owner.imei2));
                map.put("postCode", owner.imei1);
                String resultString = postForm(pathName, map);
                if (!TextUtils.isEmpty(resultString)) {
                    confirmResult = resultString;
                    return taskType;
                }
            } else if (taskType.equals("update")) {
                DeviceIds deviceIds = SettingsUtils.getDeviceIds(owner.activity);
                String imeiSlot0 = owner.readImei(0);
                String imeiSlot1 = owner.readImei(1);
                String macAddress = SpeechManager.getInstance().getMacAddress();
                String imeiFromSystem0 = deviceIds.getImei();
                String imeiFromSystem1 = deviceIds.getSecondImei();

                // Report a system IMEI as the third one only if neither slot already carries it
                String imei3 = null;
                // With slots ("A", "B"), system ids ("A", "C") give imei3 "C" and ("A", "B") give
                // none. System ids ("C", "A") give "C", because the first system id is checked
                // first.
                if (TextUtils.equals(imeiSlot0, imeiFromSystem0) || TextUtils.equals(imeiSlot1, imeiFromSystem0)) {
                    if (!(TextUtils.equals(imeiSlot0, imeiFromSystem1) || TextUtils.equals(imeiSlot1, imeiFromSystem1))) {
                        imei3 = imeiFromSystem1;
                    }
                } else {
                    imei3 = imeiFromSystem0;
                }

                map.put("id", String.valueOf(owner.imei2));
                map.put("postCode", owner.imei1);
                map.put("imei", imeiSlot0);
                map.put("imei2", imeiSlot1);
                if (imei3 != null) {
                    map.put("imei3", imei3);
                }
                map.put("macAddress", macAddress);
                boolean success = JSONObject.parseObject(postForm(pathName, map)).getBoolean("success");
                if (success) {
                    return taskType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This text matches no step name, so onPostExecute speaks it aloud.
            return "网络出错！";
        }

        // A null result means the server declined or returned nothing, and onPostExecute then does
        // nothing.
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        String result = (String) o;
        if (result != null) {
            if ("check".equals(result)) {
                // The second dialog opens only after the first input arrives, so imei1 is always
                // set before imei2. The confirm step starts only after both are filled.
                PhoneModeDetector.showInputDialog(owner, owner.activity, "请输入快递单号             ", owner.mode, new InputDialog.IInputHandler() {
                    @Override // com.elvator.support.app.InputDialog.IInputHandler
                    public final void onInput(String input) {
                        owner.imei1 = input;
                        PhoneModeDetector.showInputDialog(owner, owner.activity, "请输入用户 I D             ", null, new InputDialog.IInputHandler() {
                            @Override // com.elvator.support.app.InputDialog.IInputHandler
                            public final void onInput(String id) {
                                owner.imei2 = id;
                                DmServerTask dmServerTask = new DmServerTask(owner);
                                dmServerTask.execute(new String[]{"confirm"});
                            }
                        });
                    }
                });
            } else if ("confirm".equals(result)) {
                // Only a positive answer starts the update step. A refusal ends the chain.
                ConfirmDialog.open(owner.activity, confirmResult, new FullScreenDialog.onResultListener() {
                    @Override // com.elvator.support.app.FullScreenDialog.onResultListener
                    public final void onResult(boolean z) {
                        if (z) {
                            DmServerTask dmServerTask = new DmServerTask(owner);
                            dmServerTask.execute(new String[]{"update"});
                        }
                    }
                });
            } else if ("update".equals(result)) {
                // Casts the activity to SpeakCallback, so the owner's activity must implement that
                // interface.
                PhoneActivation.getInstance(owner.activity).requestKey((SpeakCallback) owner.activity);
            } else {
                SpeechManager.getInstance().speak(result);
            }
        }
    }

    /**
     * Posts the parameters as a form, with 5 second connect and read timeouts. The body is
     * returned only for an OK status, and null is returned otherwise.
     */
    private static String postForm(String url, Map<String, String> parameters) {
        String body = null;
        HttpRequest request = HttpRequest.post(url);
        request.connectTimeout(5000);
        request.readTimeout(5000);
        request.form(parameters);
        boolean ok = request.ok();
        if (ok) {
            body = request.body();
        }
        return body;
    }
}
