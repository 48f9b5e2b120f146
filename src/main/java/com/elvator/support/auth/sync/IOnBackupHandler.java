package com.elvator.support.auth.sync;

/**
 * 云同步界面选了"备份"时执行: 导出这类数据并上传.
 */
public interface IOnBackupHandler {
  /**
   * type says which kind of data to export and upload.
   */
  void run(SyncType type);
}
