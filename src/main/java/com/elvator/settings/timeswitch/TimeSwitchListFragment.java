/*
 * Main screen listing the power-on and shutdown schedules, which are read from preferences as
 * JSON. Tapping a row opens the editor for that kind with refreshHandler. When an edited
 * TimeSwitch comes back, the handler stores it under its type's key and schedules the next alarm
 * only if it is enabled. It then announces the result by toast and speech and redraws the list.
 */
package com.elvator.settings.timeswitch;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class TimeSwitchListFragment extends CommonListFragment {
	public TimeSwitchListFragment(CommonListActivity activity) {
		super(activity);
	}

	@Override
	public void fillListView(List<ListItem> lst) {
		TimeSwitch timed_shotdown, resume_alarm;
		try {
			// Binds the shared preferences before the static getter reads them; a JSON parse
			// failure leaves this entry null.
			TimeSwitchPrefs.getInstance(mActivity);
			timed_shotdown = JSON.parseObject(TimeSwitchPrefs.getTimedShutdownTime(), TimeSwitch.class);
		} catch (JSONException e) {
			timed_shotdown = null;
		}
		
		try {
			TimeSwitchPrefs.getInstance(mActivity);
			resume_alarm = JSON.parseObject(TimeSwitchPrefs.getResumeByAlarmTime(), TimeSwitch.class);
		} catch (JSONException e) {
			resume_alarm = null;
		}
		
		// A missing entry shows the same text as a disabled 7:00 default.
		lst.add(new CmdItem(R.string.resume_by_Alarm, mActivity.getString(R.string.resume_by_Alarm), resume_alarm == null ? "7:00,已关闭" : resume_alarm.getDescription2()));
		lst.add(new CmdItem(R.string.timed_shutdown, mActivity.getString(R.string.timed_shutdown), timed_shotdown == null ? "7:00,已关闭" : timed_shotdown.getDescription2()));
	}

	@Override
	public String getPromptText() {
		return "定时开关机主界面";
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		switch (item.cmdStrId) {
			case R.string.resume_by_Alarm:
				// The flag is false for the power-on row and true for the shutdown row.
				mActivity.enter(new TimeSwitchFragment(mActivity, false, refreshHandler));
				break;
			case R.string.timed_shutdown:
				mActivity.enter(new TimeSwitchFragment(mActivity, true, refreshHandler));
				break;
		}
	}
	
	CommonListFragment.RefreshRequestHandler refreshHandler = new CommonListFragment.RefreshRequestHandler() {
		@Override
		public void onRefreshRequest(Object obj) {
			// Leaves the editor before saving; the list redraw at the end rereads both entries
			// from preferences.
			mActivity.back();
			if (obj instanceof TimeSwitch) {
				TimeSwitch ts = (TimeSwitch) obj;
				if (ts.getType() == TimeSwitchType.TIMED_SHOTDOWN) {
					TimeSwitchPrefs.getInstance(mActivity);
					TimeSwitchPrefs.setTimedShutdownTime(JSON.toJSONString(ts));
					if (ts.isLockOn()) {
						TimeSwitchAlarms.scheduleNextPowerOff(mActivity, ts);
					}
				}else {
					TimeSwitchPrefs.getInstance(mActivity);
					TimeSwitchPrefs.setResumeByAlarmTime(JSON.toJSONString(ts));
					if (ts.isLockOn()) {
						TimeSwitchAlarms.scheduleNextPowerOn(mActivity, ts);
					}
				}
				String description = ts.getDescriptionAll();
				Toast.makeText(mActivity, description, Toast.LENGTH_SHORT).show();
				SpeechManager.getInstance().speak(description);
				refreshListView();
			}
		}
	};
}
