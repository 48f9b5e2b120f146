/*
 * List row for one plugin package, built from parsed APK info. Its versionCode is compared against
 * the installed versions map so the row text shows an install status next to the title.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.ListItem;

public final class PluginListItem extends ListItem
{
  long id;
  String title;
  /**
   * description and speakText, like url, are not set by the constructor and stay null until other
   * code assigns them.
   */
  String description;
  String speakText;
  String subtitle;
  String author;
  String iconUrl;
  String url;
  String key;
  int versionCode;
  String versionName;
  String installStatus = "";
  /**
   * installState is 0 when not installed and 1 when the same version code is installed. It is 3
   * when the installed code is lower than the listed one and 2 when it is higher.
   */
  int installState = 0;

  PluginListItem(long id, ApkInfo apkInfo)
  {
    this.id = id;
    this.author = apkInfo.author;
    this.versionName = apkInfo.versionName;
    this.subtitle = apkInfo.subtitle;
    this.versionCode = apkInfo.versionCode;
    this.title = apkInfo.title;
    this.iconUrl = apkInfo.iconUrl;
    this.key = apkInfo.packageName;
    // Example: listed code 7 with installed code 5 gives state 3, installed code 9 gives state 2,
    // and no map entry gives state 0.
    VersionInfo installedVersion = ApkInfoParser.installedVersions.get(apkInfo.packageName);
    if (installedVersion != null)
    {
      if (installedVersion.versionCode == this.versionCode)
      {
        this.installStatus = "[已安装]";
        this.installState = 1;
        return;
      }
      if (installedVersion.versionCode < this.versionCode)
      {
        this.installStatus = "[未安装]";
        this.installState = 3;
        return;
      }
      this.installStatus = "[旧版本,可替换]";
      this.installState = 2;
      return;
    }
    this.installStatus = "[未安装]";
    this.installState = 0;
  }

  @Override
  protected final String getDescription()
  {
    return this.description;
  }

  @Override
  protected final String getItem()
  {
    return this.title + " " + this.installStatus;
  }

  @Override
  protected final String getSpeakString()
  {
    return this.speakText;
  }

  @Override
  public final String toString()
  {
    return "id:" + this.id + ",title:[" + this.title + "],url:[" + this.url + "]";
  }
}
