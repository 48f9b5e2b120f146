/*
 * Handles two message codes for a ContentDetailView. Code 1 reschedules auto-speech and then
 * speaks the character at the view's cursor. Code 2 runs the delay timeout, at most once, guarded
 * by delayTriggered.
 */
package com.elvator.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class ContentDetailHandler extends Handler {
	final ContentDetailView detailView;
	
	ContentDetailHandler(ContentDetailView detailView) {
		this.detailView = detailView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			detailView.scheduleAutoSpeak();
			
			detailView.speakChar(detailView.content.charAt(detailView.cursor));
		} else if (msg.what == 2){
			if(!detailView.delayTriggered) {
				detailView.delayTriggered = true;
				detailView.onDelayTimeout();
			}
		}
	}
}
