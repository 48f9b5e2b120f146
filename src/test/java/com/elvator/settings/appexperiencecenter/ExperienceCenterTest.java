package com.elvator.settings.appexperiencecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elvator.common.ContentDetailView;
import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The experience center against the stand-in server: test apps, binding, problems, suggestions. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceCenterTest {
	private ApkExperienceCenterActivity activity;
	/**
	 * This collects all speech across idle calls, each item followed by '|'.
	 */
	private final StringBuilder spoken = new StringBuilder();
	/** An app version of this test's own, so its problem and suggestion lists hold only what the test sent. */
	private final int version = 1000 + new Random().nextInt(1_000_000);

	@Before
	public void setUp() {
		TestHost.setUp();
		install("com.elvator.inputmethod", 121);
		start();
	}

	/** Starts the center on a device of its own, which registers as a new test user. */
	private void start() {
		// Clearing the cached user makes the next start register again.
		TestUserHelper.setCurrentUser(null); // as in a new process
		// The random device id has 15 digits, from 860000000000000 up to 860000999999999, so each
		// start is a new test user.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId(String.valueOf(860_000_000_000_000L + new Random().nextInt(1_000_000_000)));
		activity = Robolectric.buildActivity(ApkExperienceCenterActivity.class).setup().get();
		// This waits up to 500 × 20 ms for the app list and goes on even if it never loads.
		for (int i = 0; i < 500 && activity.apkInfos == null; i++)
			idle(20);
	}

	private static void install(String pkg, int versionCode) {
		TestHost.installLauncherApp(pkg, pkg + "/.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = versionCode;
	}

	/** Lets ms pass on the app's clock (and a moment for requests); returns what was spoken meanwhile. */
	private String idle(long ms) {
		int from = spoken.length();
		try {
			// A real pause lets request threads make progress, since they do not run on the
			// looper.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		SpeakServiceStandIn.takeSpoken().forEach(s -> spoken.append(s).append('|'));
		// Only the text spoken during this call is returned.
		return spoken.substring(from);
	}

	/** Lets requests run until text is spoken; returns and forgets all spoken since the last await. */
	private String await(String text) {
		// This gives up after 500 rounds without failing; the caller's assertion then fails.
		for (int i = 0; i < 500 && !spoken.toString().contains(text); i++)
			idle(20);
		String s = spoken.toString();
		// Clearing the buffer makes the next await see only newer speech.
		spoken.setLength(0);
		return s;
	}

	/** Presses a key on the open dialog, else on the screen. */
	private String press(int code) {
		// The latest dialog may already be dismissed, so keys go to the screen unless it is still
		// showing.
		Dialog d = ShadowDialog.getLatestDialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			if (d != null && d.isShowing())
				d.dispatchKeyEvent(new KeyEvent(action, code));
			else
				activity.dispatchKeyEvent(new KeyEvent(action, code));
		return idle(100);
	}

	/** Moves down to the row that speaks label; returns all that was spoken on the way. */
	private String to(String label) {
		StringBuilder s = new StringBuilder();
		// A row is found by its label appearing in the speech. The search stops after 30 presses.
		for (int i = 0; i < 30 && s.indexOf(label) < 0; i++)
			s.append(press(KeyEvent.KEYCODE_DPAD_DOWN));
		return s.toString();
	}

	/** Moves down to the row that speaks label and presses OK on it. */
	private String open(String label) {
		to(label);
		return press(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	/** Types into the open input dialog and saves it (a multi-line one through its save question). */
	private String type(String text) {
		EditText edit = ShadowDialog.getLatestDialog().findViewById(com.elvator.support.R.id.name);
		edit.setText(text);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// In a multi-line dialog, Done does not close it. BACK asks whether to save, and OK
		// confirms.
		if ((edit.getInputType() & EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE) != 0)
			return press(KeyEvent.KEYCODE_BACK) + press(KeyEvent.KEYCODE_DPAD_CENTER);
		// 600 ms lets the check and the closing of the dialog run.
		return idle(600);
	}

	private void bind() {
		open("问题反馈");
		open("]姓名");
		type("张三");
		open("]QQ号码");
		type("12345");
		open("]提交,");
		await("绑定成功");
	}

	@Test
	public void registersAndListsTheTestAppsWithTheirInstallState() {
		assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN).contains("点明输入法[已安装],版本：1.2.1"));
		assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN).contains("点明桌面[未安装],版本：2.1.1"));
		assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN).contains("问题反馈"));

		// no test app at all: spoken, and the screen ends
		AsyncPostDialog$IAsyncPostTask fetchApps = ((ApkExperienceCenterActivity$1) activity.mainFragment).fetchAppsTask;
		// The fetch task is driven directly with an empty JSON array to reach the no-apps branch.
		fetchApps.handleResponse("[]");
		fetchApps.onSuccess();
		assertTrue(await("找不到").contains("找不到您可以体验的新版本软件。"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void testAppIsLaunchedDownloadedForInstallAndIntroduced() {
		open("点明输入法");
		open("]启动,");
		assertEquals("com.elvator.inputmethod", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		press(KeyEvent.KEYCODE_BACK);
		open("点明桌面");
		open("]安装,");
		press(KeyEvent.KEYCODE_DPAD_CENTER); // confirms the download
		assertTrue(await("开始安装").contains("下载成功,开始安装..."));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/下载/点明桌面.apk"));

		open("]查看版本说明");
		Intent intro = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentDetailView.class.getName(), intro.getComponent().getClassName());
		assertEquals("桌面新增天气播报。", intro.getStringExtra("ContentDetail"));
	}

	@Test
	public void feedbackRowBindsNameAndQqFirstAndRefusesBadInput() {
		assertTrue(open("问题反馈").contains("绑定姓名及QQ界面"));
		assertTrue(open("]提交,").contains("姓名不能为空,请输入您的姓名"));
		open("]姓名");
		type("张三");
		open("]QQ号码");
		assertTrue(type("01234").contains("必须为纯数字的QQ号")); // refused, the dialog stays open
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		type("12345");
		open("]提交,");
		assertTrue(await("绑定成功").contains("绑定成功。"));
		assertTrue(open("问题反馈").contains("问题反馈主界面"));
		assertTrue(to("我的姓名和QQ").contains("我的姓名和QQ,张三,12345"));
	}

	@Test
	public void problemAndSuggestionAreSubmittedAndListedAsMine() {
		bind();
		open("问题反馈");
		open("提交体验应用问题");
		open("点明输入法");
		open("]提交问题");
		assertTrue(open("]提交,").contains("问题内容不能为空，请填写问题内容！"));
		open("]问题描述");
		type("切换时卡住" + version);
		open("]正式版是否存在此问题");
		open("否");
		open("]问题出现频率");
		open("100%");
		open("]提交,");
		// This confirms the submit question.
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(await("提交问题成功").contains("提交问题成功"));
		press(KeyEvent.KEYCODE_BACK);
		press(KeyEvent.KEYCODE_BACK);

		open("我提交的问题,共1条");
		await("获取问题列表成功");
		assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN).contains("点明输入法,切换时卡住" + version + "，由张三提出"));
		press(KeyEvent.KEYCODE_BACK);

		install("com.elvator.desktop", 211);
		open("提交体验应用建议");
		open("点明桌面");
		open("]提交建议");
		type("天气播报可以更短" + version);
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(await("提交建议成功").contains("提交建议成功"));
		press(KeyEvent.KEYCODE_BACK);
		press(KeyEvent.KEYCODE_BACK);
		open("我提交的建议,共1条");
		await("获取建议列表成功");
		assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN).contains("点明桌面,天气播报可以更短" + version + "，由张三提出"));
	}

	@Test
	public void noBugIsSentOnlyForTheInstalledVersion() {
		activity.enter(new ApkExperienceFragment(activity, "com.elvator.clock", version));
		assertTrue(open("]未发现问题").contains("您还没有安装此应用"));
		// One below the test version, so the installed app is older than the one under test.
		install("com.elvator.clock", version - 1);
		assertTrue(open("]未发现问题").contains("您当前安装的版本不是最新的体验版本"));
		install("com.elvator.clock", version);
		open("]未发现问题");
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(await("提交没问题成功").contains("提交没问题成功"));
	}

	/** Sends a problem (add_problem.do) or suggestion on this test's app version as the current user. */
	private void report(String call, String content) {
		AsyncPostDialog post = new AsyncPostDialog(activity, null, "提交");
		post.setHeader("apkId", "com.elvator.clock;" + version);
		post.setHeader("content", content);
		post.setHeader("probability", "PROBABILITY_100");
		// The callbacks do nothing, and await relies on the speech the post itself produces.
		TestUserHelper.postToServer(post, call, new AsyncPostDialog$IAsyncPostTask() {
			public int handleResponse(String response) {
				return 200;
			}

			public boolean onSuccess() {
				return false;
			}

			public boolean onFail() {
				return false;
			}
		});
		await("提交成功");
	}

	@Test
	public void problemsArePagedAndOthersProblemsAndSuggestionsAgreedOnce() {
		activity.enter(new ProblemListFragment(activity, "com.elvator.clock;" + version, null));
		assertTrue(await("没有找到任何问题").contains("没有找到任何问题")); // nothing yet: the list closes
		// 21 problems are one more than a page of 20.
		for (int i = 1; i <= 21; i++)
			report("add_problem.do", "问题" + i);
		report("add_suggestion.do", "建议1");

		// A new device is a new user, so agreeing is done by someone other than the reporter.
		start(); // another tester
		activity.enter(new ProblemListFragment(activity, "com.elvator.clock;" + version, null));
		await("获取问题列表成功");
		// The newest 20 are problems 21 down to 2, which leaves problem 1 for the next page.
		assertTrue(to("下一页").contains("问题2，")); // 20 on the first page, newest first
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		await("获取问题列表成功");
		open("问题1，"); // the 21st, appended
		open("我也出现过这个问题");
		assertTrue(await("反馈相同问题").contains("反馈相同问题成功"));
		open("我也出现过这个问题");
		// A second agreement from the same user is refused.
		assertTrue(await("反馈相同问题").contains("反馈相同问题失败"));
		press(KeyEvent.KEYCODE_BACK);
		assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN).contains("问题21，")); // no next page after the last

		activity.enter(new SuggestionListFragment(activity, "com.elvator.clock;" + version, null));
		await("获取建议列表成功");
		open("建议1，");
		open("我也赞同");
		assertTrue(await("反馈相同建议").contains("反馈相同建议成功"));
	}
}
