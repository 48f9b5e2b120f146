/*
 * Performs the dialog's prepared HTTP request off the UI thread and converts the outcome into one
 * code: a non-200 HTTP status, an error constant, or whatever the task's handleResponse returns
 * for the body. onPostExecute then dismisses the dialog and calls onSuccess for 200 or onFail
 * otherwise, showing the default message when those return false.
 */
package com.elvator.support.app;

import android.os.AsyncTask;

import com.elvator.common.ModeHelper;
import com.elvator.support.Fusion;
import com.github.kevinsawicki.http.HttpRequest;

public class AsyncPostDialog$WebRequestTask extends AsyncTask<String, Integer, Integer> {
   final AsyncPostDialog dialog;
   private final HttpRequest request;

   public AsyncPostDialog$WebRequestTask(AsyncPostDialog dialog, HttpRequest request) {
      this.dialog = dialog;
      this.request = request;
   }

   @Override
   protected Integer doInBackground(String... params) {
      int code;
      try {
         // The same timeout applies to connecting and to reading.
         request.connectTimeout(dialog.requestTimeOut);
         request.readTimeout(dialog.requestTimeOut);
         // GET requests already carry the fields in the URL from requestGet, so only other methods
         // send them as a form body.
         if (!HttpRequest.METHOD_GET.equals(request.method())) {
            request.form(dialog.headers);
         }
         code = dialog.doRequst(request);
         if (code != 200) {
            return code;
         }
         String resp = request.body();
         // A null body becomes RESPONSE_EXCEPTION, shown as a data-format error.
         if (resp == null) {
            return AsyncPostDialog.RESPONSE_EXCEPTION;
         }
         // The task decides the final code; returning anything but 200 sends the flow to onFail.
         return dialog.task.handleResponse(resp);
      } catch (Exception e) {
         e.printStackTrace();
         code = AsyncPostDialog.NETWORK_EXCEPTION;
      }
      return code;
   }

   @Override
   protected void onPostExecute(Integer result) {
      // After a user cancel, nothing happens here: no dismiss, no callbacks, no message.
      if(!this.dialog.userCanceled) {
         this.dialog.safeDismiss();
         if(this.dialog.task != null) {
            if(result.intValue() == 200) {
               if(!this.dialog.task.onSuccess()) {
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
}
