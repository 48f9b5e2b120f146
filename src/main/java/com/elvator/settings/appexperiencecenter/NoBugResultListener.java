/*
 * Reacts to the no-problem confirmation. On yes it posts the fragment's apkId to the no-problem
 * endpoint, and that fragment handles the reply. On no it does nothing.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.FullScreenDialog.onResultListener;

final class NoBugResultListener implements onResultListener {
    final ApkExperienceFragment owner;

    NoBugResultListener(ApkExperienceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            AsyncPostDialog post = new AsyncPostDialog(owner.mActivity, null, "提交没问题");
            post.setHeader("apkId", owner.apkId);

            TestUserHelper.postToServer(post, "feedback_apkinfo.do", owner);
        }
    }
}
