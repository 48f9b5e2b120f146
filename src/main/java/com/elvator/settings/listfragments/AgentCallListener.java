package com.elvator.settings.listfragments;

import com.elvator.settings.SettingsUtils;
import com.elvator.support.app.FullScreenDialog;

final class AgentCallListener implements FullScreenDialog.onResultListener {

	final String phone;
	final AgentListFragment fragment;

	AgentCallListener(AgentListFragment agentListFragment, String string) {
		fragment = agentListFragment;
		phone = string;
	}

	@Override
	public final void onResult(boolean bool) {
		if (bool) SettingsUtils.callNumber(fragment.mActivity, phone);
	}

}
