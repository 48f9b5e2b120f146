/*
 * Shows the cloud backups passed in and deletes the one the user picks after a confirmation
 * dialog. On confirm, deleteSyncFile posts the file id, the auth token and a JSON-serialized
 * DeviceFeature as headers. On success the entry is removed from slist and the list is redrawn.
 * When no entries remain, the activity goes back instead.
 */
package com.elvator.support.auth.sync;

import com.alibaba.fastjson.JSON;
import com.elvator.common.ListItem;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.auth.ApiResponse;
import com.elvator.support.auth.DAuth;
import com.elvator.support.auth.DeviceFeature;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class SyncListDeleteFragment extends CommonListFragment {
  /**
   * This is the caller's list object itself, assigned in the constructor, so removals made here
   * change that list.
   */
  final List<SyncFile> slist;

  final void deleteSyncFile(final SyncFile file) {
    // The feature is filled from the activity and then serialized with fastjson into the device
    // header.
    DeviceFeature feature = new DeviceFeature();
    feature.init(mActivity);

    AsyncPostDialog dialog = new AsyncPostDialog(mActivity, file.getSyncType(), "删除备份内容");

    dialog.setHeader("token", DAuth.getInstance().getAuthToken());
    dialog.setHeader("id", String.valueOf(file.getId()));
    dialog.setHeader("device", JSON.toJSONString(feature));

    dialog.request(Fusion.getURL("sync.example/account/", "apisync/backupdelete.do"),
        new AsyncPostDialog$IAsyncPostTask() {
          ApiResponse response = null;

          @Override
          public int handleResponse(String result) {
            response = JSON.parseObject(result, ApiResponse.class);
            // HANDLE_EXCEPTION is reported when the response cannot be parsed
            return response != null ? response.getCode() : AsyncPostDialog.HANDLE_EXCEPTION;
          }

          @Override
          public boolean onFail() {
            if (response != null && response.getResult() != null) {
              Fusion.syncForceTTS(response.getResult());
              return true;
            }
            return false;
          }

          @Override
          public boolean onSuccess() {
            // The list shrinks by one entry per successful delete, for example from 3 entries to
            // 2.
            slist.remove(file);
            Fusion.syncForceTTS(response.getResult());
            // If the deleted backup was the last entry, the activity returns to the previous
            // screen rather than showing an empty list.
            if (Fusion.isEmpty(slist)) {
              mActivity.back();
            } else {
              refreshListView();
            }
            return true;
          }
        });
  }

  public SyncListDeleteFragment(CommonListActivity activity, List<SyncFile> slist) {
    super(activity);
    this.slist = slist;
  }

  @Override
  public void fillListView(List<ListItem> listItem) {
    // All entries are added in their list order, so the screen order matches slist.
    listItem.addAll(slist);
  }

  @Override
  public String getPromptText() {
    return "请选择需要删除的数据";
  }

  @Override
  public void onDataItemClicked(final ListItem dataItem) {
    // Clicks on items that are not SyncFile entries are ignored.
    if (dataItem instanceof SyncFile) {
      final SyncFile file = (SyncFile) dataItem;

      ConfirmDialog.open(this, "确定删除云端备份的内容吗?", new FullScreenDialog.onResultListener() {
        public void onResult(boolean confirmed) {
          // Nothing is sent to the server unless the user confirms.
          if (confirmed) {
            deleteSyncFile(file);
          }
        }
      });
    }
  }
}
