/*
 * Network listener that loads the agent list for ContactFragment and opens the category the user
 * picked. handleResponse parses the JSON body into the fragment's shared agents field and reports
 * failure on a parse error or an empty array. onSuccess passes the remembered command id to
 * openAgentList.
 */
package com.elvator.settings.listfragments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.elvator.support.Fusion;
import com.elvator.support.net.NetworkRequestDefaultListener;

final class AgentListLoader extends NetworkRequestDefaultListener {
	final int cmdStrId;
	final ContactFragment fragment;

	AgentListLoader(ContactFragment contactFragment, int cmdId) {
		fragment = contactFragment;
		cmdStrId = cmdId;
	}

	@Override
	public final boolean handleResponse(String response) {
		if (!Fusion.isEmpty(response)) try {
			fragment.agents = JSON.parseArray(response, AgentEntity.class);
			if (Fusion.isEmpty(fragment.agents)) return false;
		} catch (JSONException e) {
			return false;
		}
		return true;
	}

	@Override
	public final boolean onSuccess() {
		fragment.openAgentList(cmdStrId);
		return true;
	}
}
