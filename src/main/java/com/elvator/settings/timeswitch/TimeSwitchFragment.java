/*
 * Settings screen for one timed switch, either shutdown or power-on, as chosen by isShutdown at
 * construction. The switch is loaded from the matching TimeSwitchPrefs entry and shown as an
 * on/off command, a time row with its description, and a reset row. Edits made here or in
 * TimeSwitchSettingsFragment cancel the old alarm through TimeSwitchAlarms. They then pass the
 * updated switch to the handler given at construction.
 */
package com.elvator.settings.timeswitch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class TimeSwitchFragment extends CommonListFragment {
    /**
     * Stays null when nothing valid is stored until fillListView creates a default; the click
     * handlers dereference it, so they rely on fillListView having run first.
     */
    TimeSwitch timeSwitch;
    private boolean isShutdown = false;

    public TimeSwitchFragment(CommonListActivity activity, boolean isShutdown,
                              RefreshRequestHandler refreshRequestHandler) {
        super(activity, refreshRequestHandler);
        this.isShutdown = isShutdown;
        timeSwitch = loadTimeSwitch();
    }

    /**
     * Picks the shutdown or power-on entry by isShutdown; a JSON parse failure yields null. Called
     * again on each edit, to get the switch as currently stored rather than the one being edited.
     */
    final TimeSwitch loadTimeSwitch() {
        TimeSwitch loaded = null;
        try {
            TimeSwitchPrefs instance = TimeSwitchPrefs.getInstance(mActivity);
            String storedJson = this.isShutdown ? instance.getTimedShutdownTime() : instance.getResumeByAlarmTime();
            loaded = JSON.parseObject(storedJson, TimeSwitch.class);
        } catch (JSONException ex) {

        }

        return loaded;
    }

    @Override
    public final void fillListView(List<ListItem> list) {
        // With no stored switch, a fresh one of this screen's type is created and reset, so the
        // time row always has a description to show.
        if (timeSwitch == null) {
            timeSwitch = new TimeSwitch();
            timeSwitch.setType(this.isShutdown ? TimeSwitchType.TIMED_SHOTDOWN : TimeSwitchType.RESUME_BY_ALARM);
            timeSwitch.reset();
        }
        // The first row offers the opposite of the current state: close when on, open when off.
        if (timeSwitch.isLockOn()) {
            list.add(new CmdItem(R.string.settings_close, this.mActivity.getString(R.string.settings_close)));

        } else {
            list.add(new CmdItem(R.string.settings_open, this.mActivity.getString(R.string.settings_open)));

        }
        list.add(new CmdItem(R.string.settings_time, this.mActivity.getString(R.string.settings_time),
                timeSwitch.getDescription()));
        list.add(new CmdItem(R.string.time_settings_reset, this.mActivity.getString(R.string.time_settings_reset)));
    }

    @Override
    public final String getPromptText() {
        return this.isShutdown ? "定时关机界面" : "定时开机界面";
    }

    @Override
    public final void onCmdItemClicked(CmdItem cmdItem) {
        switch (cmdItem.cmdStrId) {
            case R.string.settings_time: {
                mActivity.enter(new TimeSwitchSettingsFragment(mActivity, timeSwitch, new RefreshRequestHandler() {
                    @Override
                    public final void onRefreshRequest(Object obj) {
                        mActivity.back();
                        if (obj instanceof TimeSwitch) {
                            timeSwitch = (TimeSwitch) obj;
                            // A time chosen in the settings screen always turns the switch on.
                            timeSwitch.setLockOn(true);
                            // The switch read back from prefs is cancelled, not the edited one,
                            // and this happens before the handler receives the new switch.
                            TimeSwitchAlarms.cancelAlarm(mActivity, loadTimeSwitch());
                            handler.onRefreshRequest(timeSwitch);
                        }
                    }
                }));
                break;
            }
            case R.string.settings_open:
            case R.string.settings_close: {
                boolean wasLockOn = timeSwitch.isLockOn();
                timeSwitch.setLockOn(!wasLockOn);
                // The clicked item is relabelled in place: its id and text swap to the opposite
                // command, so the next click toggles back through this same case.
                cmdItem.cmdStr = wasLockOn ? "开启" : "关闭";
                cmdItem.cmdStrId = wasLockOn ? R.string.settings_open
                        : R.string.settings_close;
                SpeechManager.getInstance().speak(wasLockOn ? "已关闭" : "已开启");
                refreshModel();
                TimeSwitchAlarms.cancelAlarm(mActivity, loadTimeSwitch());
                handler.onRefreshRequest(timeSwitch);
                break;
            }
            case R.string.time_settings_reset: {
                timeSwitch.reset();
                // Only this screen's entry is cleared; the other mode's stored switch is
                // untouched.
                TimeSwitchPrefs instance = TimeSwitchPrefs.getInstance(mActivity);
                if (this.isShutdown) {
                    instance.setTimedShutdownTime("");
                } else {
                    instance.setResumeByAlarmTime("");
                }
                SpeechManager.getInstance().speak(this.isShutdown ? "定时关机已重置" : "定时开机已重置");
                refreshListView();
                // The prefs are cleared already, so the alarm is cancelled by this switch's type.
                TimeSwitchAlarms.cancelAlarm(mActivity, timeSwitch);
                handler.onRefreshRequest(timeSwitch);
                break;
            }
        }
    }
}
