/*
 * Modal dialog that sends an HTTP request in the background while it is shown and reports the
 * result by voice and on screen. Callers put fields with setHeader, then call request for a POST
 * or requestGet for a GET; both store the task, start a WebRequestTask and show the dialog.
 * doRequst and getPostError translate between HTTP results and the integer codes shared with the
 * task classes. The headers map and task field are state that the background task reads after the
 * call returns.
 */
package com.elvator.support.app;

import android.app.Activity;
import android.os.Build;

import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class AsyncPostDialog extends AsyncTaskDialog {
    private boolean prompt = true;
    /**
     * Codes from 1000 to 1004 are kept outside the HTTP status range so getPostError can tell them
     * apart.
     */
    public static final int READ_TIMTOUT = 15000;
    public static final int HANDLE_EXCEPTION = 1000;
    public static final int NETWORK_EXCEPTION = 1001;
    public static final int RESPONSE_EXCEPTION = 1002;
    public static final int RESPONSE_NO_TASK = 1003;
    public static final int RESPONSE_USER_CANCEL = 1004;

    public static final int REQUEST_TIMTOUT = 10000;
    AsyncPostDialog$IAsyncPostTask task;

    public AsyncPostDialog(Activity activity, String tip, String msg) {
        super(activity, tip, msg);
        // Not cancellable by back press or outside touch.
        setCancelable(false);
    }

    /**
     * Used for both connect and read timeout in WebRequestTask; subclasses may change it.
     */
    protected int requestTimeOut = REQUEST_TIMTOUT;


    /**
     * 执行网络请求，可由子类覆盖
     */
    protected int doRequst(HttpRequest request) {
        Log.d("[网络]请求URL  " + request.getConnection().getURL().toString());
        // Calling request.ok() triggers the connection, so a network failure throws here and the
        // task maps it to NETWORK_EXCEPTION.
        int retCode = HttpURLConnection.HTTP_OK;
        printHeaders(headers);
        if (!request.ok()) {
            // Only non-200 responses return their real status; 200 keeps HTTP_OK.
            retCode = request.code();
        } else {
            printResponseHeader(request);
        }
        return retCode;
    }


    protected String getPostError(int code) {
        String msg = "网络请求失败";
        // Only the four listed codes get specific text; RESPONSE_NO_TASK and raw HTTP statuses
        // such as 404 fall back to the generic failure text.
        switch (code) {
            case HANDLE_EXCEPTION:
                msg = "和服务器通讯时发生异常";
                break;
            case NETWORK_EXCEPTION:
                msg = "无法连接服务器,或者服务器返回超时";
                break;
            case RESPONSE_EXCEPTION:
                msg = "服务器返回数据格式错误";
                break;
            case RESPONSE_USER_CANCEL:
                msg = "用户取消";
                break;
        }
        return msg;
    }


    public boolean isPrompt() {
        return prompt;
    }

    /**
     * Sent as form fields through request.form, or as query fields of a GET, not as HTTP headers.
     */
    final Map<String, String> headers = new HashMap<String, String>();

    /**
     * Logs the outgoing fields, one line per entry.
     */
    void printHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            Log.d("[网络]HEAD  " + entry.getKey() + ":" + entry.getValue());
        }
    }

    /**
     * Logs each value of a response header on its own line, so a repeated header appears more than
     * once.
     */
    void printResponseHeader(HttpRequest req) {
        for (Map.Entry<String, List<String>> entry : req.headers().entrySet()) {
            String header = entry.getKey();
            for (String v : entry.getValue()) {
                Log.d("[网络]HEAD  " + header + ":" + v);
            }
        }
    }

    public void request(String url, AsyncPostDialog$IAsyncPostTask task) {
        this.task = task;
        // Fields are not attached here; WebRequestTask adds them as a form in the background,
        // after this method returns.
        HttpRequest request = HttpRequest.post(url);
        if (Build.VERSION.SDK_INT >= 14) {
            new AsyncPostDialog$WebRequestTask(this, request).executeOnExecutor(Executors.newCachedThreadPool(), url);
        } else {
            new AsyncPostDialog$WebRequestTask(this, request).execute(url);
        }
        show();
        // Speaks only when content is not empty and prompt is enabled.
        if (!Fusion.isEmpty(content) && prompt) {
            Fusion.syncTTS("正在" + content);
        }
    }

    /**
     * Same flow as request, but sends a GET with the fields in its query.
     */
    public void requestGet(String url, AsyncPostDialog$IAsyncPostTask task) {
        this.task = task;
        // The fields are copied into the query now, with encoding on, so setHeader calls made
        // after this have no effect on the GET.
        HttpRequest request = HttpRequest.get(url, headers, true);
        if (Build.VERSION.SDK_INT >= 14) {
            // Same per-call cached pool as request, so concurrent requests do not queue behind one
            // another.
            new AsyncPostDialog$WebRequestTask(this, request).executeOnExecutor(Executors.newCachedThreadPool(), url);
        } else {
            new AsyncPostDialog$WebRequestTask(this, request).execute(url);
        }
        show();
        if (!Fusion.isEmpty(content) && prompt) {
            Fusion.syncTTS("正在" + content);
        }
    }

    /**
     * Call before request or requestGet; a repeated key overwrites its earlier value.
     */
    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Turning prompt off silences only the starting announcement, not the result message.
     */
    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }
}
