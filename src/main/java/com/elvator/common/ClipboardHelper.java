package com.elvator.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板: puts a text on the system clipboard.
 */
public final class ClipboardHelper {
	public static void copy(String text, Activity activity) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has a null label, and it replaces whatever was on the clipboard.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
