package com.elvator.common;

/**
 * Fills or refreshes the item list of a list page before it is shown (see ListPageConfig).
 */
public interface ItemListLoader {
	void doSomethingWithItemList();
}
