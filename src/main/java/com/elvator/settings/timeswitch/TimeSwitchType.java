/*
 * The two kinds of timed switch, power-on and shutdown, each with a Chinese label.
 */
package com.elvator.settings.timeswitch;

public enum TimeSwitchType {
	
	RESUME_BY_ALARM("定时开机"),
	TIMED_SHOTDOWN("定时关机");
	
	private String description;

	TimeSwitchType(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}
}
