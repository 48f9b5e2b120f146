package com.elvator.settings.subsettings;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads one entry of the experience server's apk list, and records the versions installed on the
 * phone for PluginListItem to compare with.
 */
final class ApkInfoParser
{
  /** Installed packages by package name, filled by prepare. */
  static Map<String, VersionInfo> installedVersions = new HashMap<>();

  /**
   * @param json one object of the "apks" array: name, versionName, fileName, introduction,
   *             versionCode, fileSize, packageName
   * @return the build, or null when the text is not such an object
   */
  static ApkInfo parse(String json)
  {
    try
    {
      // getString and getInt throw when name, fileName, versionCode or packageName is missing, so
      // such an entry gives null. The opt fields fall back to empty text.
      JSONObject object = new JSONObject(json);
      ApkInfo apkInfo = new ApkInfo();
      apkInfo.title = object.getString("name");
      apkInfo.subtitle = object.optString("versionName", "");
      apkInfo.author = object.getString("fileName");
      apkInfo.versionName = object.optString("introduction", "");
      apkInfo.versionCode = object.getInt("versionCode");
      apkInfo.iconUrl = object.optString("fileSize", "");
      apkInfo.packageName = object.getString("packageName");
      return apkInfo;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  static void prepare(Context context)
  {
    // Cleared first, so a package removed since the last call is no longer listed.
    installedVersions.clear();
    List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
    for (PackageInfo info : packages)
    {
      // versionName can be null for a package that declares none.
      installedVersions.put(info.packageName, new VersionInfo(info.versionName, info.versionCode));
    }
  }
}
