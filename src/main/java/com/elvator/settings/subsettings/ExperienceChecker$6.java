/*
 * Restarts ExperienceChecker's check on the shared activity with a fixed retry count of 3.
 */
package com.elvator.settings.subsettings;

final class ExperienceChecker$6 implements Runnable {
	final int retryCount = 3;
	
	@Override
	public void run() {
		ExperienceChecker.retryStartCheck(ExperienceChecker.activity, retryCount);
	}
}
