/*
 * Handles the result of the confirm dialog for an agent call. When the user accepts, it dials the
 * stored number through SettingsUtils with the owning fragment's activity; a decline does nothing.
 */
package com.elvator.settings.listfragments;

import com.elvator.settings.SettingsUtils;
import com.elvator.support.app.FullScreenDialog;

final class AgentCallListener implements FullScreenDialog.onResultListener {

	final String phone;
	final AgentListFragment fragment;

	AgentCallListener(AgentListFragment agentListFragment, String phone) {
		fragment = agentListFragment;
		this.phone = phone;
	}

	@Override
	public final void onResult(boolean call) {
		if (call) SettingsUtils.callNumber(fragment.mActivity, phone);
	}

}
