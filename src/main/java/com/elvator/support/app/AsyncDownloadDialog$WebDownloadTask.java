/*
 * Runs a download on a background thread: it POSTs the dialog's fields to the URL, appends the
 * response body to the dialog's temp file while updating the progress percent, then lets the
 * dialog's task judge the file. The integer it produces is an HTTP status or one of the dialog's
 * error codes. On the UI thread, onPostExecute dismisses the dialog and routes 200 to onSuccess
 * and any other code to onFail. The read loop polls the dialog's userCanceled flag to stop early.
 */
package com.elvator.support.app;

import android.os.AsyncTask;

import com.elvator.common.ModeHelper;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AsyncDownloadDialog$WebDownloadTask extends AsyncTask<String, Integer, Integer> {
   final AsyncDownloadDialog dialog;

   public AsyncDownloadDialog$WebDownloadTask(AsyncDownloadDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   protected Integer doInBackground(String... params) {
      InputStream inputStream = null;
      FileOutputStream outputStream = null;
      int code;
      try {
         String url = params[0];
         HttpRequest request = HttpRequest.post(url);
         // Connect timeout is fixed at REQUEST_TIMTOUT; the dialog's requestTimeOut field is not
         // used here.
         request.connectTimeout(AsyncDownloadDialog.REQUEST_TIMTOUT);
         request.readTimeout(10000);
         request.form(dialog.headers);
         code = dialog.doRequst(request);
         if (code != 200) {
            Log.d("[网络]请求Code : " + code);
            return code;
         }
         inputStream = request.stream();
         byte[] buf = new byte[2048];
         int len;
         // Append mode; the file is the fresh temp file made by download, so it starts empty.
         outputStream = new FileOutputStream(dialog.file, true);
         while ((len = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, len);
            // Checked after each chunk is written, so a cancelled download leaves a partial file;
            // 1004 later maps to the cancel message.
            if (dialog.userCanceled) {
               inputStream.close();
               inputStream = null;
               return AsyncDownloadDialog.RESPONSE_USER_CANCEL;
            }
            long downloaded = dialog.file.length();
            // Percent is bytes on disk over Content-Length, computed in long to avoid overflow,
            // e.g. 1024 of 4096 gives 25.
            dialog.setPercent((int) (100L * downloaded / request.getConnection().getContentLength()));
         }
         // The task's code replaces the 200, so a task can turn a completed download into a
         // failure.
         code = dialog.task.handleDownload(dialog.file);
      } catch (Exception e) {
         e.printStackTrace();
         // Any exception, including a failed read or write, is reported as a network failure.
         code = AsyncDownloadDialog.NETWORK_EXCEPTION;
      } finally {
         try {
            if (outputStream != null) {
               outputStream.close();
            }
            if (inputStream != null) {
               inputStream.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      return code;
   }

   @Override
   protected void onPostExecute(Integer result) {
      this.dialog.safeDismiss();
      // When the callback returns false, the default message is spoken and shown; returning true
      // suppresses it.
      if(this.dialog.task != null) {
         if(result.intValue() == 200) {
            if(!this.dialog.task.onSuccess(this.dialog.file)) {
               String msg = this.dialog.content + "成功";
               Fusion.syncForceTTS(msg);
               ModeHelper.showMessage(this.dialog.mActivity, msg);
            }
         } else if(!this.dialog.task.onFail()) {
            String msg = this.dialog.content + "失败 :" + this.dialog.getPostError(result.intValue());
            Fusion.syncForceTTS(msg);
            ModeHelper.showMessage(this.dialog.mActivity, msg);
         }
      }

   }
}
