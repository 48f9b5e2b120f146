/*
 * Runs one form POST off the UI thread for a NetworkRequestDialog, reading the dialog's package
 * fields directly: its callback, headers map, prompt text and reportResult flag. onPreExecute
 * speaks a prompt. doInBackground lets the callback veto or replace the call, posts the headers as
 * form fields and hands the body to the callback. onPostExecute dismisses the dialog and speaks a
 * result from the integer code. request() sets the callback before starting this task, and
 * doInBackground reads it and the headers on the worker thread.
 */
package com.elvator.support.net;

import android.os.AsyncTask;

import com.elvator.common.SpeechManager;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.github.kevinsawicki.http.HttpRequest;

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
            // Any value other than CONTINUE, even 200, skips the network call and goes straight to
            // onPostExecute.
            if (result != INetworkRequestListener.CONTINUE)
                return Integer.valueOf(result);
            // replace is reached only when prepare returned CONTINUE. Any other value it returns,
            // such as 200, becomes the task result, and onPostExecute then treats it as success.
            result = dialog.callback.replace();
            if (result != INetworkRequestListener.CONTINUE)
                return Integer.valueOf(result);
        }
        Integer code;
        try {
            HttpRequest request = HttpRequest.post(urls[0]);
            // 0x2710 is 10000 milliseconds, the same as the dialog's REQUEST_TIMTOUT, and it is
            // used here for both connect and read.
            request.connectTimeout(0x2710);
            request.readTimeout(0x2710);
            // Each headers entry is sent as a form field in the request body, not as an HTTP
            // header.
            request.form(dialog.headers);
            Log.d((new StringBuilder()).append("[\u7F51\u7EDC]\u8BF7\u6C42URL  ").append(urls[0]).toString());
            dialog.printHeaders(dialog.headers);
            // ok() holds only for status 200. Any other status skips body handling and returns the
            // raw code, so a 500 reaches onPostExecute as 500 and goes to onFail.
            if (request.ok()) {
                dialog.printReponseHeader(request.headers());
                String body = request.body();
                // A null body yields RESPONSE_EXCEPTION before the callback ever sees it.
                if (body == null)
                    return Integer.valueOf(INetworkRequestListener.RESPONSE_EXCEPTION);
                Log.d((new StringBuilder()).append("[\u7F51\u7EDC]POST BODY ").append(body).toString());
                // When the callback rejects the body, HANDLE_EXCEPTION replaces the 200, so
                // onPostExecute reports failure.
                if (!dialog.handleResponse(body))
                    return Integer.valueOf(INetworkRequestListener.HANDLE_EXCEPTION);
            } else {
                Log.d((new StringBuilder()).append("[\u7F51\u7EDC]  ").append(request).append("  ").append(request.code()).toString());
            }
            code = Integer.valueOf(request.code());
        } catch (HttpRequest.HttpRequestException e) {
            e.printStackTrace();
            // Any exception, including a failed HTTP call, maps to NETWORK_EXCEPTION.
            code = Integer.valueOf(INetworkRequestListener.NETWORK_EXCEPTION);
        } catch (Exception e) {
            e.printStackTrace();
            code = Integer.valueOf(INetworkRequestListener.NETWORK_EXCEPTION);
        }
        return code;
    }

    @Override
    protected void onPostExecute(Integer result) {
        Log.d((new StringBuilder()).append("[\u7F51\u7EDC]\u8BF7\u6C42\u8FD4\u56DE ").append(result).toString());
        dialog.dismiss();
        // With no callback, nothing is spoken after the dialog is dismissed.
        if (dialog.callback != null)
            if (result.intValue() == INetworkRequestListener.OK) {
                // If onSuccess returns true, the callback has reported the outcome itself. If it
                // returns false, the task speaks the prompt text with a fixed suffix, using the
                // forced variant when reportResult is set.
                if (!dialog.callback.onSuccess())
                    if (dialog.reportResult)
                        Fusion.syncForceTTS((new StringBuilder()).append(dialog.mOnPromptText).append("\u6210\u529F").toString());
                    else
                        Fusion.syncTTS((new StringBuilder()).append(dialog.mOnPromptText).append("\u6210\u529F").toString());
            } else if (!dialog.callback.onFail()) {
                String msg = (new StringBuilder()).append(dialog.mOnPromptText).append("\u5931\u8D25").toString();
                // When getNetworkType reports below zero, a further fixed phrase is appended to
                // the failure message.
                if (Fusion.getNetworkType(dialog.getContext()) < 0)
                    msg = (new StringBuilder()).append(msg).append(",\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5,\u6216\u8005\u7A0D\u5019\u518D\u8BD5").toString();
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
