/*
 * Collects a name and a QQ number through input dialogs and shows them in a three-entry list.
 * Submit sends both as headers of a binding post. Each input handler stores its value in a field
 * and rebuilds the list, so the new value appears as that entry's hint. Submit refuses empty
 * values with a spoken prompt. On a 200 reply, onSuccess copies the values into the hosting
 * activity's user info and leaves the screen.
 */
package com.elvator.settings.appexperiencecenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.app.InputDialog;
import com.elvator.support.app.Validator;
import com.elvator.support.auth.ApiResponse;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定姓名和QQ页面
 *
 */
public final class BindAccountFragment extends CommonListFragment implements AsyncPostDialog$IAsyncPostTask {
    /**
     * Both stay null until entered; null shows as "未填写" in the list and blocks submission.
     */
    String name, qq;

    private InputDialog.IInputHandler nameInputHandler = new InputDialog.IInputHandler() {
        @Override
        public void onInput(String inputResult) {
            name = inputResult;

            // Rebuilding the list is what makes the new name appear; setting the field alone does
            // not change the display.
            TestUserHelper.reloadList(BindAccountFragment.this);
        }
    };
    private InputDialog.IInputHandler qqInputHandler = new InputDialog.IInputHandler() {
        @Override
        public void onInput(String inputResult) {
            qq = inputResult;

            TestUserHelper.reloadList(BindAccountFragment.this);
        }
    };

    private Validator nameValidator = new Validator() {
        @Override
        public int getMaxLength() {
            // The name gets a maximum length of 0 here, unlike 11 for QQ; its content is checked
            // only by the default validator.
            return 0;
        }

        @Override
        public String getLimitString() {
            return "姓名不可为空";
        }

        @Override
        public boolean isMultiLine() {
            return false;
        }

        @Override
        public String isValid(String s) {
            return InputDialog.DefaultValidator.isValid(s);
        }
    };

    private Validator qqValidator = new Validator() {
        @Override
        public int getMaxLength() {
            return 11;
        }

        @Override
        public String getLimitString() {
            return "QQ号不可为空且不能超过11个数字";
        }

        @Override
        public boolean isMultiLine() {
            return false;
        }

        @Override
        public String isValid(String s) {
            //首先做默认校验
            String isValid = InputDialog.DefaultValidator.isValid(s);

            //默认校验通过后，再检查是否为纯数字的QQ号
            if (isValid == null) {
                // First pass accepts 1 to 11 digits only, so "12a45" fails here.
                Pattern p = Pattern.compile("^\\d{1,11}$");
                Matcher m = p.matcher(s);
                if (!m.matches()) {
                    return "必须为纯数字的QQ号";
                }
                //确保qq号为5-11位且首位不为0
                p = Pattern.compile("[1-9][0-9]{4,10}");
                m = p.matcher(s);
                if (!m.matches()) {
                    return "必须为纯数字的QQ号";
                }
            }

            // Null means valid. A default failure passes through unchanged, and a digit failure
            // has already returned.
            return isValid;
        }

    };

    public BindAccountFragment(CommonListActivity activity) {
        super(activity);
    }

    @Override
    public String getPromptText() {
        return "绑定姓名及QQ界面";
    }

    @Override
    public void fillListView(List<ListItem> modelList) {
        modelList.add(new CommandBrandListItem(R.string.bind_name, mActivity.getString(R.string.bind_name), name == null ? "未填写" : name));
        modelList.add(new CommandBrandListItem(R.string.bind_qq, mActivity.getString(R.string.bind_qq), qq == null ? "未填写" : qq));
        modelList.add(new CommandBrandListItem(R.string.submit, mActivity.getString(R.string.submit)));
    }

    @Override
    public void onCmdItemClicked(CmdItem item) {
        switch (item.cmdStrId) {
            case R.string.submit:
                // Checks run in order, so only the first missing field is spoken.
                if (TextUtils.isEmpty(name)) {
                    Fusion.syncTTS("姓名不能为空,请输入您的姓名");
                } else if (TextUtils.isEmpty(qq)) {
                    Fusion.syncTTS("QQ不能为空,请输入您的QQ");
                } else {
                    AsyncPostDialog post = new AsyncPostDialog(mActivity, null, "绑定姓名、QQ");
                    post.setHeader("name", name);
                    post.setHeader("qq", qq);
                    // postToServer adds the user id when a current user exists and sends to the
                    // binding endpoint; this fragment handles the reply.
                    TestUserHelper.postToServer(post, "binding.do", this);
                }
                break;
            case R.string.bind_name:
                // The initial text is null, so the dialog opens empty even when a name was already
                // entered.
                InputDialog.openInput(this, "请输入姓名，姓名绑定后不可以修改", null, 1, nameValidator, nameInputHandler);
                break;
            case R.string.bind_qq:
                InputDialog.openInput(this, "请输入qq号，qq号绑定后不可以修改", null, 2, qqValidator, qqInputHandler);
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
        // Speaks the confirmation, then stores both values on the hosting activity's user info.
        // This requires the host to be ApkExperienceCenterActivity. It then goes back and returns
        // true, unlike the fail path.
        Fusion.syncForceTTS("绑定成功。");
        ((ApkExperienceCenterActivity) mActivity).userInfo.setName(name);
        ((ApkExperienceCenterActivity) mActivity).userInfo.setQQ(qq);
        mActivity.back();
        return true;
    }

    @Override
    public boolean onFail() {
        return false;
    }
}
