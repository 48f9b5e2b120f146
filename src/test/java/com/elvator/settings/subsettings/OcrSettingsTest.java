package com.elvator.settings.subsettings;

import static com.elvator.settings.subsettings.Keys.heard;
import static com.elvator.settings.subsettings.Keys.launch;
import static com.elvator.settings.subsettings.Keys.open;
import static com.elvator.settings.subsettings.Keys.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elvator.common.SpeechManager;
import com.elvator.settings.OcrLoginActivity;
import com.elvator.settings.R;
import com.elvator.settings.SystemSettingActivity;
import com.elvator.settings.TestHost;
import com.elvator.settings.bean.User;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** OCR settings (OcrSettingsPage), the OCR sign-in (OcrLoginActivity) and the personal center's logout. */
@RunWith(RobolectricTestRunner.class)
public class OcrSettingsTest {
	private final SpeechManager store = SpeechManager.getInstance();

	@Before
	public void setUp() {
		TestHost.setUp();
	}

	@Test
	public void engineAndOptionsAreSaved() {
		// This opens the OCR page under the reader settings.
		SystemSettingActivity a = launch(R.string.tts_settings, R.string.screenshotterocrsetting);
		assertTrue(open(a, R.string.ocr_result_display).contains("切换为弹出识别结果界面"));
		assertTrue(store.getBoolean("ocrresult_display_key", false));
		assertTrue(open(a, R.string.ocrresult_to_clipboard).contains("已开启"));
		assertTrue(store.getBoolean("ocrresult_to_clipboard_key", false));

		// a paid engine asks for the sign-in first and is stored once it succeeded
		open(a, R.string.ocr_engine);
		// Engine rows are opened by the number 3 rather than a string resource. That same 3 is
		// what ocr_engine_key must hold.
		open(a, 3);
		ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(OcrLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// RESULT_OK is handed back as the sign-in's answer, and the engine is checked only after
		// it.
		shadowOf(a).callOnActivityResult(login.requestCode, Activity.RESULT_OK, null);
		// The default of 1 keeps an unwritten key from passing.
		assertEquals(3, store.getInt("ocr_engine_key", 1));
		assertTrue(rows(a).contains("文字识别引擎,百度高精度文字识别"));
	}

	@Test
	public void signInThenLogoutFromThePersonalCenter() throws Exception {
		OcrLoginActivity login = Robolectric.buildActivity(OcrLoginActivity.class).setup().get();
		// Row 2 is the sign-in row. With no account typed, it speaks the refusal right away.
		assertTrue(open(login, 2).contains("账号不能为空，请输入账号后再试"));
		// Rows 0 and 1 each open the input dialog that Pick.type fills.
		open(login, 0);
		Pick.type("zhangsan");
		open(login, 1);
		Pick.type("654321");
		// The sign-in answer comes from a worker thread, so heard waits for it instead of reading
		// the speech once.
		assertTrue(heard("登录失败，用户名或密码错误！", open(login, 2)));
		open(login, 1);
		Pick.type("123456");
		assertTrue(heard("登录成功!", open(login, 2)));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(User.parseUser().hasLogin());

		// A fresh launch reads the stored user, so the personal center row shows the signed-in
		// name.
		SystemSettingActivity a = launch(R.string.tts_settings, R.string.screenshotterocrsetting);
		assertTrue(rows(a).contains("个人中心,张三"));
		open(a, R.string.personal_center);
		// Row 1 of the personal center logs out. Its answer also comes from a worker thread.
		assertTrue(heard("退出成功!", open(a, 1)));
		assertFalse(User.parseUser().hasLogin());
		// After logout the page starts an activity for a result with this request code.
		assertEquals(4232332, shadowOf(a).getNextStartedActivityForResult().requestCode);
	}
}
