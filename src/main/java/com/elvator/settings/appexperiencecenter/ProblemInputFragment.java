/*
 * Gathers one problem report: its text, whether the market release also shows it, how often it
 * occurs, and whether it occurs on this device or on a typed model. Text and model come from input
 * dialogs whose handlers write into package-visible fields. The yes/no answer and the probability
 * come from child list screens that set fields on this fragment and go back. Submit checks the
 * required fields, and then a confirmation listener builds the post from them. A 200 reply
 * increments the user's problem count and leaves the screen.
 */
package com.elvator.settings.appexperiencecenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.settings.bean.TestProblemProbability;
import com.elvator.settings.bean.TestProblemType;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.InputDialog;
import com.elvator.support.app.Validator;
import com.elvator.support.auth.ApiResponse;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

/**
 * 问题信息录入界面
 *
 */
public final class ProblemInputFragment extends CommonListFragment implements AsyncPostDialog$IAsyncPostTask {
    final TestProblemType type;
    final String apkId;

    String content;
    TestProblemProbability probability;
    /**
     * Boxed so that null can mean unanswered; submission is refused while it is null.
     */
    Boolean existed;
    /**
     * Starts true, meaning the problem occurs on this device; typing a model sets it false.
     */
    boolean localExisted = true;
    /**
     * Defaults to this device's model and is sent as the model header even while localExisted
     * stays true.
     */
    String model = AppUtils.getDeviceModel();

    private Validator contentValidator = new ContentValidator(this);
    private InputDialog.IInputHandler contentHandler = new ContentInputHandler(this);

    private InputDialog.IInputHandler modelHandler = new ModelInputHandler(this);

    /**
     * Both child screens are built once per input screen and reused each time their entries are
     * picked.
     */
    private final CommonListFragment releaseVersionList = new ReleaseVersionListFragment(this, mActivity);

    private final CommonListFragment probabilityList = new ProbabilityListFragment(this, mActivity);

    public ProblemInputFragment(CommonListActivity activity, String apkId, TestProblemType type) {
        super(activity);
        this.apkId = apkId;
        this.type = type;
    }

    @Override
    public String getPromptText() {
        return "问题信息输入界面";
    }

    @Override
    public void fillListView(List<ListItem> modelList) {
        modelList.add(new CommandBrandListItem(R.string.bug_content, mActivity.getString(R.string.bug_content), content == null ? "未填写" : content));
        modelList.add(new CommandBrandListItem(R.string.bug_is_appear_in_release_version, mActivity.getString(R.string.bug_is_appear_in_release_version), existed == null ? "未填写" : (existed ? "是" : "否")));
        modelList.add(new CommandBrandListItem(R.string.bug_appear_probability, mActivity.getString(R.string.bug_appear_probability), probability == null ? "未填写" : probability.getDescription()));
        // Shows "是" while localExisted holds, and otherwise the typed model.
        modelList.add(new CommandBrandListItem(R.string.bug_is_appear_in_this_device, mActivity.getString(R.string.bug_is_appear_in_this_device), localExisted ? "是" : model));
        modelList.add(new CommandBrandListItem(R.string.submit, mActivity.getString(R.string.submit)));
    }

    @Override
    public void onCmdItemClicked(CmdItem item) {
        switch (item.cmdStrId) {
            case R.string.bug_content:
                // Reopens with the current text so it can be edited; the model dialog below opens
                // empty.
                InputDialog.openInput(this, "请输入问题内容", content, 1, contentValidator, contentHandler);
                break;
            case R.string.bug_is_appear_in_release_version:
                mActivity.enter(releaseVersionList);
                break;
            case R.string.bug_appear_probability:
                mActivity.enter(probabilityList);
                break;
            case R.string.bug_is_appear_in_this_device: {
                // Uses the dialog's default validator rather than ContentValidator, so the
                // 50-character description does not apply here.
                InputDialog.openInput(this, "请输入出现问题的机型", null, 1, InputDialog.DefaultValidator, modelHandler);
            }
            break;
            case R.string.submit:
                // Checks run in this order: content, then the release answer, then probability.
                // The device entry is never required because it has a default.
                if (TextUtils.isEmpty(content)) {
                    Fusion.syncTTS("问题内容不能为空，请填写问题内容！");
                } else if (existed == null) {
                    Fusion.syncTTS("市场版本是否存在此问题未填写，请填写市场版本是否存在此问题！");
                } else if (probability == null) {
                    Fusion.syncTTS("问题出现概率未填写，请填写问题出现概率");
                } else {
                    // Only the confirmation opens here; the listener posts only on yes.
                    ConfirmDialog.open(this, "问题提交后不可撤销或者修改，确认现在提交问题吗?", new SubmitResultListener(ProblemInputFragment.this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int handleResponse(String response) {
        ApiResponse apiResponse = JSON.parseObject(response, ApiResponse.class);
        if (apiResponse.getCode() == 200) {
            return 200;
        }
        return -1;
    }

    @Override
    public boolean onSuccess() {
        // Only the current user's local count grows; with no current user the call changes
        // nothing.
        TestUserHelper.incrementProblemNum();
        mActivity.back();
        return false;
    }

    @Override
    public boolean onFail() {
        return false;
    }
}
