/*
 * Account page that shows the stored login name and a logout row. Logout sends the saved token
 * through AsyncPostDialog with LogoutTask, which clears local credentials and opens login under
 * request code 4232332. This fragment then reloads the user on RESULT_OK, or leaves the page
 * otherwise.
 */
package com.elvator.settings.subsettings;

import android.app.Activity;
import android.content.Intent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.bean.User;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class PersonalCenterFragment extends CommonListFragment {
	User user;

	PersonalCenterFragment(OcrSettingsPage owner, CommonListActivity activity) {
		super(activity);
		
		// Read once here; fillListView dereferences it, so a stored user must exist before this
		// page is entered.
		user = User.parseUser();
		this.owner = owner;
	}

	@Override
	public void fillListView(List<ListItem> itemList) {
		itemList.add(new CommandListItem(0, "账号", user.getLoginname()));
		itemList.add(new CommandListItem(1, "退出登录"));
	}
	
	final OcrSettingsPage owner;

	@Override
	public String getPromptText() {
		return "个人中心界面";
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 4232332) {
			if(resultCode == Activity.RESULT_OK) {
				user = User.parseUser();
				
				List<ListItem> itemList = getListModel();
				itemList.clear();
				fillListView(itemList);
				
				refreshModel();
			}
			else {
				mActivity.back();
			}
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		// Row 0 only shows the account, so clicks on it are ignored.
		if(item.cmdStrId != 0) {
			AsyncPostDialog dlg = new AsyncPostDialog(mActivity, null, "退出登录");
			dlg.setHeader("token", user.getLastToken());
			dlg.request("http://ocr-server.example:8080" + "/ocr/api/auth/exit.do", new LogoutTask(this));
		}
	}
}
