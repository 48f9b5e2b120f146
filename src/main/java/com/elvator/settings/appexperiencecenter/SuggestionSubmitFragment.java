/*
 * Offers two actions for one test app version: submitting a suggestion and browsing the
 * suggestions already filed for it. Submitting first checks the installed app against the expected
 * versionCode and shows a one-time tip kept in shared preferences. It then opens a multi-line
 * input; after a confirmation dialog, the text is posted with apkKey and the suggestion type. The
 * constructor taking a TestApkinfo marks an experience suggestion and shows and bumps its count.
 * The package-and-version constructor marks another suggestion type and shows no count.
 */
package com.elvator.settings.appexperiencecenter;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.settings.bean.TestApkinfo;
import com.elvator.settings.bean.TestSuggestionType;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog.onResultListener;
import com.elvator.support.app.InputDialog;
import com.elvator.support.app.InputDialog.IInputHandler;
import com.elvator.support.app.Validator;
import com.elvator.support.auth.ApiResponse;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.text.MessageFormat;
import java.util.List;

@SuppressWarnings("deprecation")
public final class SuggestionSubmitFragment extends CommonListFragment implements AsyncPostDialog$IAsyncPostTask
{
	final TestSuggestionType suggestionType;
	// "<packageName>;<versionCode>"
	final String apkKey;
	/**
	 * Null when built from a package name and version. In that case the count label is hidden and
	 * its increment is skipped.
	 */
	final private TestApkinfo apkInfo;
	final private String packageName;
	final private int versionCode;
	final private SharedPreferences prefs;

	public SuggestionSubmitFragment(CommonListActivity activity, String packageName, int versionCode)
	{
		super(activity);
		this.packageName = packageName;
		this.versionCode = versionCode;
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// For example, package com.example.app at version 12 gives com.example.app;12. That value
		// is sent as the apkId header and used to filter the suggestion list.
		apkKey =  packageName + ";" + versionCode;
		suggestionType = TestSuggestionType.OtherSuggestion;
		this.apkInfo = null;
	}

	@Override
	public void fillListView(List<ListItem> items) {
		items.add(new CommandBrandListItem(R.string.submit_sug, mActivity.getString(R.string.submit_sug)));
		// The count comes from apkInfo's totalProblemNum; for example, 4 gives 共4条.
		items.add(new CommandBrandListItem(R.string.check_all_sug, mActivity.getString(R.string.check_all_sug), apkInfo != null ?
				MessageFormat.format("共{0}条", apkInfo.getTotalProblemNum()) : null));
	}

	@Override
	public String getPromptText() {
		return "提交建议界面";
	}

	@Override
	public boolean onSuccess() {
		if (apkInfo != null) {
			// Bumps the local count so the label shows one more without refetching.
			apkInfo.setTotalProblemNum(apkInfo.getTotalProblemNum() + 1);
		}
		TestUserHelper.incrementSuggestionNum();
		return false;
	}

	@Override
	public boolean onFail() {
		return false;
	}

	@Override
	public int handleResponse(String response) {
		ApiResponse ar = JSON.parseObject(response, ApiResponse.class);
		return ar.getCode() == 200 ? 200 : -1;
	}

	/**
	 * Runs with text accepted by contentValidator. The post happens only if the user confirms, and
	 * a cancel discards the text.
	 */
	private IInputHandler inputHandler = new IInputHandler() {
		@Override
		public void onInput(final String input) {
			ConfirmDialog.open(mActivity, "非常感谢您的建议，确认现在提交吗，提交后不可撤销", new onResultListener() {
				@Override
				public void onResult(boolean isOK) {
					if (isOK) {
						AsyncPostDialog apd = new AsyncPostDialog(mActivity, null, "提交建议");
						apd.setHeader("content", input);
						apd.setHeader("apkId", apkKey);
						apd.setHeader("suggestionType", suggestionType.name());
						TestUserHelper.postToServer(apd, "add_suggestion.do", SuggestionSubmitFragment.this);
					}
				}
			});
		}
	};

	private Validator contentValidator = new Validator() {

		@Override
		public boolean isMultiLine() {
			return true;
		}

		@Override
		public String getLimitString() {
			return "内容不能为空，最多100字";
		}
		
		@Override
		public int getMaxLength() {
			return 100;
		}
		
		@Override
		public String isValid(String str) {
			// Validity is decided by InputDialog's default validator. This class only adds
			// multi-line input and the 100-character cap.
			return InputDialog.DefaultValidator.isValid(str);
		}
	};
	
	@Override
	public void onCmdItemClicked(CmdItem item) {
		switch (item.cmdStrId) {
		case R.string.submit_sug:
			// Suggestions are only accepted from the installed, current test version
			try {
				PackageInfo pi = mActivity.getPackageManager().getPackageInfo(packageName, 0);
				// Any mismatch, older or newer, stops the submit after the spoken notice.
				if (pi.versionCode != versionCode) {
					Fusion.syncTTS("您当前安装的版本不是最新的体验版本，请安装最新的体验版本后确认您将要反馈的建议是否已经实现。");
					break;
				}
			} catch (PackageManager.NameNotFoundException e) {
				Fusion.syncTTS("您还没有安装此应用，请安装后确认您将要反馈的建议是否已经实现。");
				break;
			}
			// The key defaults to true, so the tip is spoken on the first submit only, and the
			// flag is then saved as false.
			if (prefs.getBoolean("first_submit_sug", true)) {
				Fusion.syncForceTTS("提交建议前请在查看所有建议中查看您所要添加的建议是否已经有人反馈过。");
				prefs.edit().putBoolean("first_submit_sug", false).apply();
			}
			InputDialog.openInput(this, "请输入您建议的内容", null, 1, contentValidator, inputHandler);
			break;
		case R.string.check_all_sug:
			// Passing apkKey as apkId with a null mineKey makes the list query all users'
			// suggestions for this exact version.
			mActivity.enter(new SuggestionListFragment(mActivity, apkKey, null));
			break;
		}
	}
	
	public SuggestionSubmitFragment(CommonListActivity activity, TestApkinfo apkInfo)
	{
		super(activity);
		packageName = apkInfo.getPackageName();
		versionCode = apkInfo.getVersionCode();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		apkKey =  packageName + ";" + versionCode;
		suggestionType = TestSuggestionType.ExperienceSuggestion;
		this.apkInfo = apkInfo;
	}
}
