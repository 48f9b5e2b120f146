/*
 * Fetches the user's cloud backup list for one SyncType and opens a list screen for it. Both
 * public entry points call acquireSyncFileList with a delete flag. True opens a
 * SyncListDeleteFragment; false opens a SyncListRecoverFragment that carries the caller's recover
 * handler. The anonymous task parses the body in handleResponse and keeps the result in its own
 * field, which onSuccess or onFail then reads. An empty list is announced through
 * Fusion.syncForceTTS, and no screen opens.
 */
package com.elvator.support.auth.sync;

import com.alibaba.fastjson.JSON;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.auth.DAuth;
import com.elvator.support.ui.CommonListActivity;

public class SyncHelper {
  private static void acquireSyncFileList(final CommonListActivity activity, final SyncType type, final boolean delete, final IOnRecoverHandler handler) {
    AsyncPostDialog dialog = new AsyncPostDialog(activity, type.getName(), "获取同步列表");
    dialog.setHeader("token", DAuth.getInstance().getAuthToken());
    // The type is sent as its ordinal, so reordering SyncType constants changes the value the
    // server receives.
    dialog.setHeader("type", String.valueOf(type.ordinal()));

    dialog.request(Fusion.getURL("sync.example/account/", "apisync/backuplist.do"),
        new AsyncPostDialog$IAsyncPostTask() {
          // Stays null until handleResponse runs, and stays null after it if the body could not be
          // parsed.
          BackupQueryResponse response = null;

          // Returns the status code the dialog uses to choose between onSuccess and onFail; an
          // unparsable body yields HANDLE_EXCEPTION.
          public final int handleResponse(String result) {
            response = JSON.parseObject(result, BackupQueryResponse.class);
            // HANDLE_EXCEPTION is reported when the response cannot be parsed
            return response != null ? response.getCode() : AsyncPostDialog.HANDLE_EXCEPTION;
          }

          public final boolean onFail() {
            // Returns true only when the server supplied a message to announce.
            if (response != null && response.getResult() != null) {
              Fusion.syncForceTTS(response.getResult());
              return true;
            }
            return false;
          }

          public final boolean onSuccess() {
            // When the server returned backups, the delete flag chooses which screen opens;
            // otherwise only a message is announced.
            if (!Fusion.isEmpty(response.getSynclist())) {
              if (delete) {
                activity.enter(new SyncListDeleteFragment(activity, response.getSynclist()));
              } else {
                activity.enter(new SyncListRecoverFragment(activity, type, response.getSynclist(), handler));
              }
            } else {
              Fusion.syncForceTTS("没有找到同步的内容");
            }
            return true;
          }
        });
  }

  public static void jumpToListForDelete(CommonListActivity activity, SyncType syncType) {
    // The null handler is acceptable here because the delete path never passes it on.
    acquireSyncFileList(activity, syncType, true, null);
  }

  public static void jumpToListForSync(CommonListActivity activity, SyncType syncType, IOnRecoverHandler handler) {
    acquireSyncFileList(activity, syncType, false, handler);
  }

}
