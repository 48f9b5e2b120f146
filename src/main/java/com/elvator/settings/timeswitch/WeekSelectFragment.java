/*
 * Lets the user pick weekdays and returns them through the handler given at construction.
 * applySelection seeds a Monday-to-Sunday map from the caller's list. fillListView shows a
 * select-all or select-none header, one row per day with its state, and a confirm row.
 * onCmdItemClicked toggles a single day, sets or clears every day, or, on confirm, hands back the
 * selected days in map order.
 */
package com.elvator.settings.timeswitch;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.settings.R;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class WeekSelectFragment extends CommonListFragment {
    /**
     * Decides only which header row fillListView shows. It changes in applySelection and in the
     * select-all and select-none clicks, never when single days are toggled.
     */
    private boolean allSelected = false;
    /**
     * LinkedHashMap keeps insertion order Monday to Sunday. Confirm iterates it, so the returned
     * list is in weekday order whatever order the caller passed.
     */
    private Map<DayWeekType, Boolean> dayStates = new LinkedHashMap<>();

    public WeekSelectFragment(CommonListActivity activity,
                              List<DayWeekType> selectedDays, RefreshRequestHandler refreshRequestHandler) {
        super(activity, refreshRequestHandler);
        applySelection(selectedDays);
    }

    /**
     * Toggle a single day state and notify the user.
     */
    private void toggleDay(CmdItem cmdItem, DayWeekType day) {
        // The unboxing never meets null, since applySelection puts all seven days into the map
        // before any click.
        boolean current = this.dayStates.get(day);
        this.dayStates.put(day, !current);
        SpeechManager.getInstance().speak(cmdItem.cmdStr + (current ? "已取消选择" : "已选择"));
        // The clicked item's description is edited directly, matching the new state, before
        // refreshModel() is called.
        cmdItem.cmdDes = current ? "未选择" : "已选择";
        refreshModel();
    }

    private void applySelection(List<DayWeekType> selectedDays) {
        // Every day starts false, so a null or empty list leaves nothing selected, and any day not
        // named in the list stays unselected.
        this.dayStates.put(DayWeekType.week_monday, false);
        this.dayStates.put(DayWeekType.week_tuesday, false);
        this.dayStates.put(DayWeekType.week_wednesday, false);
        this.dayStates.put(DayWeekType.week_thursday, false);
        this.dayStates.put(DayWeekType.week_friday, false);
        this.dayStates.put(DayWeekType.week_saturday, false);
        this.dayStates.put(DayWeekType.week_sunday, false);
        if (selectedDays != null) {
            if (selectedDays.size() != 0) {
                // The check counts entries, not distinct days, so any seven-element list marks
                // every day and sets allSelected.
                if (selectedDays.size() == 7) {
                    this.allSelected = true;
                    this.dayStates.put(DayWeekType.week_monday, true);
                    this.dayStates.put(DayWeekType.week_tuesday, true);
                    this.dayStates.put(DayWeekType.week_wednesday, true);
                    this.dayStates.put(DayWeekType.week_thursday, true);
                    this.dayStates.put(DayWeekType.week_friday, true);
                    this.dayStates.put(DayWeekType.week_saturday, true);
                    this.dayStates.put(DayWeekType.week_sunday, true);
                } else {
                    // For each day in map order, the caller's list is scanned until the first
                    // match, so duplicate entries are harmless. Example: [week_friday,
                    // week_monday] sets Monday and Friday true and leaves the other five false.
                    for (Entry<DayWeekType, Boolean> e :
                            this.dayStates.entrySet()) {
                        for (DayWeekType s :
                                selectedDays) {
                            if (e.getKey() == s) {
                                e.setValue(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void fillListView(List<ListItem> list) {
        // The header reflects allSelected, not the per-day values, so it can offer select-all even
        // when every day has been toggled on one by one.
        if (this.allSelected) {
            list.add(new CmdItem(R.string.week_selectno,
                    mActivity.getString(R.string.week_selectno)));
        } else {
            list.add(new CmdItem(R.string.week_selectAll,
                    mActivity.getString(R.string.week_selectAll)));
        }
        // Each day row carries its selected or unselected text as the description that toggleDay
        // later rewrites.
        list.add(new CmdItem(R.string.week_monday, mActivity.getString(R.string.week_monday),
                this.dayStates.get(DayWeekType.week_monday) ? "已选择" : "未选择"));
        list.add(new CmdItem(R.string.week_tuesday, mActivity.getString(R.string.week_tuesday),
                this.dayStates.get(DayWeekType.week_tuesday) ? "已选择" : "未选择"));
        list.add(new CmdItem(R.string.week_wednesday,
                mActivity.getString(R.string.week_wednesday),
                this.dayStates.get(DayWeekType.week_wednesday) ? "已选择" : "未选择"));
        list.add(new CmdItem(R.string.week_thursday, mActivity.getString(R.string.week_thursday),
                this.dayStates.get(DayWeekType.week_thursday) ? "已选择" : "未选择"));
        list.add(new CmdItem(R.string.week_friday, mActivity.getString(R.string.week_friday),
                this.dayStates.get(DayWeekType.week_friday) ? "已选择" : "未选择"));
        list.add(new CmdItem(R.string.week_saturday,
                mActivity.getString(R.string.week_saturday),
                this.dayStates.get(DayWeekType.week_saturday) ? "已选择" : "未选择"));
        list.add(new CmdItem(R.string.week_sunday, mActivity.getString(R.string.week_sunday),
                this.dayStates.get(DayWeekType.week_sunday) ? "已选择" : "未选择"));
        list.add(new CmdItem(R.string.week_makesure, mActivity.getString(R.string.week_makesure)));
    }

    @Override
    public final String getPromptText() {
        return "星期选择界面";
    }

    @Override
    public final void onCmdItemClicked(CmdItem cmdItem) {
        switch (cmdItem.cmdStrId) {
            case R.string.week_monday: {
                this.toggleDay(cmdItem, DayWeekType.week_monday);
                break;
            }
            case R.string.week_tuesday: {
                this.toggleDay(cmdItem, DayWeekType.week_tuesday);
                break;
            }
            case R.string.week_wednesday: {
                this.toggleDay(cmdItem, DayWeekType.week_wednesday);
                break;
            }
            case R.string.week_thursday: {
                this.toggleDay(cmdItem, DayWeekType.week_thursday);
                break;
            }
            case R.string.week_friday: {
                this.toggleDay(cmdItem, DayWeekType.week_friday);
                break;
            }
            case R.string.week_saturday: {
                this.toggleDay(cmdItem, DayWeekType.week_saturday);
                break;
            }
            case R.string.week_sunday: {
                this.toggleDay(cmdItem, DayWeekType.week_sunday);
                break;
            }
            case R.string.week_selectAll: {
                // allSelected turns true, so the next fillListView shows the select-none header
                // instead.
                this.allSelected = true;
                SpeechManager.getInstance().speak("已全部选择！");
                for (Entry<DayWeekType, Boolean> e :
                        this.dayStates.entrySet()) {
                    e.setValue(true);
                }
                refreshListView();
                break;
            }
            case R.string.week_selectno: {
                // Clears every day and allSelected, so the header offers select-all again.
                this.allSelected = false;
                SpeechManager.getInstance().speak("已取消全部选择！");
                for (Entry<DayWeekType, Boolean> e :
                        this.dayStates.entrySet()) {
                    e.setValue(false);
                }
                refreshListView();
                break;
            }
            case R.string.week_makesure: {
                // Collects the true days in map order; with none selected the handler gets an
                // empty list, not null. Example: Sunday and Tuesday selected gives [week_tuesday,
                // week_sunday].
                List<DayWeekType> list = new ArrayList<DayWeekType>();
                for (Entry<DayWeekType, Boolean> e :
                        this.dayStates.entrySet()) {
                    if (e.getValue()) {
                        list.add(e.getKey());
                    }
                }
                handler.onRefreshRequest(list);
                break;
            }
            default: {
                break;
            }
        }
    }
}
