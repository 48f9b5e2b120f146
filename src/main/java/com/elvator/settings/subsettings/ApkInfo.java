package com.elvator.settings.subsettings;

/**
 * One build offered by the experience server (apkexperience.do), parsed by ApkInfoParser. The
 * field names are the ones the list code reads; what each holds is noted on it.
 */
final class ApkInfo
{
  /** App name; also the name the download is saved under. */
  String title;
  /** Version text shown after "版本:". */
  String subtitle;
  /** Server file name, passed to download.do as name. */
  String author;
  /** Description of the build, shown by the view option. */
  String versionName;
  /**
   * Compared with the installed version recorded by ApkInfoParser.
   */
  int versionCode;
  /** File size in bytes as text; empty when unknown. */
  String iconUrl;
  /**
   * The key into ApkInfoParser.installedVersions.
   */
  String packageName;

  @Override
  public final String toString()
  {
    // For example, title 读屏 and subtitle 2.1 give 读屏,版本:2.1.
    return this.title + ",版本:" + this.subtitle;
  }
}
