package com.elvator.support.auth.sync;

import com.elvator.support.text.Formatter;
import com.elvator.support.ui.BeanListItem;

/**
 * 云端的一份备份(backuplist.do 应答的 synclist 中的一项): id, 数据类型(SyncType 的序号),
 * 备份时间(毫秒)和做备份的机型. 列表中显示备份时间, 说明为机型.
 */
public class SyncFile extends BeanListItem {
  private int id;
  /**
   * This is the SyncType ordinal. Reordering SyncType changes which name stored backups show.
   */
  private int type;
  private long time;
  private String model;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  /**
   * @return 数据类型的名称, 如"设置"
   */
  public String getSyncType() {
    // A type outside the ordinal range shows as SYNC_UNKNOWN instead of throwing.
    return type >= 0 && type < SyncType.values().length ? SyncType.values()[type].getName() : SyncType.SYNC_UNKNOWN.getName();
  }

  @Override
  public String getItem() {
    // time is in milliseconds.
    return Formatter.formatDateTime(time);
  }

  @Override
  protected String getDescription() {
    return model;
  }
}
