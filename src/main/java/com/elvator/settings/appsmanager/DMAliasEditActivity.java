/*
 * App picker screen. It reads a mode flag, function id and save key from the launching intent and
 * asks AppsManager for apps. It shows the cached list at once and the refreshed list when the
 * callback arrives. Tapping an entry returns the chosen AppInfo with those extras as RESULT_OK;
 * exiting returns RESULT_CANCELED.
 */
package com.elvator.settings.appsmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.ListPageConfig;

import java.util.List;

public class DMAliasEditActivity extends ADMListActivity implements
		AppListCallback {
	int funcId;
	List<AppInfo> appList = null;
	String shortcutSaveKey = null;
	boolean ownAppsOnly = false;

	final void refreshList() {
		// appList stays null until a list is supplied; until then the rows are left untouched.
		if (appList != null) {
			int N = appList.size();
			mItemList.clear();

			for (int i = 0; i < N; i++) {
				final AppInfo appInfo = appList.get(i);
				// The row id is the index into appList, and rows are added in appList order, so
				// onItemClick can use pos directly as an index.
				CmdItem item = new CmdItem(i, appInfo.name, "");
				mItemList.add(item);
			}
			notifyNewLevelEnter(this, itemAdapter);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public final void onItemClick(AdapterView<?> adp, View view, int pos,
				long id) {
			AppInfo appInfo = appList.get(pos);
			Intent data = new Intent();
			// The request extras are echoed back so the caller can tell which slot the chosen app
			// is for.
			data.putExtra("is_dm", ownAppsOnly);
			data.putExtra("func_id", funcId);
			data.putExtra("key_short_cut_save", shortcutSaveKey);
			data.putExtra("val_app_info", appInfo);
			setResult(RESULT_OK, data);
			finish();
		}
	};

	private ListPageConfig itemAdapter = new ListPageConfig(null,
			itemClickListener, null, null);

	@Override
	public final void onAppsLoaded(final List<AppInfo> apps) {
		// onAppsLoaded is called on AppsManager's worker thread, so the list swap and view rebuild
		// are posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				appList = apps;
				refreshList();
			}
		});
	}

	@Override
	protected final void onExit() {
		setResult(RESULT_CANCELED);
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.mEnterString = "应用程序选择界面";

		Intent intent = getIntent();
		ownAppsOnly = intent.getBooleanExtra("is_dm", false);
		funcId = intent.getIntExtra("func_id", 0);
		shortcutSaveKey = intent.getStringExtra("key_short_cut_save");
		// This returns the cached copy right away and registers this activity for the fresh list.
		appList = AppsManager.getInstance(getApplicationContext()).getApps(ownAppsOnly, this);
		refreshList();
	}
}
