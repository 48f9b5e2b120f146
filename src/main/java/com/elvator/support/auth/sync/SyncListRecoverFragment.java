/*
 * Shows the backups of one SyncType and hands the chosen one to an IOnRecoverHandler after the
 * user confirms. The fragment does no restoring itself. The handler passed in by SyncHelper does
 * that work with the selected SyncFile.
 */
package com.elvator.support.auth.sync;

import com.elvator.common.ListItem;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class SyncListRecoverFragment extends CommonListFragment {
  final IOnRecoverHandler handler;
  private final List<SyncFile> list;
  private final SyncType syncType;

  private void restore(final SyncFile file) {
    // The question names both the item and the sync type so the user sees exactly what will be
    // restored.
    ConfirmDialog.open(mActivity, "您确定恢复" + file.getItem() + "的" + syncType.getName() + "吗?",
        new FullScreenDialog.onResultListener() {
          public void onResult(boolean confirmed) {
            if (confirmed) {
              // The handler runs only after confirmation and receives the selected file.
              SyncListRecoverFragment.this.handler.run(file);
            }
          }
        });
  }

  public SyncListRecoverFragment(CommonListActivity activity, SyncType syncType, List<SyncFile> list, IOnRecoverHandler handler) {
    super(activity);

    this.syncType = syncType;
    this.list = list;
    this.handler = handler;
  }

  @Override
  public void fillListView(List<ListItem> listItem) {
    listItem.addAll(list);
  }

  @Override
  public String getPromptText() {
    // The prompt includes the type name, so one fragment class serves every sync type.
    return "请选择需要恢复的" + syncType.getName() + "数据";
  }

  @Override
  public void onDataItemClicked(ListItem dataItem) {
    // Clicks on anything other than a SyncFile are ignored.
    if (dataItem instanceof SyncFile) {
      restore((SyncFile) dataItem);
    }
  }
}
