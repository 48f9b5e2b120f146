/*
 * Empty public class with only a no-argument constructor and no other members.
 */
package com.elvator.settings.sync;

public final class SyncPlaceholder {

	public SyncPlaceholder() {
	}

}
