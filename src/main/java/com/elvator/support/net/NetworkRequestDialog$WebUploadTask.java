/*
 * Uploads one file as a multipart POST for a NetworkRequestDialog, using the same dialog fields as
 * the request task: callback, headers and prompt text. The callback can veto the upload before
 * anything is sent. Each header then becomes a form part, followed by a SIZE part and the file
 * itself, and onUpload speaks percentage progress while the body is written. onPostExecute
 * dismisses the dialog and reports only from the status code; the response body is never passed to
 * handleResponse.
 */
package com.elvator.support.net;

import android.os.AsyncTask;

import com.elvator.common.SpeechManager;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class NetworkRequestDialog$WebUploadTask extends AsyncTask<String, Integer, Integer>
        implements HttpRequest.UploadProgress {
    final NetworkRequestDialog dialog;
    /**
     * This is the file whose length and contents are sent; the constructor sets it once.
     */
    File mUploadFile;

    public NetworkRequestDialog$WebUploadTask(NetworkRequestDialog dialog, File file) {
        super();
        this.dialog = dialog;
        mUploadFile = file;
    }

    @Override
    protected Integer doInBackground(String urls[]) {
        if (dialog.callback != null) {
            int result = dialog.callback.prepare(dialog);
            // Checked the same way as in the request task.
            if (result != INetworkRequestListener.CONTINUE)
                return Integer.valueOf(result);
            result = dialog.callback.replace();
            if (result != INetworkRequestListener.CONTINUE)
                return Integer.valueOf(result);
        }
        Integer code;
        try {
            HttpRequest request = HttpRequest.post(urls[0]);
            request.connectTimeout(0x2710);
            // The read timeout is 0x3a98, which is 15000 milliseconds and matches READ_TIMTOUT; it
            // is longer than the 10000 millisecond connect timeout.
            request.readTimeout(0x3a98);
            // Parts are written as they are added, so progress must be registered before them.
            request.progress(this);
            Map.Entry<String, String> entry;
            // The loop body assigns each entry and the update clause then adds it as a part, so
            // every header becomes one multipart field.
            for (Iterator<Map.Entry<String, String>> iterator = dialog.headers.entrySet().iterator(); iterator
                    .hasNext(); request.part(
                    entry.getKey(), entry.getValue()))
                entry = iterator.next();

            dialog.printHeaders(dialog.headers);
            // The file length goes in its own SIZE part ahead of the file part, so the size
            // precedes the contents in the body.
            request.part("SIZE", Long.valueOf(mUploadFile.length()));
            request.part("file", mUploadFile.getName(), mUploadFile);
            // send("") appends an empty string to the output. code() then closes the multipart
            // body and reads the status.
            request.send("");
            Log.d("[\u7F51\u7EDC\u4E0A\u4F20]");
            code = Integer.valueOf(request.code());
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // Every exception maps to HANDLE_EXCEPTION here, unlike the request task, which uses
            // NETWORK_EXCEPTION.
            code = Integer.valueOf(INetworkRequestListener.HANDLE_EXCEPTION);
            return code;
        }
        return code;
    }

    @Override
    protected void onPostExecute(Integer result) {
        Log.d((new StringBuilder()).append("[\u7F51\u7EDC]\u8BF7\u6C42\u8FD4\u56DE ").append(result).toString());
        dialog.dismiss();
        if (dialog.callback != null)
            switch (result.intValue()) {
                default:
                    if (!dialog.callback.onFail()) {
                        String msg = (new StringBuilder()).append(dialog.mOnPromptText).append("\u5931\u8D25,\u670D\u52A1\u6682\u65F6\u4E0D\u53EF\u7528,\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5,\u6216\u8005\u7A0D\u5019\u518D\u8BD5").toString();
                        // Both branches speak with syncTTS whatever reportResult holds, and the
                        // failure text is a single fixed phrase with no network-type check.
                        Fusion.syncTTS(msg);
                    }
                    break;

                case INetworkRequestListener.OK:
                    if (!dialog.callback.onSuccess()) {
                        String msg = (new StringBuilder()).append(dialog.mOnPromptText).append("\u6210\u529F").toString();
                        Fusion.syncTTS(msg);
                    }
                    break;
            }
    }

    @Override
    protected void onPreExecute() {
        SpeechManager.getInstance().speak((new StringBuilder()).append("\u6B63\u5728").append(dialog.mOnPromptText).toString());
    }

    @Override
    public void onUpload(long uploaded, long total) {
        // The percentage is a truncated whole number: 512 of 2048 bytes gives 100*512/2048 = 25.
        // Multiplying before dividing keeps the precision in long arithmetic.
        int progress = (int) ((100L * uploaded) / total);
        SpeechManager.getInstance().speak((new StringBuilder()).append("\u4E0A\u4F20\u8FDB\u5EA6 \uFF1A\u767E\u5206\u4E4B").append(progress).toString());
    }
}
