/*
 * Input handler that stores the entered text as the fragment's name, then has TestUserHelper
 * reload its list.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.support.app.InputDialog;

final class BindAccountFragment$1 implements InputDialog.IInputHandler {
	final BindAccountFragment owner;

	BindAccountFragment$1(BindAccountFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onInput(String input) {
		owner.name = input;
		TestUserHelper.reloadList(owner);
	}
}
