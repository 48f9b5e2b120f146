/*
 * On a confirmed submit, copies each field of the input screen into headers of one post. It adds
 * the Android SDK level, the problem type and a phone UI version when one is found. The post goes
 * to the add-problem endpoint with the input screen as reply handler.
 */
package com.elvator.settings.appexperiencecenter;

import android.os.Build;
import android.text.TextUtils;

import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.FullScreenDialog.onResultListener;

final class SubmitResultListener implements onResultListener {
    final ProblemInputFragment owner;

    SubmitResultListener(ProblemInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            AsyncPostDialog post = new AsyncPostDialog(owner.mActivity, null, "提交问题");
            post.setHeader("apkId", owner.apkId);
            post.setHeader("content", owner.content);
            // String.valueOf on the Boolean gives "true" or "false"; submit was blocked while it
            // was null.
            post.setHeader("existed", String.valueOf(owner.existed));
            post.setHeader("localExisted", String.valueOf(owner.localExisted));
            // name() sends the enum constant's identifier, not its spoken description.
            post.setHeader("probability", owner.probability.name());
            post.setHeader("model", owner.model);
            //安卓版本
            post.setHeader("version", String.valueOf(Build.VERSION.SDK_INT));
            //问题类型
            post.setHeader("type", owner.type.name());
            //手机UI的版本号
            String sp = TestUserHelper.getSystemProperty("ro.build.version.emui");
            // An empty or null first property falls back to the incremental build property. The
            // header is left out only when that second lookup returns null.
            if (TextUtils.isEmpty(sp)) {
                sp = TestUserHelper.getSystemProperty("ro.build.version.incremental");
            }
            if (sp != null) {
                post.setHeader("phoneUI", sp);
            }

            TestUserHelper.postToServer(post, "add_problem.do", owner);
        }
    }
}
