/*
 * Runs an IAsyncTask's background work on an AsyncTask while a cancelable progress dialog shows
 * and speaks its status, then reports the outcome. open() stores the task, starts a ProgressTask
 * and shows the dialog. The worker hands this dialog to the task, whose setPercent or setContent
 * calls post uiTask to rebuild the message. A result of 200 goes to onSuccess and any other result
 * to onFail; when either returns false, a default message is spoken and shown. Cancelling sets
 * userCanceled, which suppresses that report and the dismiss.
 */
package com.elvator.support.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvator.common.ModeHelper;
import com.elvator.common.SpeechManager;
import com.elvator.support.Fusion;
import com.elvator.support.net.IRC;

import java.util.concurrent.Executors;

public class AsyncTaskDialog extends ProgressDialog implements android.content.DialogInterface.OnCancelListener, IRC {

    final Activity mActivity;
    protected String content;
    /**
     * Progress in percent; a value of 0 or less leaves the percentage out of the message.
     */
    int percent = 0;
    IAsyncTask task;
    /**
     * Set only in onCancel and read in onPostExecute, so nothing is reported after the user backs
     * out.
     */
    boolean userCanceled = false;
    private ProgressTask progressTask;

    public AsyncTaskDialog(Activity activity, String title, String content) {
        super(activity);
        this.mActivity = activity;
        this.content = content;
        setTitle(title);
        setMessage(content);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnCancelListener(this);
    }

    public static void open(Activity activity, String title, String content,
                            IAsyncTask task) {
        AsyncTaskDialog td = new AsyncTaskDialog(activity, title, content);
        td.open("", task);
    }

    /**
     * Created while the dialog is being constructed, so it posts to that thread's looper; build
     * the dialog on the UI thread so that uiTask runs there.
     */
    private Handler handler = new Handler();

    /**
     * Reads content and percent when it runs, so several quick posts all show the latest values; a
     * null content leaves the message unchanged.
     */
    private Runnable uiTask = new Runnable() {
        @Override
        public void run() {
            if (content != null) {
                if (percent > 0) {
                    setMessage("正在" + content + ",进度:" + percent + "%");
                } else {
                    setMessage("正在" + content);
                }
            }
        }
    };

    private void speakContent() {
        if (content != null) {
            if (this.percent > 0) {
                SpeechManager.getInstance().speak("正在" + content + ",进度:" + percent + "%");
            } else {
                SpeechManager.getInstance().speak("正在" + content);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        speakContent();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * cancel(true) may interrupt the worker mid-work, and the task hears onCanceled even while its
     * doInBackground could still be running.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        userCanceled = true;
        if (progressTask != null && !progressTask.isCancelled()) {
            progressTask.cancel(true);
        }

        if (task != null) {
            task.onCanceled();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        speakContent();
        return super.onKeyUp(keyCode, event);
    }

    /**
     * task is assigned before the worker starts because doInBackground reads it on another thread;
     * each call creates a new ProgressTask, so a second open starts a second worker.
     */
    public void open(String url, final IAsyncTask task) {
        this.progressTask = new ProgressTask(this);

        this.task = task;

        if (Build.VERSION.SDK_INT >= 14) {
            progressTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{url});
        } else {
            progressTask.execute(new String[]{url});
        }

        show();

        Fusion.syncTTS("正在" + content);
    }

    /**
     * Dismisses the dialog on the UI thread, ignoring any failure.
     */
    public void safeDismiss() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AsyncTaskDialog.this.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Can be called from the worker thread, because the view changes only through the posted
     * uiTask.
     */
    public void setContent(String content) {
        this.content = content;
        handler.post(uiTask);
    }

    /**
     * Same threading rule as setContent; for example, 40 shows the content followed by a progress
     * of 40%.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        handler.post(uiTask);
    }

    public static class ProgressTask extends AsyncTask<String, Integer, Integer> {

        final AsyncTaskDialog dialog;

        public ProgressTask(AsyncTaskDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // With no task set this yields -1, and onPostExecute then only dismisses, since it
            // checks the task as well.
            return (dialog).task != null ? (dialog).task.doInBackground(this.dialog) : Integer.valueOf(-1);
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (!dialog.userCanceled) {
                if ((dialog).task != null) {
                    // Only exactly 200 counts as success; for example, -1 or 500 is passed to
                    // onFail unchanged.
                    if (result == 200) {
                        if (!(dialog).task.onSuccess()) {
                            String s = dialog.content + "成功";
                            Fusion.syncForceTTS(s);
                            ModeHelper.showMessage(dialog.mActivity, s);
                        }
                    } else {
                        if (!(dialog).task.onFail(result)) {
                            String s = dialog.content + "失败";
                            Fusion.syncForceTTS(s);
                            ModeHelper.showMessage(dialog.mActivity, s);
                        }
                    }
                }

                this.dialog.safeDismiss();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Only the first published value is used, and a null value is ignored.
            Integer percent = values[0];
            if (percent != null) {
                dialog.setPercent(percent);
            }
        }
    }
}
