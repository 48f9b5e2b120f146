package com.elvator.support.net;

import android.os.AsyncTask;

import com.elvator.common.SpeechManager;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.List;
import java.util.Map;

/**
 * Posts dialog.headers as a form and maps the outcome to a result code: the HTTP status, or one of
 * the listener's codes.
 */
public class NetworkRequestDialog$WebRequestTask extends AsyncTask<String, Integer, Integer> {
    final NetworkRequestDialog dialog;

    public NetworkRequestDialog$WebRequestTask(NetworkRequestDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected Integer doInBackground(String urls[]) {
        if (dialog.callback != null) {
            int result = dialog.callback.prepare(dialog);
            // -200 is INetworkRequestListener.CONTINUE; any other value, even 200, skips the
            // network call and goes straight to onPostExecute.
            if (result != -200)
                return Integer.valueOf(result);
            result = dialog.callback.replace();
            if (result != -200)
                return Integer.valueOf(result);
        }
        Integer integer;
        try {
            HttpRequest httprequest = HttpRequest.post(urls[0]);
            // 0x2710 is 10000 ms for both connect and read timeouts.
            httprequest.connectTimeout(0x2710);
            httprequest.readTimeout(0x2710);
            httprequest.form(dialog.headers);
            Log.d((new StringBuilder()).append("[\u7F51\u7EDC]\u8BF7\u6C42URL  ").append(urls[0]).toString());
            dialog.printHeaders(dialog.headers);
            if (httprequest.ok()) {
                Map<String, List<String>> map = httprequest.headers();
                dialog.printReponseHeader(map);
                String body = httprequest.body();
                if (body == null)
                    return Integer.valueOf(1002);
                Log.d((new StringBuilder()).append("[\u7F51\u7EDC]POST BODY ").append(body).toString());
                if (!dialog.handleResponse(body))
                    return Integer.valueOf(1000);
            } else {
                Log.d((new StringBuilder()).append("[\u7F51\u7EDC]  ").append(httprequest).append("  ").append(httprequest.code()).toString());
            }
            // A non-2xx status is returned as-is, so onPostExecute treats it as a failure.
            integer = Integer.valueOf(httprequest.code());
        } catch (HttpRequest.HttpRequestException e) {
            e.printStackTrace();
            // Any exception, including a failed HTTP call, maps to 1001 (NETWORK_EXCEPTION).
            integer = Integer.valueOf(1001);
        } catch (Exception e) {
            e.printStackTrace();
            integer = Integer.valueOf(1001);
        }
        return integer;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        Log.d((new StringBuilder()).append("[\u7F51\u7EDC]\u8BF7\u6C42\u8FD4\u56DE ").append(integer).toString());
        dialog.dismiss();
        if (dialog.callback != null)
            if (integer.intValue() == 200) {
                if (!dialog.callback.onSuccess())
                    if (dialog.reportResult)
                        Fusion.syncForceTTS((new StringBuilder()).append(dialog.mOnPromptText).append("\u6210\u529F").toString());
                    else
                        Fusion.syncTTS((new StringBuilder()).append(dialog.mOnPromptText).append("\u6210\u529F").toString());
            } else if (!dialog.callback.onFail()) {
                String msg = (new StringBuilder()).append(dialog.mOnPromptText).append("\u5931\u8D25").toString();
                // A negative network type adds the "check your connection" hint to the spoken
                // failure.
                if (Fusion.getNetworkType(dialog.getContext()) < 0)
                    msg = (new StringBuilder()).append(msg).append(",\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5,\u6216\u8005\u7A0D\u5019\u518D\u8BD5").toString();
                // reportResult chooses forced speech over normal speech.
                if (dialog.reportResult)
                    Fusion.syncForceTTS(msg);
                else
                    Fusion.syncTTS(msg);
            }
    }

    @Override
    protected void onPreExecute() {
        SpeechManager.getInstance().speak((new StringBuilder()).append("\u6B63\u5728").append(dialog.mOnPromptText).toString());
    }
}
