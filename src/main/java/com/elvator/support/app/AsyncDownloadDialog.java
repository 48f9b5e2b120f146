/*
 * Dialog that downloads a URL into a temp file under the app's files directory. download stores
 * the task, creates the file, starts the background transfer and then shows the dialog. The file
 * and task fields are read by the background task, so both are set before it starts.
 */
package com.elvator.support.app;

import android.app.Activity;
import android.os.Build;

import com.elvator.support.Fusion;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

public class AsyncDownloadDialog extends AsyncPostDialog {

    public AsyncDownloadDialog(Activity activity, String tip, String msg) {
        super(activity, tip, msg);
    }

    File file;
    AsyncDownloadDialog$IAsyncDownloadTask task;

    public void download(String url, String ext, AsyncDownloadDialog$IAsyncDownloadTask task) {
        this.task = task;
        try {
            // Each call makes a new uniquely named file, e.g. ext "apk" gives a name ending
            // ".apk".
            file = File.createTempFile("download", "." + ext, getContext().getFilesDir());
            file.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
            // onFail's return value is ignored here; no message is shown and the dialog never
            // appears.
            task.onFail();
            return;
        }
        if (Build.VERSION.SDK_INT >= 14) {
            // A new cached thread pool per call, so downloads run in parallel rather than on
            // AsyncTask's shared serial executor.
            new AsyncDownloadDialog$WebDownloadTask(this).executeOnExecutor(Executors.newCachedThreadPool(), url);
        } else {
            new AsyncDownloadDialog$WebDownloadTask(this).execute(url);
        }
        show();
        Fusion.syncTTS("正在" + content);
    }
}
