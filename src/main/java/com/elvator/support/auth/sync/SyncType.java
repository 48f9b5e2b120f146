/*
 * Lists the kinds of synced data, each with a display name used in dialog titles and prompts. Each
 * constant's ordinal is sent to the server, so the declaration order matters.
 */
package com.elvator.support.auth.sync;

public enum  SyncType {

  SYNC_UNKNOWN("未知"),
  SYNC_NOTE("点明记事"),
  SYNC_CONTACT("联系人"),
  SYNC_ACCOUNT("点明记账"),
  SYNC_SENTENCE("常用短语"),

  EXTEND("扩展"),
  SETTINGS("设置"),

  INPUT_WORD("输入法词库"),
  ICON("桌面图标"),
  FAVOURITE("浏览器收藏"),
  ;

  private final String name;

  private SyncType(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }
}
