/*
 * Manages sign-in to a separate cloud-service app through Android's AccountManager and keeps the
 * resulting token and account name in one shared singleton. Static checks confirm the cloud and
 * market packages are installed above minimum version codes; loginCloud uses them to offer a
 * download, open account creation, or go on to token acquisition. acquireCloudToken and
 * getAuthToken each run a blocking AccountManager token request on a background task behind a
 * progress dialog, store the token on success, and report either through an IDAuthTask callback or
 * through Handler messages.
 */
package com.elvator.support.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.elvator.support.app.AsyncTaskDialog;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.DefaultAsyncTask;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.net.NetworkRequestDefaultListener;
import com.elvator.support.net.NetworkRequestDialog;

public class DAuth {

	/**
	 * Compared strictly, so an installed market with version code exactly 1250 still counts as not
	 * installed.
	 */
	public static final int	MinMarketVersion	= 1250;

	public final static String ServerURL = "account.example/account/";
	
	public final static String SyncListUrl = "apisync/backuplist.do";
	public final static String SyncDeleteUrl = "apisync/backupdelete.do";

	public static final String PARAM_ACCOUNT = "account";
	public static final String PARAM_RESULT = "result";

	public static final int	MSG_LOGIN_OK		= 0;
	public static final int	MSG_LOGIN_FAILED	= 1;
	public static final int	MSG_LOGIN_ALREADY	= 2;

	/**
	 * Created eagerly; every caller shares this one token and account pair.
	 */
	private static DAuth instance = new DAuth();

	public final static int	MinCloudVersion	= 1090;
	private final static String CloudPackage= "com.elvator.cloud";
	private final static String MarketPackage = "com.elvator.market";
	
	public static final String authType = "com.elvator.account";

	/**
	 * Empty callback: results are read by blocking on the returned future instead.
	 */
	static class AccMgrCallback implements AccountManagerCallback<Bundle> {
		@Override
		public void run(AccountManagerFuture<Bundle> future) {
		}
	}

	/**
	 * Returns the first account of the cloud type when several exist, and null when there are
	 * none.
	 */
	public static Account getCloudAccount(Context context) {
		AccountManager am = AccountManager.get(context);
		Account[] accs = am.getAccountsByType("com.elvator.account");
		if (accs != null && accs.length > 0) {
			return accs[0];
		}
		return null;
	}

	public static DAuth getInstance() {
		return instance;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, which maps to
	 * false; otherwise the version must exceed MinCloudVersion, so 1090 fails and 1091 passes.
	 */
	public static boolean isCloudSeviceAvailable(Context context) {
		try {
			context.getPackageManager().getApplicationInfo(CloudPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(CloudPackage, 0);
			return packageInfo.versionCode > MinCloudVersion;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Reads only the cached token; it makes no AccountManager call, so a token is only present
	 * after a successful acquire in this process or a setAuthToken call.
	 */
	public static boolean isLogin() {
		return !Fusion.isEmpty(instance) && !Fusion.isEmpty(instance.getAuthToken());
	}
	
	public static boolean isMarketInstalled(Context context) {
		try {
			context.getPackageManager().getApplicationInfo(MarketPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(MarketPackage, 0);
			return packageInfo.versionCode > MinMarketVersion;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Sends an explicit service intent to the market package carrying package, title and file name
	 * extras; any exception from startService is swallowed, so the caller gets no sign of failure.
	 */
	public static void startDownloadApplication(Activity caller, String packageName, String title, String filename) {
		Intent intent = new Intent("com.elvator.providers.downloads.AddMessionService");
		intent.setClassName("com.elvator.market", "com.elvator.providers.downloads.AddMessionService");
		intent.putExtra("package", packageName);
		intent.putExtra("title", title);
		intent.putExtra("filename", filename);
		try {
			caller.startService(intent);		
		} catch (Exception e) {
		}
	}
	
	private String authToken;
	private String authAccount;
	
	/**
	 * Shows a dialog while doInBackground runs off the main thread; a cached token skips the
	 * AccountManager round trip entirely.
	 */
	public void acquireCloudToken(final Activity activity, final Account account, final String applicant, final IDAuthTask task) {
		final AccountManager accMgr = AccountManager.get(activity);
		
		new AsyncTaskDialog(activity, "点明云服务", "登录点明云服务").open("", new DefaultAsyncTask() {
			// Filled from the result bundle so onFail can hand the server's message to the task.
			private String resultStr;
			public boolean onSuccess() {
				if(task != null) {
					// Passes the fixed code 200 together with the token cached during
					// doInBackground.
					task.postTask(activity, 200, getAuthToken());					
				}
				return true;
			}
			
			public boolean onFail(int errorCode) {
				if(task != null) {
					task.postTask(activity, errorCode, resultStr);			
				}
				return false;
			}
			
			public Integer doInBackground(AsyncTaskDialog taskDialog) {
				if(!Fusion.isEmpty(getAuthToken())) {
					// Without a task the success code is 200; with one, the task's runAfter result
					// becomes the outcome.
					return task != null ? task.runAfter(activity, taskDialog, getAuthToken()) : 200;
				}
				Bundle options = new Bundle();
				options.putString("applicant", applicant);
				Log.d("以" + account.name + "开始登陆");
				// future.getResult below blocks until the authenticator answers, which is why this
				// runs inside the background task.
				AccountManagerFuture<Bundle> future = accMgr.getAuthToken(account, "com.elvator.account", options, activity, new AccMgrCallback(), null);
				Log.d(account.name + "登陆任务完成");
				try {
					String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
					String username = future.getResult().getString("account");
					resultStr = future.getResult().getString("result");
					if(!Fusion.isEmpty(token)) {
						setAuthToken(token);
						setAuthAccount(username);
						return task != null ? task.runAfter(activity, taskDialog, token) : 200;
					}					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached when the bundle has no token or reading the future threw, such as when
				// the user cancels.
				return -1;
			}
		});
		
	}
	
	@SuppressLint("NewApi")
	public void createAuth(Activity activity) {
		// Opens the system account chooser restricted to the cloud account type, also asking for
		// that type when a new account is added.
		activity.startActivity(AccountManager.newChooseAccountIntent(null, null, new String[] {authType}, false, null, authType, null, new Bundle()));
	}

	@SuppressLint("NewApi")
	public void createAuth(Activity activity, String applicant, boolean deleteAccount, boolean register) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("deleteAccount", deleteAccount);
		bundle.putBoolean("register", register);
		if(applicant != null) {
			bundle.putString("applicant", applicant);
		}
		ComponentName cn = new ComponentName(CloudPackage, CloudPackage + ".authenticator.AuthenticatorActivity");  
        Intent intent = new Intent(Intent.ACTION_MAIN);  
        intent.addCategory(Intent.CATEGORY_LAUNCHER);  
        intent.putExtra("extraBundle", bundle);
        intent.setComponent(cn);  
        activity.startActivity(intent);
	}
	
	public String getAuthAccount() {
		return authAccount;
	}

	public String getAuthToken() {
		return authToken;
	}
	
	public boolean getAuthToken(final Activity activity, final Handler handler) {
		// Uses the calling app's own package name as the applicant.
		return getAuthToken(activity, activity.getPackageName(), handler);
	}
	
	/**
	 * Returns false at once when no cloud account exists, with no dialog and no handler message;
	 * true only means the request was started, not that login succeeded.
	 */
	public boolean getAuthToken(final Activity activity, final String applicant, final Handler handler) {
		final AccountManager accMgr = AccountManager.get(activity);
		final Account[] accs = accMgr.getAccountsByType(DAuth.authType);
		if(accs == null || accs.length == 0) {
			return false;
		}

		NetworkRequestDialog dialog = new NetworkRequestDialog(activity, "登陆到点明云服务");
		dialog.setReportResult(true);
		dialog.request("", new NetworkRequestDefaultListener() {
			public boolean onSuccess() {
				return true;
			}

			public boolean onFail() {
				return true;
			}

			// Outcome codes: 200 with MSG_LOGIN_OK when a token arrives, 1000 with
			// MSG_LOGIN_FAILED when the bundle lacks one, and 1001 with a fixed cancel message
			// when reading the future throws; each message carries a string as its obj.
			public int replace() {
				try {
					Bundle options = new Bundle();
					options.putString("applicant", applicant);
					Log.d("以" + accs[0].name + "开始登陆");
					AccountManagerFuture<Bundle> future = accMgr.getAuthToken(accs[0], DAuth.authType, options, activity, new AccMgrCallback(), null);              
		            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
		            String result = future.getResult().getString("result");
					if(!Fusion.isEmpty(token)) {
						setAuthToken(token);
						setAuthAccount(future.getResult().getString("account"));
						Log.d("登陆成功!!!!");
						handler.obtainMessage(DAuth.MSG_LOGIN_OK, result).sendToTarget();
						return 200;
					}
					handler.obtainMessage(DAuth.MSG_LOGIN_FAILED, result).sendToTarget();
					return 1000;
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.d("登陆失败!!!!");
				handler.obtainMessage(DAuth.MSG_LOGIN_FAILED, "取消登录").sendToTarget();
				return 1001;
			}
		});
		return true;
	}
	
	public void loginCloud(final Activity activity, final String applicant, final IDAuthTask task) {
		final AccountManager accMgr = AccountManager.get(activity);
		// A missing or outdated cloud app ends the flow here: with the market present the user may
		// confirm a download, otherwise only a spoken prompt is given.
		if(!DAuth.isCloudSeviceAvailable(activity)) {
			if(DAuth.isMarketInstalled(activity)) {
				ConfirmDialog.open(activity, "您还没有安装最新版本的点明云服务应用,现在开始下载点明云服务吗", new FullScreenDialog.onResultListener() {
					@Override
					public void onResult(boolean result) {
						if(result) {
							startDownloadApplication(activity, "com.elvator.cloud", "点明云服务", "点明云服务.apk");
						}
					}
				});				
			}else {
				Fusion.syncTTS("您还没有安装最新版本的点明云服务应用,请在点明市场中下载并安装最新版的点明云服务");
			}
		}else {
			Account[] accs = accMgr.getAccountsByType(authType);
			if(accs != null && accs.length > 0) {
				this.acquireCloudToken(activity, accs[0], applicant, task);
			}else {
				// With no account yet, speaks a prompt and opens the chooser; the token is not
				// requested in this call.
				Fusion.syncForceTTS("您需要先登录到点明云服务");
				this.createAuth(activity);
			}
		}
	}
	
	public void setAuthAccount(String authAccount) {
		this.authAccount = authAccount;
	}
	
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
	
}
