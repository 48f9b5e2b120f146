/*
 * Editor for one TimeSwitch, listing its time, whether it repeats, the weekday choice when it
 * repeats, and a save row. It edits the object it was given in place. The time comes back from a
 * two-wheel selector activity and the weekdays from a week picker fragment. Saving fixes the
 * one-time trigger before passing the same object to the handler.
 */
package com.elvator.settings.timeswitch;

import android.app.Activity;
import android.content.Intent;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class TimeSwitchSettingsFragment extends CommonListFragment {
	TimeSwitch timeSwitch;
	public TimeSwitchSettingsFragment(CommonListActivity activity, TimeSwitch ts, RefreshRequestHandler handler){
		super(activity, handler);
		timeSwitch = ts;
	}

	@Override
	public void fillListView(List<ListItem> lst) {
		lst.add(new CmdItem(R.string.settings_time, mActivity
				.getString(R.string.settings_time), timeSwitch.getTime()));
		// A one-time schedule shows No for repeat and hides the weekday row.
		if (timeSwitch.isOnlyonce()) {
			lst.add(new CmdItem(R.string.settings_isbegin, mActivity
					.getString(R.string.settings_isbegin), "否"));
		}else {
			lst.add(new CmdItem(R.string.settings_isbegin, mActivity
					.getString(R.string.settings_isbegin), "是"));
			lst.add(new CmdItem(R.string.settings_week, mActivity
					.getString(R.string.settings_week), timeSwitch.getShowWeek().isEmpty() ? "未选择" : timeSwitch.getShowWeek()));
		}
		lst.add(new CmdItem(R.string.week_makesure, "保存"));
	}

	@Override
	public String getPromptText() {
		return timeSwitch.getType() == TimeSwitchType.TIMED_SHOTDOWN ? "定时关机设置界面" : "定时开机设置界面";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 9 matches the selector started for the time row.
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			int hour = data.getIntExtra("SelectResult1", 0);
			int minute = data.getIntExtra("SelectResult2", 0);
			timeSwitch.setHour(String.valueOf(hour));
			// Only the minute is zero-padded, so 7 and 5 are stored as 7 and 05 and shown as 7:05.
			timeSwitch.setMinute(minute < 10 ? "0" + minute : String.valueOf(minute));
			refreshListView();
		}
	}

	@Override
	public void onCmdItemClicked(CmdItem item) {
		switch (item.cmdStrId) {
		case R.string.settings_time:
			Intent time = new Intent(mActivity, SelectorWidget.class);
			time.putExtra("SpecialForDate", true);
			time.putExtra("Selectors", 2);
			
			time.putExtra("StartValue1", 0);
			time.putExtra("EndValue1", 23 );
			// parseInt needs numeric strings; a stored 05 reads back as 5.
			time.putExtra("CurrentValue1", Integer.parseInt(timeSwitch.getHour()));
			time.putExtra("CounterPrompt1", "请设置时，当前小时为");
			
			time.putExtra("StartValue2", 0);
			time.putExtra("EndValue2", 59);
			time.putExtra("CurrentValue2", Integer.parseInt(timeSwitch.getMinute()));
			time.putExtra("CounterPrompt2", "请设置分钟，当前分钟为");
			mActivity.startActivityForResult(time, 9);
			break;
		case R.string.settings_isbegin:
			boolean isbegin = timeSwitch.isOnlyonce();
			timeSwitch.setOnlyonce(!isbegin);
			// isbegin holds the old one-time value, so turning repetition on speaks the enabled
			// phrase.
			SpeechManager.getInstance().speak(isbegin ? "已开启" : "已关闭");
			refreshListView();
			break;
		case R.string.settings_week:
			mActivity.enter(new WeekSelectFragment(mActivity, timeSwitch.getWeek(), new RefreshRequestHandler() {
				@Override
				public void onRefreshRequest(Object obj) {
					mActivity.back();
					if (obj instanceof List) {
						List<DayWeekType> selectedWeek = (List<DayWeekType>) obj;
						timeSwitch.setWeek(selectedWeek);
						refreshListView();
					}
				}
			}));
			break;         
		case R.string.week_makesure:
			if (timeSwitch.isOnlyonce()) {
				// getSwitchTime reuses a nonzero onlyonceTime, so a one-time moment already stored
				// is kept rather than recomputed; a repeating schedule clears it to 0.
				timeSwitch.setOnlyonceTime(timeSwitch.getSwitchTime());
			} else {
				timeSwitch.setOnlyonceTime(0);
			}
			handler.onRefreshRequest(timeSwitch);
			break;
		}
	}
}
