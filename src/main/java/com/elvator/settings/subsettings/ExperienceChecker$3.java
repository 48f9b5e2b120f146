/*
 * Handles a tap on a plugin row: it stores the row as ExperienceChecker.updateListener, puts the
 * install-state action into the first slot of menuStrings, and enters an action menu whose handler
 * then reads updateListener.
 */
package com.elvator.settings.subsettings;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.ListPageConfig;
import com.elvator.settings.R;
import com.elvator.settings.SettingsHelpText;

final class ExperienceChecker$3 implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExperienceChecker.updateListener = (PluginListItem) ExperienceChecker.activity.mItemList.get(position);

		// installState 0 to 3 maps to install, launch, update and upgrade; any other value leaves
		// menuStrings[0] as the previous tap set it.
		switch (ExperienceChecker.updateListener.installState) {
		case 0:
			ExperienceChecker.menuStrings[0] = R.string.install_app;
			break;
		case 1:
			ExperienceChecker.menuStrings[0] = R.string.launch_app;
			break;
		case 2:
			ExperienceChecker.menuStrings[0] = R.string.update_app;
			break;
		case 3:
			ExperienceChecker.menuStrings[0] = R.string.upgrade_app;
			break;
		default:
			break;
		}

		ListPageConfig choose_config = new ListPageConfig(ExperienceChecker.menuStrings, ExperienceChecker.clickListener, null, null);
		choose_config.setStrings("应用操作界面", "应用操作界面" + SettingsHelpText.helpText);
		ExperienceChecker.activity.notifyNewLevelEnter(ExperienceChecker.activity, choose_config);
	}
}
