/*
 * Shows a three-entry menu for one app build under test, identified by package name and version
 * code. The entries let the user view all reported problems, report a new problem, or declare that
 * testing found none. Reporting is allowed only when the installed build matches the version under
 * test. The first report ever also speaks a reminder, and a flag in the default shared preferences
 * records that it has been played. Declaring no problem opens a confirmation dialog, and its
 * listener posts to the server with this fragment as the reply handler.
 */
package com.elvator.settings.appexperiencecenter;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.settings.bean.TestApkinfo;
import com.elvator.settings.bean.TestProblemType;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.auth.ApiResponse;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.text.MessageFormat;
import java.util.List;

/**
 * 单个apk的体验信息界面
 *
 */
public final class ApkExperienceFragment extends CommonListFragment implements AsyncPostDialog$IAsyncPostTask {
    private final String packageName;
    private final int versionCode;
    final String apkId;
    private final SharedPreferences prefs;
    private final TestProblemType problemType;
    private final TestApkinfo apkInfo;

    /**
     * 按包名和版本号创建，问题类型为其他问题
     */
    public ApkExperienceFragment(CommonListActivity activity, String packageName, int versionCode) {
        super(activity);
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // apkId joins the package and version with a semicolon, e.g. package com.example.app at
        // version 12 gives "com.example.app;12". It is the key passed to the problem list, the
        // input screen and the no-problem post.
        this.apkId = packageName + ";" + versionCode;
        this.problemType = TestProblemType.OtherProblem;
        // With no product info, fillListView adds no count hint to the view-all entry.
        this.apkInfo = null;
    }

    /**
     * 按体验产品信息创建，问题类型为体验问题
     */
    public ApkExperienceFragment(CommonListActivity activity, TestApkinfo apkinfo) {
        super(activity);
        this.packageName = apkinfo.getPackageName();
        this.versionCode = apkinfo.getVersionCode();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        this.apkId = packageName + ";" + versionCode;
        this.problemType = TestProblemType.ExperienceProblem;
        this.apkInfo = apkinfo;
    }

    @Override
    public String getPromptText() {
        return "提交问题界面";
    }

    @Override
    public void fillListView(List<ListItem> modelList) {
        modelList.add(new CommandBrandListItem(R.string.submit_bug, mActivity.getString(R.string.submit_bug)));
        String hint = null;
        // The hint is built only when product info exists; otherwise null is passed and the entry
        // carries no count.
        if (apkInfo != null) {
            hint = MessageFormat.format("共{0}条", apkInfo.getTotalProblemNum());
        }
        modelList.add(new CommandBrandListItem(R.string.check_all_bug, mActivity.getString(R.string.check_all_bug), hint));

        modelList.add(new CommandBrandListItem(R.string.submit_nobug, mActivity.getString(R.string.submit_nobug)));
    }

    @Override
    public void onCmdItemClicked(CmdItem item) {
        switch (item.cmdStrId) {
            case R.string.check_all_bug: {
                mActivity.enter(new ProblemListFragment(mActivity, apkId, null));
                break;
            }
            case R.string.submit_bug:
            case R.string.submit_nobug: {
                // 检查应用版本是否与体验版本一致
                try {
                    // Reads the version code of the build installed on the device; an absent
                    // package goes to the NameNotFoundException branch.
                    int systemVcode = mActivity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                    // A mismatch in either direction, older or newer, stops here with a spoken
                    // notice, so neither the reminder nor the next screen is reached.
                    if (systemVcode != versionCode) {
                        Fusion.syncTTS("您当前安装的版本不是最新的体验版本，请安装最新的体验版本后确认您将要反馈的问题是否依然存在。");
                        break;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Fusion.syncTTS("您还没有安装此应用，请安装后确认您将要反馈的问题是否依然存在。");
                    break;
                }

                // The flag defaults to true, so the reminder plays on the first report or
                // no-problem action. It is then cleared with apply and never plays again.
                if (prefs.getBoolean("first_submit_bug", true)) {
                    Fusion.syncForceTTS("提交问题前请在查看所有问题中查看您所要添加的问题是否已经有人反馈过。");
                    prefs.edit().putBoolean("first_submit_bug", false).apply();
                }

                // Both report commands share the checks above and split only here, into the input
                // screen or the confirmation.
                if (item.cmdStrId == R.string.submit_bug) {
                    mActivity.enter(new ProblemInputFragment(mActivity, apkId, problemType));
                } else {
                    ConfirmDialog.open(this, "是否此次测试没有发现问题?", new NoBugResultListener(this));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int handleResponse(String response) {
        // Maps the server reply to 200 when its code is 200, and to -1 for any other code.
        ApiResponse apiResponse = JSON.parseObject(response, ApiResponse.class);
        if (apiResponse.getCode() == 200) {
            return 200;
        }
        return -1;
    }

    @Override
    public boolean onSuccess() {
        return false;
    }

    @Override
    public boolean onFail() {
        return false;
    }
}
