package com.elvator.support.auth.sync;

/**
 * 在恢复列表中确认了一份备份后执行: 下载它并写回.
 */
public interface IOnRecoverHandler {
  /**
   * file is the confirmed entry of the recovery list; its id identifies the backup.
   */
  void run(SyncFile file);
}
