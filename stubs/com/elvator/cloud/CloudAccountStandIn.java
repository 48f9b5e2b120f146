package com.elvator.cloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.UUID;

/**
 * Stands in for the cloud service app com.elvator.cloud (another program) as the phone's account
 * authenticator: it holds one signed-in account of type com.elvator.account whose auth token the
 * app asks for (DAuth). The account's name is the system property cloud.account (default
 * "cloud-user"); an empty name is a phone where nobody has signed in. The host installs the app's
 * package itself.
 */
public final class CloudAccountStandIn {
	public static final String ACCOUNT_TYPE = "com.elvator.account";

	private CloudAccountStandIn() {
	}

	/** Signs the account in with a new token; the stand-in server keeps backups per token. */
	public static void signIn(Context context) {
		String name = System.getProperty("cloud.account", "cloud-user");
		if (name.isEmpty())
			return;
		Account account = new Account(name, ACCOUNT_TYPE);
		AccountManager am = AccountManager.get(context);
		am.addAccountExplicitly(account, null, null);
		am.setAuthToken(account, ACCOUNT_TYPE, "cloud-" + UUID.randomUUID());
	}
}
