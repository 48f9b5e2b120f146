package com.elvator.common.view;

/**
 * Told when the selected row of a list changes.
 */
public interface SelectionListener {
	/**
	 * Carries no index; read the new selection from the list.
	 */
	void onSelectionChanged();
}
