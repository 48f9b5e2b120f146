/*
 * Name and version code pair; PluginListItem compares its versionCode against a listed plugin's.
 */
package com.elvator.settings.subsettings;

public final class VersionInfo
{
  String name = "";
  int versionCode = 0;

  public VersionInfo(String name, int versionCode)
  {
    this.name = name;
    this.versionCode = versionCode;
  }
}
