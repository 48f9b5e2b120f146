/*
 * Handler that keeps only a weak reference to its target. handleMessage passes each message to
 * onMessage while the target is still reachable and drops it once the target has been collected.
 */
package com.elvator.settings;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler
{
	private final WeakReference<T> ref;
	public WeakHandler(T r)
	{
		this.ref = new WeakReference<T>(r);
	}
	
	protected abstract void onMessage(Message msg, T ref);
	
	public final void handleMessage(Message msg)
	{
		T t = ref.get();
		if(t != null) {
			onMessage(msg, t);
		}
	}
}
