/*
 * Activity that opens directly on the timed power-on and shutdown list screen.
 */
package com.elvator.settings.timeswitch;

import android.os.Bundle;

import com.elvator.support.ui.CommonListActivity;

public class TimeSwitchMachineSettings extends CommonListActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enter(new TimeSwitchListFragment(this));
	}
}
