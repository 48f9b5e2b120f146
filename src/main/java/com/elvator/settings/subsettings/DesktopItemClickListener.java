/*
 * Handles taps on the desktop-settings page that MainItemClickListener opens, mapping the tapped
 * row's string id to a stored flag. Most rows go through SettingsUtils.toggleSetting with
 * desktopRefresher and the static activity. The push-icon row flips its flag itself and then
 * refreshes the page the same way.
 */
package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.OtherSettings.*;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.ModelCompat;
import com.elvator.settings.R;
import com.elvator.settings.SettingsUtils;

final class DesktopItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list that desktopRefresher last built, so the row order here is
        // whatever that loader produced.
        CmdItem item = (CmdItem) activity.mItemList.get(position);

        switch (item.cmdStrId) {
        case R.string.display_empty_desktop:
            SettingsUtils.toggleSetting("AllowDisplayEmptyDesktop", false, desktopRefresher, activity);
            break;
        case R.string.desktop_shortcut:
        	// Passes ModelCompat.isSpecialModel(), the same test OtherSettings uses to pick
        	// desktopShortcutItem's third constructor argument.
        	SettingsUtils.toggleSetting("AllowShortcutInDesktop", ModelCompat.isSpecialModel(), desktopRefresher, activity);
            break;
        case R.string.longpress_delete:
        	SettingsUtils.toggleSetting("LongPressToDeleteIcon", true, desktopRefresher, activity);
            break;
        case R.string.displaypushicon:{
        	// Reads the flag with true as default and stores its negation. It speaks "不显示" when
        	// the icon was shown and "显示" when it was hidden, then rebuilds and redraws the rows
        	// so the row text follows.
        	boolean isShow= SpeechManager.getInstance().getBoolean("DisplayPushIcon", true);
        	SpeechManager.getInstance().putBoolean("DisplayPushIcon", !isShow);
        	String msg=isShow?"不显示":"显示";
        	SpeechManager.getInstance().speak(msg);
        	desktopRefresher.doSomethingWithItemList();
        	activity.mListAdapter.notifyDataSetChanged();
        }
            break;
        case R.string.desktop_switch_report_appcount:{
        	SettingsUtils.toggleSetting("DesktopSwitchReportAppCount", true, desktopRefresher, activity);
        }
        	break;
        }
    }
}
