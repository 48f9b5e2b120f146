/*
 * Uploads one file as a multipart POST on an AsyncTask while the inherited progress dialog shows
 * the upload percentage. upload() stores the file and an IAsyncUploadTask, starts a WebUploadTask
 * and shows the dialog. The worker sends each entry of headers as a form part plus a part named
 * file, checks the status in doRequst, and passes the body to handleResponse, whose return code
 * decides the outcome. onPostExecute dismisses the dialog and then calls onSuccess or onFail; when
 * that returns false, it speaks and shows a default message, adding getPostError text on failure.
 */
package com.elvator.support.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.elvator.common.ModeHelper;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executors;

public class AsyncUploadDialog extends AsyncPostDialog {

    File file;
    IAsyncUploadTask task;

    public AsyncUploadDialog(Activity activity, String title, String content) {
        super(activity, title, content);
    }

    @Override
    protected int doRequst(HttpRequest request) {

        Log.d("[网络]请求URL  " + request.getConnection().getURL().toString());
        printHeaders(this.headers);
        if (!request.ok()) {
            return request.code();
        }
        printResponseHeader(request);
        return 200;
    }

    public void upload(String url, IAsyncUploadTask task, String file) {
        this.upload(url, new File(file), task);
    }

    /**
     * file and task are set before the worker starts, because doInBackground reads both on another
     * thread.
     */
    public void upload(String url, File file, IAsyncUploadTask task) {
        this.task = task;
        this.file = file;

        if (Build.VERSION.SDK_INT >= 14) {
            new WebUploadTask(this).executeOnExecutor(Executors.newCachedThreadPool(), new String[]{url});
        } else {
            new WebUploadTask(this).execute(new String[]{url});
        }

        show();

        Fusion.syncTTS("正在" + content);
    }

    public interface IAsyncUploadTask {
        int handleResponse(String rsp);

        boolean onFail();

        boolean onSuccess(File file);
    }

    /**
     * Accepts any response body as success and returns false from both callbacks, so the dialog's
     * default message is always used.
     */
    public static class DefaultAsyncUploadTask implements IAsyncUploadTask {

        @Override
        public int handleResponse(String rsp) {
            return 200;
        }

        @Override
        public boolean onFail() {
            return false;
        }

        @Override
        public boolean onSuccess(File file) {
            return false;
        }
    }

    public static class WebUploadTask extends AsyncTask<String, Integer, Integer> implements HttpRequest.UploadProgress {

        final AsyncUploadDialog dialog;

        public WebUploadTask(AsyncUploadDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected Integer doInBackground(String... params) {
            Integer resultCode;
            try {
                Log.d("上传到" + params[0]);

                HttpRequest request = HttpRequest.post(params[0]);
                // Allows 10 s to connect and 45 s to read; a timeout surfaces as an exception and
                // becomes HANDLE_EXCEPTION.
                request.connectTimeout(10000);
                request.readTimeout(45000);
                request.progress(this);

                // Entries in headers are sent as multipart form fields, not as HTTP headers.
                for (Map.Entry<String, String> e : (dialog).headers.entrySet()) {
                    request.part(e.getKey(), e.getValue());
                }

                this.dialog.printHeaders(this.dialog.headers);

                // The part is named file and carries the file's own name as its filename.
                request.part("file", this.dialog.file.getName(), this.dialog.file);

                request.send("");

                int code = this.dialog.doRequst(request);
                if (code != 200) {
                    resultCode = code;
                } else {
                    String rsp = request.body();

                    if (rsp == null) {
                        // RESPONSE_EXCEPTION marks an OK status with no body; any exception maps to
                        // HANDLE_EXCEPTION, and both reach getPostError.
                        resultCode = RESPONSE_EXCEPTION;
                    } else {
                        Log.d("[网络返回]" + rsp);

                        // The task's code replaces 200, so a body describing an error can still be
                        // reported as a failure.
                        resultCode = (this.dialog).task.handleResponse(rsp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultCode = HANDLE_EXCEPTION;
            }

            return resultCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            this.dialog.safeDismiss();

            if ((this.dialog).task != null) {
                if (result == 200) {
                    if (!(this.dialog).task.onSuccess(this.dialog.file)) {
                        String s = this.dialog.content + "成功";
                        Fusion.syncForceTTS(s);
                        ModeHelper.showMessage(this.dialog.mActivity, s);
                    }
                } else {
                    if (!(this.dialog).task.onFail()) {
                        String s = this.dialog.content + "失败 :" + this.dialog.getPostError(result);
                        Fusion.syncForceTTS(s);
                        ModeHelper.showMessage(this.dialog.mActivity, s);
                    }
                }
            }
        }

        @Override
        public void onUpload(long uploaded, long total) {
            // Multiplying by 100L first keeps precision: 512 of 2048 bytes gives 51200 / 2048 =
            // 25, whereas 512 / 2048 alone would give 0.
            int percent = (int) ((100L * uploaded) / total);
            this.dialog.setPercent(percent);
        }
    }
}
