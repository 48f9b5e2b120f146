/*
 * Resolves the current preferred home activity and then acts on the result. It asks the package
 * manager, for each installed HOME candidate in turn, whether that package has any preferred
 * activities. No match leads to the system home chooser, and a match on the desktop package leads
 * to a spoken confirmation. Any other match opens that package's system details page, where its
 * defaults can be cleared before the user comes back and runs this again. Nothing is stored, so
 * each call starts from a fresh query.
 */
package com.elvator.settings.subsettings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.elvator.common.SpeechManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Helps make com.elvator.desktop the preferred home app. It reads the current preferred home
 * activity and then speaks guidance for one of three cases: none set, already this app, or another
 * app set.
 */
public final class DefaultLauncherHelper
{
    public static void setDefaultLauncher(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> preferredActivities = new ArrayList<>();
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        // Only activities that accept the default category are listed as home candidates.
        List<ResolveInfo> homeApps = packageManager.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName = null;
        String label = null;
        String className = null;
        // Find the home app that is currently set as the preferred one
        for (int i = 0; i < homeApps.size(); i++)
        {
            ResolveInfo info = homeApps.get(i);
            // Cleared for each candidate so that results from an earlier package don't leak into
            // this check.
            filters.clear();
            preferredActivities.clear();
            // Any preferred activity the package has registered counts, whatever its filter. The
            // first candidate in query order that has one is taken as the current home app, and
            // the first returned component supplies the class name.
            packageManager.getPreferredActivities(filters, preferredActivities, info.activityInfo.packageName);
            if (preferredActivities.size() > 0)
            {
                packageName = info.activityInfo.packageName;
                label = packageManager.getApplicationLabel(info.activityInfo.applicationInfo).toString();
                className = preferredActivities.get(0).getClassName();
                break;
            }
        }
        // launcher stays null only when no candidate had a preferred activity, which selects the
        // first branch below.
        LauncherInfo launcher;
        if (label != null)
        {
            launcher = new LauncherInfo(label, packageName, className);
        }
        else
        {
            launcher = null;
        }
        if (launcher == null)
        {
            SpeechManager.getInstance().prompt("请选择晨光安卓为缺省的手机桌面，注意请勾上下方的‘默认用于此操作‘选项。如要恢复手机系统桌面，可以在通用设置界面中，选择并点击‘恢复默认桌面’选项。");
            // A bare HOME intent with no preferred app set makes the system ask which home app to
            // use; that chooser is where the spoken prompt asks the user to tick the default
            // option.
            Intent chooserIntent = new Intent("android.intent.action.MAIN");
            chooserIntent.addCategory("android.intent.category.HOME");
            // NEW_TASK is needed because the context may not be an Activity.
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
        }
        else if ("com.elvator.desktop".equals(launcher.packageName))
        {
            SpeechManager.getInstance().speak("恭喜您,晨光安卓已是系统的缺省桌面了");
        }
        else
        {
            SpeechManager.getInstance().prompt("请在下面的应用程序信息中点击清除默认设置按钮后按返回键回到晨光设置, 然后再选择此选项以完成设置");
            try
            {
                // Below API 14 the details screen is opened by VIEW with a package: URI. From 14
                // on, the same Settings activity is started with show-fragment extras naming
                // InstalledAppDetails and carrying the package in the argument bundle.
                if (Build.VERSION.SDK_INT < 14)
                {
                    Intent detailsIntent = new Intent("android.intent.action.VIEW", Uri.fromParts("package", launcher.packageName, null));
                    detailsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(detailsIntent);
                }
                else
                {
                    Bundle args = new Bundle();
                    args.putString("package", launcher.packageName);
                    Intent detailsIntent = new Intent("android.intent.action.MAIN");
                    detailsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                    detailsIntent.putExtra(":android:show_fragment", "com.android.settings.applications.InstalledAppDetails");
                    detailsIntent.putExtra(":android:show_fragment_args", args);
                    detailsIntent.putExtra(":android:no_headers", true);
                    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(detailsIntent);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
