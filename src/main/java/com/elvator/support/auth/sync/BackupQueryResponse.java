package com.elvator.support.auth.sync;

import com.elvator.support.auth.ApiResponse;

import java.util.List;

/**
 * backuplist.do 的应答: code, result 和云端保存的备份列表 synclist.
 */
public class BackupQueryResponse extends ApiResponse {
  /**
   * The name must match the key in the reply, or the list stays null.
   */
  private List<SyncFile> synclist;

  public List<SyncFile> getSynclist() {
    return synclist;
  }

  public void setSynclist(List<SyncFile> synclist) {
    this.synclist = synclist;
  }
}
