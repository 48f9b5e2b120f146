package com.elvator.accessibility;

/**
 * Test made on a found node before its actions run; the map value is the test's argument.
 */
public enum IfCluster {
	/**
	 * The map value belongs to each test and is always a string.
	 */
	isChecked,
	textContains
}
