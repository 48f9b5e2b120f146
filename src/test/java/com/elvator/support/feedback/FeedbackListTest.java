package com.elvator.support.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.settings.subsettings.Pick;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.app.InputDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Feedback on an app: its categories, a text of 5 to 5000 characters, sent to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackListTest {

	/** Writes the text into the multi-line input dialog and confirms it with a right fling. */
	private static List<String> write(String text) {
		InputDialog d = (InputDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(com.elvator.support.R.id.name)).setText(text);
		// Speech from opening the dialog is dropped, so the list returned holds only what the
		// confirmation said.
		SpeakServiceStandIn.takeSpoken();
		d.onFlingRight();
		ShadowLooper.idleMainLooper();
		return SpeakServiceStandIn.takeSpoken();
	}

	@Test
	public void feedbackOfFiveCharactersOrMoreIsSent() throws Exception {
		TestHost.setUp();
		SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Bundle meta = new Bundle();
		meta.putString("problems", "语音问题,按键问题"); // the phone app's own feedback categories
		// The rows asserted below come from this metadata, so it must be set before the list is
		// entered.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo("com.elvator.phoneapp").applicationInfo.metaData = meta;
		a.enter(new FeedbackList(a, "com.elvator.phoneapp", null));
		List<String> rows = new ArrayList<>();
		for (ListItem item : a.mItemList)
			rows.add(((CmdItem) item).cmdStr);
		// The metadata value is split on commas, and 其他问题 is always added last.
		assertEquals(List.of("语音问题", "按键问题", "其他问题"), rows);

		Pick.row(a, "按键问题");
		// "太短" has 2 characters, under the minimum of 5; the refusal names that limit, so its text
		// contains "5".
		assertTrue(String.join("|", write("太短")).contains("5"));
		List<String> spoken = new ArrayList<>(write("拨号键有时按了没有反应"));
		// At most 250 × 20 ms, about 5 s, is given for the reply before the assertion below fails.
		for (int i = 0; i < 250 && !spoken.contains("提交用户反馈成功"); i++) { // the upload runs in the background
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			spoken.addAll(SpeakServiceStandIn.takeSpoken());
		}
		assertTrue(spoken.contains("提交用户反馈成功"));
	}
}
