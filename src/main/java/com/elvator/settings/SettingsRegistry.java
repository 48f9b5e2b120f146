/*
 * Lazily creates a single shared registry whose SignalItem list starts as null.
 */
package com.elvator.settings;

import java.util.ArrayList;

public final class SettingsRegistry {

	ArrayList<SignalItem> items = null;
	private static SettingsRegistry instance = null;

	public static SettingsRegistry getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new SettingsRegistry();
			return instance;
		}
	}

}
