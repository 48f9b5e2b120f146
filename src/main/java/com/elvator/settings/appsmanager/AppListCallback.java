/*
 * Receives the app list once a background load finishes.
 */
package com.elvator.settings.appsmanager;

import java.util.List;

public interface AppListCallback {
	public void onAppsLoaded(List<AppInfo> apps);
}
