/*
 * Maps app package names to fixed integer ids through a static table, and keeps the current
 * package name as mutable static state. getPackageId looks a name up in that table, and
 * getCurrentPackage reads the current name, never returning null.
 */
package com.elvator.common;

import java.util.HashMap;
import java.util.Map;

public final class AppPackageIds {
	public static int flag;
	
	public static String currentPackage = null;

	/**
	 * Returns -1 for any name not in the table. Lookups are case-sensitive, so "com.elvator.clock"
	 * gives 17 and "com.elvator.dmfightdz" gives -1.
	 */
	public final static int getPackageId(String packageName) {
		Integer id = packageIds.get(packageName);
		if(id != null)
			return id;
		return -1;
	}
	
	/**
	 * An unset currentPackage reads as an empty string, so callers can concatenate or compare the
	 * result without a null check.
	 */
	public final static String getCurrentPackage() {
		if(currentPackage == null) {
			return "";
		}
		return currentPackage;
	}
	
	/**
	 * The anonymous-subclass initializer fills the map once when the class loads. Each name gets
	 * its own id, from 0 to 31.
	 */
	public final static Map<String, Integer> packageIds = new HashMap<String, Integer>() {{
		put("com.elvator.childacupoint", 0);
		put("com.elvator.gamezjh", 1);
		put("com.elvator.acupointreference", 2);
		put("com.elvator.calendar", 3);
		put("com.elvator.qq", 4);
		put("com.elvator.rmbread", 5);
		put("com.elvator.DMFightDZ", 6);
		put("com.elvator.phonepackage", 7);
		put("com.elvator.book", 8);
		put("com.elvator.calculator", 9);
		put("com.elvator.compass", 10);
		put("com.elvator.filemanager", 11);
		put("com.elvator.music", 12);
		put("com.elvator.news", 13);
		put("com.elvator.recorder", 14);
		put("com.elvator.weibo", 15);
		put("com.elvator.browser", 16);
		put("com.elvator.clock", 17);
		put("com.elvator.market", 18);
		put("com.elvator.dmnavigation", 19);
		put("com.elvator.notepad", 20);
		put("com.elvator.stock", 21);
		put("com.elvator.desktop", 22);
		put("com.elvator.lockscreen", 23);
		put("com.elvator.settings", 24);
		put("com.elvator.inputmethod", 25);
		put("com.elvator.xiangqi", 26);
		put("com.elvator.accounting", 27);
		put("com.elvator.remotecontroller", 28);
		put("com.elvator.group", 29);
		put("com.elvator.cloud", 30);
		put("com.elvator.dmrecognition", 31);
	}};
}
