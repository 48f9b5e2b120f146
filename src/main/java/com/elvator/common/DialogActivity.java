/*
 * Shows a short message from the "PromptString" intent extra, reads it aloud, and waits for the
 * user to confirm or cancel. Gesture 4 and the center or enter keys finish with RESULT_OK, and
 * gesture 3 finishes with RESULT_CANCELED, so a caller that started this activity for a result can
 * branch on the outcome. Gesture 20 repeats the message.
 */
package com.elvator.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvator.support.R;

import com.elvator.common.SpeechManager;
import com.elvator.common.TouchFormActivity;
import com.elvator.common.gesture.GestureHelper;
import com.elvator.common.gesture.TouchAction;
import com.elvator.common.gesture.TouchActionListener;

/**   
 * 简短信息确认Activity
 * 
 */
@TargetApi(15)
public class DialogActivity extends TouchFormActivity {
	@Override
	public void onBackPressed(){
		// The base back handling runs first, and only after it is the return announcement spoken.
		super.onBackPressed();
		SpeechManager.getInstance().speak("返回");
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);
        // The same msg is captured by the gesture 20 listener below, so the text shown and the
        // text repeated stay identical.
        String msg = getIntent().getStringExtra("PromptString");
        View layout = findViewById(R.id.linearlayout);
        TextView tv = (TextView) findViewById(R.id.text);
        
        SpeechManager.getInstance().speak(msg);
        tv.setText(msg);
        
        // Context help is the fixed confirm-dialog help string followed by a comma and the message
        // itself.
        mContextHelpString = getString(R.string.confirmdialog_w) + "," + msg;
        
        // Gestures are detected on the whole root layout rather than only on the text view.
        GestureHelper gestureHelper = new GestureHelper(this, layout);
        gestureHelper.setup();
        // This has the same effect as the center or enter key in onKeyUp: speak, set RESULT_OK,
        // then finish.
        gestureHelper.setGestureListener(4, new TouchActionListener() {
			public final void onTouchActionPerformed(MotionEvent e, TouchAction touchAction) {
				SpeechManager.getInstance().speak("确定");
				setResult(Activity.RESULT_OK);
		        finish();
			}
        });
        gestureHelper.setGestureListener(3, new TouchActionListener() {
			public final void onTouchActionPerformed(MotionEvent e, TouchAction touchAction) {
		        SpeechManager.getInstance().speak("取消,返回");
		        setResult(Activity.RESULT_CANCELED);
		        finish();
			}
        });
        // The message is passed to speak with a "[n1]" prefix. Nothing is spoken when the extra
        // was absent.
        gestureHelper.setGestureListener(20, new TouchActionListener() {
			public final void onTouchActionPerformed(MotionEvent e, TouchAction touchAction) {
				if (msg != null) {
					SpeechManager.getInstance().speak("[n1]" + msg);
				}
			}
        });
    }
    
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only these two keys confirm, and returning true consumes the event. Every other key goes
		// to the base handling.
		if ((keyCode == getCenterKeyCode()) || (keyCode == getEnterKeyCode())) {
			SpeechManager.getInstance().speak("确定");
			setResult(Activity.RESULT_OK);
	        finish();
	        return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
