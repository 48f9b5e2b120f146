/*
 * Holds one timed power-on or shutdown setting: an hour and minute kept as strings, an enabled
 * flag, and either a one-time flag or a set of repeat weekdays. getSwitchTime turns these into the
 * next trigger moment in epoch milliseconds. Repeating schedules use the weekday search, and
 * one-time schedules use a today-or-tomorrow rule whose result is cached in onlyonceTime. The
 * description methods build the Chinese text shown in lists, toasts and speech from the same
 * fields.
 */
package com.elvator.settings.timeswitch;

import android.annotation.SuppressLint;

import com.elvator.support.Fusion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeSwitch {

	private TimeSwitchType type;//类型定时开机/定时关机
	private boolean lockOn = false;
	private String hour;
	private String minute;
	private boolean onlyonce = false;
	private long onlyonceTime = 0;
	private List<DayWeekType> week;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 计算下一个符合所选星期的定时时间
	 */
	private Calendar calculateTimerSwitch(int hour,int minute) {
		// Builds today's trigger at hh:mm:00.000 and uses it if it is still ahead and today is a
		// selected day; otherwise it steps forward one day at a time, for up to seven days, until
		// a selected weekday is hit.
		int extraDays = 0;
		Calendar timeNow = Calendar.getInstance();
		Calendar timerTime = Calendar.getInstance();
		timerTime.set(Calendar.HOUR_OF_DAY, hour);
        timerTime.set(Calendar.MINUTE, minute);
        timerTime.set(Calendar.SECOND, 0);
        timerTime.set(Calendar.MILLISECOND, 0);
		if (timeNow.before(timerTime)) {
			for (DayWeekType avaDay : week) {
				int day = timerTime.get(Calendar.DAY_OF_WEEK);
				// Calendar numbers Sunday 1 to Saturday 7 while ordinals run Monday 0 to Sunday 6,
				// so ordinal+2 mod 7 maps Monday 0 to 2 and Sunday 6 to 1; Saturday 5 gives 0,
				// which no calendar day equals, hence its own case.
				if (avaDay.ordinal() == 5 && day == 7) {
					return timerTime;
				} else if ((avaDay.ordinal() + 2) % 7 == day) {
					return timerTime;
				}
			}
		}
		while (extraDays < 7) {
			timerTime.add(Calendar.DATE, 1);
			int day = timerTime.get(Calendar.DAY_OF_WEEK);
			for (DayWeekType avaDay : week) {
				if (avaDay.ordinal() == 5 && day == 7) {
					timerTime.set(Calendar.DAY_OF_WEEK, day);
					return timerTime;
				} else if ((avaDay.ordinal() + 2) % 7 == day) {
					timerTime.set(Calendar.DAY_OF_WEEK, day);
					return timerTime;
				}
			}
			extraDays++;
		}
		// Reached only when no day in seven matches, as with an empty list, giving the time seven
		// days ahead.
		return timerTime;
	}
	
	  /**
     * 计算仅一次定时的触发时间
     */
    private long calculateTimerSwitchonlyOnce(int hour,int minute) {
    	 long  nextAlarmTime=0;
       Calendar currentCalendar =  Calendar.getInstance();//利用默认时区和语言环境获得一个日历。
  	   currentCalendar.setTimeInMillis(System.currentTimeMillis()); 
      int hourNow=currentCalendar.get(Calendar.HOUR_OF_DAY);
      int minuteNow= currentCalendar.get(Calendar.MINUTE);
      currentCalendar.set(Calendar.HOUR_OF_DAY, hour);
      currentCalendar.set(Calendar.MINUTE, minute);
      currentCalendar.set(Calendar.SECOND, 0);
      currentCalendar.set(Calendar.MILLISECOND, 0);
      // Compares the hour, then the minute, against now: with now at 14:30, 09:05 becomes tomorrow
      // 09:05 and 14:45 stays today; an equal minute also stays today.
      if(hour<hourNow) {
    	  nextAlarmTime=currentCalendar.getTimeInMillis()+24*3600*1000;
	   }else if(hour>hourNow) {
		  nextAlarmTime=currentCalendar.getTimeInMillis();
	  }else {//小时相同
		  if(minute<minuteNow) {//时间已过，推迟到明天
			  //当前日期加1天，其他不变
			  nextAlarmTime=currentCalendar.getTimeInMillis()+24*3600*1000;
		   }else {
			   nextAlarmTime=currentCalendar.getTimeInMillis();
		   }
	  }
     return nextAlarmTime;
    }
	
	public String getDescription() {
		return onlyonce ? getTime() + ",仅一次" : (Fusion.isEmpty(getWeek()) ? getTime() : getShowWeek() + "，" + getTime());
	}
	
	public String getDescription2() {
		return lockOn ? getDescription() + ",已开启" : getTime() + ",已关闭";
	}
	
	public String getDescriptionAll() {
		// Formats a date only when enabled with a one-time or weekday schedule; that format calls
		// getSwitchTime, which may fill onlyonceTime.
		return lockOn ? ((onlyonce || (week != null && week.size() > 0)) ?
						((type == TimeSwitchType.TIMED_SHOTDOWN ? "定时关机设置已保存, 下次关机时间为：" : "定时开机设置已保存， 下次开机时间为：") + simpleDateFormat.format(getSwitchTime())) : (type == TimeSwitchType.TIMED_SHOTDOWN ? "定时关机设置已保存,下次关机时间：未设置" : "定时开机设置已保存，下次开机时间：未设置")) : (type == TimeSwitchType.TIMED_SHOTDOWN ? "定时关机已关闭" : "定时开机已关闭");
	}
	
	public String getHour() {
		return hour;
	}

	public String getMinute() {
		return minute;
	}

	public long getOnlyonceTime() {
		return onlyonceTime;
	}
	
	public String getShowWeek() {
		if(week!=null&&week.size()!=0) {
			if(week.size()==7) {
				return "每天";
			}else {
				StringBuffer sb = new StringBuffer();
				for (DayWeekType w : week) {
					if (sb.length() > 0) {
						sb.append("，");
					}
					sb.append(w.getDescription());
				}
				return sb.toString();
			}
		}else {
			return "";
		}
	}
	
	/**
	 * Returns 0 when the schedule is neither one-time nor has weekdays, and parsing needs numeric
	 * hour and minute strings. A one-time result is stored in onlyonceTime, so later calls return
	 * that same moment.
	 */
	public long getSwitchTime() {
		long nextAlarmTime = 0;
		if (onlyonce) {
			if (onlyonceTime == 0) {
				onlyonceTime = calculateTimerSwitchonlyOnce(Integer.parseInt(hour), Integer.parseInt(minute));
			}
			nextAlarmTime = onlyonceTime;
		} else if (week != null && week.size() != 0) {
			nextAlarmTime=calculateTimerSwitch(Integer.parseInt(hour),Integer.parseInt(minute)).getTimeInMillis();
		}
		return nextAlarmTime;
	}
	
	public String getTime() {
		return (hour == null || minute == null) ? "7:00" : (hour + ":" + minute);
	}
	
	public TimeSwitchType getType() {
		return type;
	}

	public List<DayWeekType> getWeek() {
		return week;
	}

	public boolean isLockOn() {
		return lockOn;
	}

	public boolean isOnlyonce() {
		return onlyonce;
	}

	/**
	 * Defaults to 7:00, disabled, repeating on all seven days.
	 */
	public void reset() {
		lockOn = false;
		hour = "7";
		minute = "00";
		onlyonce = false;
		onlyonceTime = 0;
		week = new ArrayList<DayWeekType>();
		week.addAll(DayWeekType.dayWeekTypes);
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setLockOn(boolean lockOn) {
		this.lockOn = lockOn;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public void setOnlyonce(boolean onlyonce) {
		this.onlyonce = onlyonce;
	}

	public void setOnlyonceTime(long onlyonceTime) {
		this.onlyonceTime = onlyonceTime;
	}

	public void setType(TimeSwitchType type) {
		this.type = type;
	}
	
	public void setWeek(List<DayWeekType> week) {
		this.week = week;
	}
}
