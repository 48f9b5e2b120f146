package com.elvator.settings.subsettings;

/**
 * The preferred home app found by DefaultLauncherHelper: its label, package and activity class.
 */
final class LauncherInfo
{
    final String label;
    final String packageName;
    final String className;

    /**
     * All three are stored as given; nothing checks them for null.
     */
    LauncherInfo(String label, String packageName, String className)
    {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
    }
}
