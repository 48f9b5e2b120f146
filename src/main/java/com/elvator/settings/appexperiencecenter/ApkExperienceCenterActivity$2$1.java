/*
 * Speech callback that clears progressTipShowing once a progress announcement ends, so the next
 * progress message can be spoken.
 */
package com.elvator.settings.appexperiencecenter;

final class ApkExperienceCenterActivity$2$1 implements Runnable {
	final ApkExperienceCenterActivity$2 outer;

	ApkExperienceCenterActivity$2$1(ApkExperienceCenterActivity$2 outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.host.progressTipShowing = false;
	}
}
