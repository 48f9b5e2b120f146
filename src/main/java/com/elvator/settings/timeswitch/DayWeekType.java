/*
 * Lists the seven weekdays from Monday to Sunday, each with a Chinese display label, and gathers
 * them into a static list in that order.
 */
package com.elvator.settings.timeswitch;

import java.util.ArrayList;
import java.util.List;

public enum DayWeekType {
	week_monday("星期一"), week_tuesday("星期二"), week_wednesday("星期三"),
	week_thursday("星期四"), week_friday("星期五"), week_saturday("星期六"), week_sunday("星期天");

	private String description;

	DayWeekType(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}
	public static List<DayWeekType> dayWeekTypes;
	static {
		// Filled at class load in declaration order, so Monday sits at index 0; reset copies from
		// it into a fresh list rather than using it directly.
		dayWeekTypes=new ArrayList<DayWeekType>();
		 dayWeekTypes.add(DayWeekType.week_monday);
		 dayWeekTypes.add(DayWeekType.week_tuesday);
		 dayWeekTypes.add(DayWeekType.week_wednesday);
		 dayWeekTypes.add(DayWeekType.week_thursday);
		 dayWeekTypes.add(DayWeekType.week_friday);
		 dayWeekTypes.add(DayWeekType.week_saturday);
		 dayWeekTypes.add(DayWeekType.week_sunday);
	}
}
