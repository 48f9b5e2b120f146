/*
 * Feedback menu with five commands that open app lists or problem lists, followed by four rows
 * showing the user's problem count, suggestion count, score, and name with QQ. Selecting an entry
 * enters the matching fragment on the activity. The entries need host.userInfo loaded, and the
 * experience-app entries also need host.apkInfos. Both hold because the main list only shows its
 * feedback command after both are set.
 */
package com.elvator.settings.appexperiencecenter;

import android.text.TextUtils;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.R;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.text.MessageFormat;
import java.util.List;

final class ApkExperienceCenterActivity$4 extends CommonListFragment {
    final ApkExperienceCenterActivity host;

    ApkExperienceCenterActivity$4(ApkExperienceCenterActivity host, CommonListActivity activity) {
        super(activity);
        this.host = host;
    }

    @Override
    public final void fillListView(List<ListItem> list) {
        list.add(new CommandBrandListItem(R.string.debugapp_bug, host.getString(R.string.debugapp_bug)));
        list.add(new CommandBrandListItem(R.string.debugapp_sug, host.getString(R.string.debugapp_sug)));
        list.add(new CommandBrandListItem(R.string.otherapp_bug, host.getString(R.string.otherapp_bug)));
        list.add(new CommandBrandListItem(R.string.otherapp_sug, host.getString(R.string.otherapp_sug)));
        list.add(new CommandBrandListItem(R.string.check_all_bug, host.getString(R.string.check_all_bug)));
        // MessageFormat fills {0} from the getter. A numeric count is formatted with grouping for
        // the default locale, so 1234 shows as 1,234 in English locales, and a null value prints
        // as null.
        list.add(new CommandBrandListItem(R.string.bugs_i_found, host.getString(R.string.bugs_i_found), MessageFormat.format("共{0}条", host.userInfo.getProblemNum())));
        list.add(new CommandBrandListItem(R.string.my_sugs, host.getString(R.string.my_sugs), MessageFormat.format("共{0}条", host.userInfo.getSuggestionNum())));
        list.add(new CommandBrandListItem(R.string.my_integral, host.getString(R.string.my_integral), MessageFormat.format("共{0}分", host.userInfo.getScore())));
        // Both values are joined by a comma whatever they hold; a null one prints as null.
        list.add(new CommandBrandListItem(R.string.my_name_and_qq, host.getString(R.string.my_name_and_qq), MessageFormat.format("{0},{1}", host.userInfo.getName(), host.userInfo.getQQ())));
    }

    @Override
    public final String getPromptText() {
        return "问题反馈主界面";
    }

    @Override
    public final void onCmdItemClicked(CmdItem item) {
        switch (item.cmdStrId) {
        case R.string.debugapp_bug: {
            // An empty list is announced by voice instead of opening an empty picker.
            if (host.apkInfos.isEmpty()) {
                Fusion.syncTTS("暂时没有体验应用");
            } else {
                // true accompanies the bug commands and false the suggestion commands, both here
                // and for MarketApkListFragment.
                host.enter(new ExperienceApkListFragment(mActivity, host.apkInfos, true));
            }
            break;
        }
        case R.string.debugapp_sug: {
            host.enter(new ExperienceApkListFragment(mActivity, host.apkInfos, false));
            break;
        }
        case R.string.otherapp_bug: {
            host.enter(new MarketApkListFragment(mActivity, true));
            break;
        }
        case R.string.otherapp_sug: {
            host.enter(new MarketApkListFragment(mActivity, false));
            break;
        }
        case R.string.check_all_bug: {
            // No ids are passed for the all-problems list; for the user's own problems below, the
            // user's id goes in the third argument.
            host.enter(new ProblemListFragment(mActivity, null, null));
            break;
        }
        case R.string.bugs_i_found: {
            host.enter(new ProblemListFragment(mActivity, null, String.valueOf(host.userInfo.getId())));
            break;
        }
        case R.string.my_sugs: {
            host.enter(new SuggestionListFragment(mActivity, null, String.valueOf(host.userInfo.getId())));
            break;
        }
        case R.string.my_integral: {
        	host.enter(new ApkExperienceCenterActivity$4$1(this, mActivity));
            break;
        }
        case R.string.my_name_and_qq: {
            // Once both name and QQ are set, this row does nothing; otherwise it opens the bind
            // screen to fill them in.
            if (TextUtils.isEmpty(host.userInfo.getName()) || TextUtils.isEmpty(host.userInfo.getQQ())) {
                host.enter(new BindAccountFragment(mActivity));
            }
            break;
        }
        }
    }
}
