/*
 * Walks the user through a fixed sequence of device checks, such as accessibility services, the
 * companion input method and market app, the default launcher, a developer option and device
 * admin, and speaks a prompt for each step. Each failing step opens a settings screen or prompt
 * and stops the run; a later tap reposts checkTask, which starts again from the top. The boolean
 * fields record which one-time prompts were already shown or declined. onActivityResult resets
 * checking, and some results chain into follow-up checks. When every step passes, the activity
 * speaks a success message and finishes.
 */
package com.elvator.settings;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elvator.common.AppUtils;
import com.elvator.common.DialogActivity;
import com.elvator.common.MotionEventHelper;
import com.elvator.common.SpeechManager;
import com.elvator.common.TouchFormActivity;
import com.elvator.device.StoragePaths;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog.onResultListener;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the gesture collection inherited from TouchFormActivity: taps and the center D-pad key
 * start a check run, and a left swipe leaves, just like Back.
 */
public class CheckConfigActivity extends TouchFormActivity {

    /**
     * The static handler runs checkTask; startDetection posts it, and onBackPressed and the
     * left-swipe gesture remove it.
     */
    static Handler handler = new Handler();
    /**
     * Set when the user cancels the install dialog for request code 1, so the next run skips that
     * prompt; checkTask clears it once the run gets past the input-method install step.
     */
    boolean inputMethodDeclined = false;
    boolean marketDeclined = false;
    /**
     * Guards startDetection from posting checkTask again while a run or download is active;
     * onActivityResult, onResume, onBackPressed and checkInputMethod's picker branch clear it.
     */
    boolean checking = false;
    /**
     * Set by the download thread so that a tap during a download speaks a wait message instead of
     * restarting the checks.
     */
    boolean downloading = false;
    /**
     * Set only on the final, fully passing step, so the success message and finish happen once;
     * after that, taps stay silent.
     */
    volatile boolean detecting = false;
    volatile boolean stopped = false;
    /**
     * Never cleared in this class, so once Back or a left swipe sets it, each later run of
     * checkTask returns at its first check.
     */
    boolean backPressed = false;
    boolean evaluationVersion = false;

    private TextView hintView = null;
    SharedPreferences prefs;

    /**
     * True from the first run until the success callback, so the "start detection" announcement is
     * spoken only once per activity.
     */
    volatile boolean finishing = false;
    boolean adminRequested = false;
    /**
     * Makes the floating-window step at the launcher stage a one-time prompt for the life of the
     * activity.
     */
    boolean xiaomiFloatWindowOpened = false;
    /**
     * Limits the script-injection prompt to once per pass; the success step resets it.
     */
    boolean accessibilityScriptPrompted = false;
    /**
     * Runs the check chain in order. Each failing step launches a screen or speech prompt and
     * returns, and the user's next tap restarts from the top. Later steps therefore assume that
     * all earlier ones passed. The backPressed checks between steps stop the chain once the user
     * has left.
     */
    Runnable checkTask = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            if (backPressed)
                return;

            // The first run speaks the opening announcement and sets finishing, so later runs skip
            // it.
            if (!finishing) {
                checking = true;

                SpeechManager.getInstance().speak("开始检测");
                finishing = true;
            }

            // The global accessibility switch is checked before the specific service, because the
            // service list means nothing while the switch is off.
            if (!isAccessibilityEnabled(CheckConfigActivity.this)) {
                SpeechManager.getInstance().stop();
                showSetupGuide(1);
                return;
            }

            if (backPressed)
                return;

            if (!isElvatorAccessibilityEnabled(CheckConfigActivity.this)) {
                SpeechManager.getInstance().stop();
                showSetupGuide(2);
                return;
            }

            if (backPressed) { return; }

            String model = AppUtils.getDeviceModel();
            // The script-injection prompt is shown only below KitKat, never for one listed device
            // model, and only once per pass.
            if (!accessibilityScriptPrompted
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                    && !"KJ_KONKA K77_msm8x25q_n378_k77".equals(model)
                    && isScriptInjectionEnabled(CheckConfigActivity.this)) {
                showSetupGuide(3);
                accessibilityScriptPrompted = true;
                return;
            }

            if (backPressed) { return; }

            // The install prompt is skipped if the input method package is present or the user
            // declined it; otherwise the result comes back through onActivityResult with request
            // code 1.
            if (inputMethodDeclined || isPackageInstalled("com.elvator.inputmethod")) {
            }
            else {
                // Deletes any earlier copy of the APK at this download path before the prompt.
                String path = StoragePaths.getStorageRoot(CheckConfigActivity.this).getAbsolutePath() + "/下载/DMInputService.apk";
                File file = new File(path);
                if (file.exists())
                    file.delete();

                Intent intent = new Intent(getApplication(), DialogActivity.class);
                intent.putExtra("PromptString", "您尚未安装新版晨星输入法，您可以直接单指右划进行下载安装，或者左划取消后以其它方式下载安装。");
                startActivityForResult(intent, 1);
                return ;
            }

            if (backPressed) { return; }

            // Clearing the decline here means it covers only the pass in which it was given; the
            // next full pass prompts again.
            inputMethodDeclined = false;
            // checkInputMethod returns true when it had to open the picker or settings, which ends
            // this run.
            if (isPackageInstalled("com.elvator.inputmethod") && checkInputMethod())
                return;

            // The launcher step runs only when the desktop package is installed; otherwise the
            // chain moves on to the floating-window step.
            if (isPackageInstalled("com.elvator.desktop")) {
                // findDefaultLauncher only assigns this static when it finds a match, so it must
                // be nulled first, or a value left from an earlier run would survive.
                defaultLauncher = null;
                CheckConfigActivity.findDefaultLauncher(CheckConfigActivity.this);
                if (defaultLauncher == null)//无默认桌面
                {
                    // The fallbacks below run only if both opener helpers throw, because
                    // openPreferredLauncherSettings returns true unless its outer try fails.
                    if (!openXiaomiPreferredList() && !openPreferredLauncherSettings()) {
                        SpeechManager.getInstance().stop();
                        SpeechManager.getInstance().forceSpeak("您已安装了晨星桌面, 请选择晨星桌面为缺省桌面");

                        try {
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                else if (!defaultLauncher.equals("com.elvator.desktop")
                        && !defaultLauncher.equals("com.elvator.desktopshell"))//默认桌面不是本应用的桌面
                {
                    // The default launcher is some other package, so the user must clear that
                    // app's defaults before choosing this desktop; the same two openers are tried
                    // first.
                    if (!openXiaomiPreferredList() && !openPreferredLauncherSettings()) {
                        SpeechManager.getInstance().stop();

                        // Model-specific fallbacks: one model opens the home settings screen, one
                        // opens the main settings, and all others open the details page of the
                        // current default launcher package.
                        String model2 = AppUtils.getDeviceModel();
                        if ("YuLong_Coolpad A8-930_A8-930".equals(model2)) {
                            SpeechManager.getInstance().forceSpeak("您已安装了晨星桌面, 请选择晨星桌面为缺省桌面");
                            Intent intent = new Intent("android.settings.HOME_SETTINGS");
                            startActivity(intent);
                        }
                        else if ("GiONEE_W909_W909".equals(model2)) {
                            SpeechManager.getInstance().forceSpeak("您已安装了晨星桌面, 请进入应用管理选项后再进入默认应用选项，最后进入桌面选项选择晨星桌面为缺省桌面");
                            Intent intent = new Intent("android.settings.SETTINGS");
                            startActivity(intent);
                        }
                        else {
                            SpeechManager.getInstance().forceSpeak("您已安装了晨星桌面, 请在下面的应用程序信息中点击清除默认设置后再选择晨星桌面为缺省桌面");
                            try {
                                // Before Ice Cream Sandwich, the app details screen is reached by
                                // a VIEW intent with a package URI. From 14 on, the details
                                // fragment is launched directly with the package passed in the
                                // fragment arguments bundle.
                                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.fromParts("package", defaultLauncher, null));
                                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                                    startActivity(intent);
                                }
                                else {
                                    Bundle manageApplicationsSettingsArgs = new Bundle();
                                    manageApplicationsSettingsArgs.putString("package", defaultLauncher);
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                                    intent.putExtra(":android:show_fragment", "com.android.settings.applications.InstalledAppDetails");
                                    intent.putExtra(":android:show_fragment_args", manageApplicationsSettingsArgs);
                                    intent.putExtra(":android:no_headers", true);
                                    startActivity(intent);
                                }
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    return;
                }
            }

            // The floating-window step runs only below KitKat, only when the preferred-list helper
            // recorded its preference flag as true, and only once; it opens the input method's app
            // details page.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && prefs.getBoolean("XIAOMI_PHONE", false) && !xiaomiFloatWindowOpened) {
				try {
					Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.setData(Uri.fromParts("package", "com.elvator.inputmethod", null));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					SpeechManager.getInstance().forceSpeak("请打开晨星输入法的悬浮窗显示，如果已打开，请直接返回");
					xiaomiFloatWindowOpened = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}

            if (backPressed)
                return;

            // Each of these three steps returns true when it opened a screen, which ends the run
            // until the user taps again.
            if (checkAlwaysFinishActivities())
                return;

            // Delegates to CheckerHolder.instance, keyed by the device model string; a true result
            // ends this run.
            if (CheckerHolder.instance.tryWorkaround(CheckConfigActivity.this, model))
                return;

            if (requestDeviceAdmin())
                return;

            //检查市场应用是否安装
            if (marketDeclined || isPackageInstalled("com.elvator.market")) {
            }
            else {
                // Same pattern as the input method step: delete the earlier APK copy, then show
                // the dialog with request code 2, which onActivityResult turns into a download or
                // a decline.
                String path = StoragePaths.getStorageRoot(CheckConfigActivity.this).getAbsolutePath() + "/下载/DMMarket.apk";

                File file = new File(path);
                if (file.exists())
                    file.delete();

                try {
                    Intent intent = new Intent(getApplication(), DialogActivity.class);
                    intent.putExtra("PromptString", "您尚未安装新版晨星市场软件，您可以直接单指右划进行下载安装，或者左划取消后以其它方式下载安装。");
                    startActivityForResult(intent, 2);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            if (backPressed)
                return;

            // As at the input method step, a market decline lasts for one pass only.
            marketDeclined = false;
            // detecting is set before the success speech; a second run reaching this point would
            // otherwise speak the message and call finish again.
            if (detecting)
                return;

            // Resets the per-pass one-shot flags and calls CheckerHolder.instance.applyWorkaround
            // before announcing success.
            detecting = true;
            accessibilityScriptPrompted = false;
            adminRequested = false;
            CheckerHolder.instance.applyWorkaround(model);

            // finish runs only after the success sentence has been spoken, through the speakThen
            // callback.
            SpeechManager.getInstance().speakThen("恭喜您，晨星软件已成功配置", new Runnable() {
                @Override
                public void run() {
                    finishing = false;
                    CheckConfigActivity.this.finish();
                }
            });
        }
    };
    /**
     * One shared instance is created in onCreate and reconfigured by each downloadApk call before
     * its DownloadThread runs.
     */
    DownloadInstallHandler downloader = null;

    /**
     * level sets the first check to consider: 1 starts at the global switch and 2 skips it. For
     * example, level 1 with the switch on but the service missing falls through to the second
     * branch. Level 3 is handled only from Ice Cream Sandwich on, so below that level 3 does
     * nothing.
     */
    private void showSetupGuide(int level) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Both accessibility branches use request code 4, and onActivityResult checks again
			// and reopens the screen until both the switch and the service are on.
			if (level <= 1 && !isAccessibilityEnabled(this)) {
				SpeechManager.getInstance().speak("请在列表中点击晨星安卓后打开其开关");
				Intent intent = new Intent();
				intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
				startActivityForResult(intent, 4);
			} else if (level <= 2 && !isElvatorAccessibilityEnabled(this)) {
				SpeechManager.getInstance().speak("请在列表中点击晨星安卓后打开其开关");
				Intent intent = new Intent();
				intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
				startActivityForResult(intent, 4);
            } else if (level == 3 && isScriptInjectionEnabled(this)) {
                SpeechManager.getInstance().forceSpeak("请在系统的辅助功能列表中关闭增强网页脚本选项以确保网页内容正常朗读！");
                Intent intent = new Intent();
                intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
                // Request code 8 only leads to a warning on return if the option is still on; the
                // chain does not block on it.
                startActivityForResult(intent, 8);
			}
		} else {
			// Before Ice Cream Sandwich, the spoken instructions are longer and also mention
			// ticking the power-button option for ending calls.
			if (level <= 1 && !isAccessibilityEnabled(this)) {
				SpeechManager.getInstance().speak("请启用系统的辅助功能，并选择晨星安卓触屏软件。 如有对话框弹出，请选择确定。如有按电源按钮结束通话选项，也请勾选上，此选择允许您直接按电源按钮来结束通话，勾选后按返回键继续下一步设置");
				Intent intent = new Intent();
				intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
				startActivityForResult(intent, 4);
			} else if (level <= 2 && !isElvatorAccessibilityEnabled(this)) {
				SpeechManager.getInstance().speak("请在系统的辅助功能中选择晨星安卓触屏软件。如有对话框弹出，请选择确定。如有按电源按钮结束通话选项，也请勾选上，此选择允许您直接按电源按钮来结束通话，勾选后按返回键继续下一步设置");
				Intent intent = new Intent();
				intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
				startActivityForResult(intent, 4);
			}
		}
    }

    /**
     * Runs on a new thread. It posts the package name to the download server, reads filePath,
     * mirror, fileMD5 and size from the JSON reply, configures the shared downloader, and then
     * runs the download. Network, read and parse failures each speak their own retry message. A
     * non-200 status or an empty filePath falls through to the "cannot get download address"
     * message.
     */
    final void downloadApk(final String packageName, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SpeechManager.getInstance().forceSpeak("开始下载");
                // Sets checking and downloading on this worker thread; onActivityResult clears
                // both when the next result arrives.
                checking = true;
                downloading = true;
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(
                        "http://downloads.example:8080/DMMarketSite/getfullurl.do");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs
                        .add(new BasicNameValuePair("from", "desktop"));
                nameValuePairs.add(new BasicNameValuePair("package",
                        packageName));

                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(
                            nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    // Any status other than 200 skips parsing and ends in the "no download
                    // address" message at the bottom.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                        JSONObject app = new JSONObject(
                                EntityUtils.toString(response.getEntity()));

                        AppUtils.log("Util_", "---json:" + app.toString());

                        // getString and getLong throw JSONException if a key is missing, which
                        // lands in the parse-failure branch.
                        String filePath = app.getString("filePath");
                        String mirror = app.getString("mirror");
                        String md5 = app.getString("fileMD5");
                        long size = app.getLong("size");

                        // The URL is the mirror prefix followed by the form-encoded filePath.
                        // Slashes are encoded too, so a filePath of a/b c.apk becomes a%2Fb+c.apk.
                        if (filePath != null && filePath.length() > 0) {
                            String path = AppUtils.getStorageDirectory(
                                    CheckConfigActivity.this)
                                    .getAbsolutePath()
                                    + "/下载/";
                            String url = mirror + URLEncoder.encode(filePath, "utf-8");
                            downloader.setApkName(fileName);
                            downloader.setDownloadUrl(url);
                            downloader.resetProgress();
                            downloader.setTargetPackageName(packageName);
                            downloader.setTargetMd5(md5);
                            downloader.setTargetSize(size);

                            // size is narrowed to int for the download thread; the downloader
                            // keeps the full long value through setTargetSize.
                            DownloadThread subThread = new DownloadThread(
                                    url, path, fileName, downloader, (int) size);

                            // Calling run instead of start runs the download on this worker
                            // thread, so the method returns only when the download thread's work
                            // is done.
                            subThread.run();
                            return;
                        }
                    }
                }
                catch (ClientProtocolException e) {
                    SpeechManager.getInstance().speak("客户端请求失败，请稍候再试！");
                    e.printStackTrace();
                    return;
                }
                catch (IOException e) {
                    SpeechManager.getInstance().speak("读取文件失败，请稍候再试！");
                    e.printStackTrace();
                    return;
                }
                catch (JSONException e) {
                    SpeechManager.getInstance().speak("文件解析失败，请稍候再试！");
                    e.printStackTrace();
                    return;
                }
                // Reached when the status was not 200 or filePath was empty.
                SpeechManager.getInstance().speak("无法获取此应用下载地址，请稍候再试！");
            }
        }).start();
    }

    /**
     * Reads the global accessibility switch from secure settings; a missing value counts as 0,
     * which means off.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "accessibility_enabled", 0) == 1;
    }

    /**
     * The setting holds the enabled services as one string, or null when there are none. A
     * substring match on either of two service class names counts as enabled.
     */
    public static boolean isElvatorAccessibilityEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        return services != null
                && (services.contains("com.elvator.phoneapp.MyAccessibilityService") || services.contains("com.elvator.phoneapp.TalkBackService"));
    }

    /**
     * Always false for one listed device model; for others, the secure setting must be exactly 1.
     */
    public static boolean isScriptInjectionEnabled(Context context) {
        final String model = AppUtils.getDeviceModel();
        return !model.equals("HUAWEI_H30-C00_H30-C00") && Settings.Secure.getInt(context.getContentResolver(), "accessibility_script_injection", 0) == 1;
    }

    /**
     * Written by findDefaultLauncher and read by checkTask and onActivityResult; it is static, so
     * its value outlives each call.
     */
    public static String defaultLauncher = null;
    /**
     * Lists every activity that answers the HOME intent, then asks the package manager for the
     * preferred activities of each one's package. The first package with any preferred activity
     * becomes defaultLauncher. If none has one, the field is not touched.
     */
    public static void findDefaultLauncher(Context context) {
        PackageManager pm = context.getPackageManager();
        final List<IntentFilter> filters = new ArrayList<IntentFilter>();
        final List<ComponentName> preferredActivities = new ArrayList<ComponentName>();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo info = activities.get(i);
            // The output lists are reused for each package, so they are cleared first, or an
            // earlier package's entries would make a later one look preferred.
            filters.clear();
            preferredActivities.clear();
            pm.getPreferredActivities(filters, preferredActivities,
                    info.activityInfo.packageName);
            if (preferredActivities.size() > 0) {
                defaultLauncher = info.activityInfo.packageName;
                break;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The center D-pad key starts detection just like a tap, and the event is still passed to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            startDetection();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * While a run is active, a tap speaks "downloading, please wait" during a download, speaks
     * "checking, please wait" before the final step, and says nothing once detecting is set.
     */
    final void startDetection() {
        if (!checking) {
            checking = true;
            // Cuts off any speech in progress so the new run's prompts are heard at once.
            SpeechManager.getInstance().stop();
            handler.post(checkTask);
        }
        else if (downloading) {
            SpeechManager.getInstance().speak("正在下载，请稍候");
        }
        else if (!detecting) {
            SpeechManager.getInstance().speak("检测中，请稍候");
        }
    }

    /**
     * First tries an explicit settings component for the preferred-app list, then a launcher
     * settings action. It returns true if either screen opened. Whether one opened is stored as a
     * boolean preference, which later gates the floating-window step in checkTask.
     */
    final boolean openXiaomiPreferredList() {
        boolean success = false;

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.PreferredListSettings"));
            startActivity(intent);
            SpeechManager.getInstance().forceSpeak("请选择晨星桌面为缺省桌面");
            success = true;
            // commit writes the preference synchronously, so checkTask reads the new value on its
            // next run.
            prefs.edit().putBoolean("XIAOMI_PHONE", true).commit();
        }
        catch (Exception e) {
            try {
                e.printStackTrace();
                Intent intent = new Intent("com.miui.home.Setting");
                startActivity(intent);
                SpeechManager.getInstance().forceSpeak("请选择晨星桌面为缺省桌面");
                success = true;
                prefs.edit().putBoolean("XIAOMI_PHONE", true).commit();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Both screens failed, so the flag is stored as false and the method returns
                // false.
                prefs.edit().putBoolean("XIAOMI_PHONE", false).commit();
            }
        }

        return success;
    }

    /**
     * Picks a settings screen for choosing the default home app by device model. Two models get
     * their own screens and spoken directions; two others get a fixed component. All others try
     * the default-apps action first and then the preferred-list activity, both with request code
     * 9. It returns false only if the outer try catches an exception.
     */
    final boolean openPreferredLauncherSettings() {
        String model = null;
        try {
            Intent intent = new Intent();
            model = AppUtils.getDeviceModel();
            if ("HUAWEI_C8817D_C8817D".equals(model)) {
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.HWSettings"));
                startActivity(intent);
                SpeechManager.getInstance().forceSpeak("请在全部设置列表中选择主屏幕，进入后再选择晨星桌面为缺省桌面");
            }
            else if ("GiONEE_W900S_W900S".equals(model)) {
                intent.setComponent(new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity"));
                startActivity(intent);
                SpeechManager.getInstance().forceSpeak("请选择应用管理选项，进入后选择默认应用选项，进入后再选择默认桌面选项，最后选择晨星桌面为默认桌面并点击确定按钮");
            }
            else {
                SpeechManager.getInstance().forceSpeak("请选择晨星桌面为缺省桌面");

                // Every model in this branch hears the same short instruction before its screen
                // opens.
                if ("HUAWEI_HUAWEI G610-U00_G610-U00".equals(model)) {
                    intent.setAction("android.settings.DISPLAY_SETTINGS");
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$PreferredListSettingsActivity"));
                    startActivity(intent);
                }
                else if ("samsung_GT-I9508V_jsgltezm".equals(model) || "samsung_SM-G9009W_klteduosctc".equals(model)) {
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.HomeSettings"));
                    startActivity(intent);
                }
                else {
                    try {
                        Intent requestDefaultApps = new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
                        startActivityForResult(requestDefaultApps, 9);
                    } catch (Exception e) {
                        // If this fallback also throws, the exception reaches the outer catch and
                        // the method returns false.
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$PreferredListSettingsActivity"));
                        startActivityForResult(intent, 9);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads the developer option that destroys activities as soon as they leave the screen. If it
     * is on, the method opens developer settings and returns true to stop the run. If that screen
     * cannot open, it returns false so the chain continues.
     */
    @SuppressLint("NewApi")
    final boolean checkAlwaysFinishActivities() {
        int life = 0;
        // The setting is read from System below API 17 and from Global from 17 on, missing counts
        // as 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            life = Settings.System.getInt(getContentResolver(), "always_finish_activities", 0);
        else
            life = Settings.Global.getInt(getContentResolver(), "always_finish_activities", 0);
        if (life != 0) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings"));
                startActivity(intent);

                SpeechManager.getInstance().forceSpeak("请将开发者选项中不保留活动选项关闭，此选项会影响软件运行的稳定性。");
            }
            catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return life != 0;
    }

    /**
     * Skipped when SpeechManager reports a version code below 1458 or when the request was already
     * made this pass. Otherwise, if the receiver is not an active admin, it opens the add-admin
     * screen and returns true.
     */
    final boolean requestDeviceAdmin() {
        if (SpeechManager.getInstance().getVersionCode() < 1458 || adminRequested)
            return false;

        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) this.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName("com.elvator.phoneapp", "com.elvator.phoneapp.DeviceAdminReceiver");
        if (devicePolicyManager.isAdminActive(componentName) == false) {
            // The flag is set before the launch, so even a failed launch is not retried until the
            // success step resets it.
            adminRequested = true;
            try {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
                startActivity(intent);
                SpeechManager.getInstance().forceSpeak("请激活晨星安卓以防止应用被误卸载！");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even when the launch threw, ending this run; the next tap skips this
            // step because adminRequested is set.
            return true;
        }

        return  false;
    }

    /**
     * If the input method is enabled but another one is the default, it shows the system picker
     * after a short delay. If it is not enabled, it opens input method settings with request code
     * 6, and the result calls this method again. It returns true whenever it acted.
     */
    final boolean checkInputMethod() {
        boolean handled = false;

        String enabledMethods = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        // The enabled list is one string of method IDs, so a substring match on the package name
        // counts as enabled; null means none are enabled.
        if (enabledMethods != null && enabledMethods.contains("com.elvator.inputmethod"))
        {
            String method = Settings.Secure.getString(getContentResolver(),Settings.Secure.DEFAULT_INPUT_METHOD);
            // Either of the two packages counts as an acceptable default; a null default always
            // triggers the picker.
            if (method == null || (!method.contains("com.elvator.inputmethod") && !method.contains("com.elvator.phoneapp"))) {
                SpeechManager.getInstance().stop();
                SpeechManager.getInstance().forceSpeak("请选择晨星输入法为当前输入法");
                // The picker is opened 100 ms later through hintView's message queue rather than
                // at once.
                hintView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showInputMethodPicker();
                    }
                }, 100);
                // Only this branch clears checking itself, so the user can tap again right after
                // choosing from the picker without leaving the activity.
                checking = false;
                handled = true;
            }
        }
        else
        {
            SpeechManager.getInstance().stop();
            SpeechManager.getInstance().forceSpeak("请在系统的输入法设置中选择晨星输入法，如有对话框弹出，请选择确定后按返回键继续下一步设置");
            Intent intent = new Intent();
            intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
            startActivityForResult(intent, 6);
            handled = true;
        }

        return handled;
    }

    /**
     * Returns true if the package manager finds the package, and false on NameNotFoundException,
     * which is also logged.
     */
    final boolean isPackageInstalled(String packageName) {
        boolean result = false;

        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            packageInfo.packageName = packageInfo.packageName;
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            AppUtils.log("UtilLauncherActivity", "Can not found package:"
                    + packageName);
        }

        return result;
    }

    /**
     * Every result first clears downloading and checking, so a tap afterwards starts a fresh run
     * unless a follow-up below sets them again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        downloading = false;
        checking = false;

        // Request codes 1 and 2 are the install dialogs. OK starts the download, and any other
        // result sets the matching decline flag, which checkTask honours on its next pass.
        if (requestCode == 1) {
            inputMethodDeclined = false;
            if (resultCode == RESULT_OK) {
                downloadApk("com.elvator.inputmethod", "DMInputService.apk");
            }
            else {
                inputMethodDeclined = true;
            }
        }
        else if (requestCode == 2) {
            marketDeclined = false;
            if (resultCode == RESULT_OK) {
                downloadApk("com.elvator.market", "DMMarket.apk");
            }
            else {
                marketDeclined = true;
            }
        }
        else if (requestCode == 3) {
            // Request codes 3 and 5 report whether the package is now installed. After a
            // successful input method install, the input method check runs at once.
            if (isPackageInstalled("com.elvator.inputmethod")) {
                SpeechManager.getInstance().speak("安装成功");
                checkInputMethod();
            }
            else
                SpeechManager.getInstance().speak("安装失败，您可以再次点击屏幕尝试下载安装!");
        }
        else if (requestCode == 5) {
            if (isPackageInstalled("com.elvator.market")) {
                SpeechManager.getInstance().speak("安装成功，再次点击屏幕以启动晨星市场");
            }
            else
                SpeechManager.getInstance().speak("安装失败，您可以再次点击屏幕尝试下载安装!");
        }
        else if (requestCode == 4) {
            // Keeps reopening accessibility settings until both the switch and the service are on;
            // when both pass, nothing happens until the next tap.
            if (!isAccessibilityEnabled(this)) {
                SpeechManager.getInstance().stop();
                showSetupGuide(1);
            }
            else if (!isElvatorAccessibilityEnabled(this)) {
                SpeechManager.getInstance().stop();
                showSetupGuide(2);
            }
        } else if (requestCode == 8) {
            // Only warns if the script option is still on; it does not reopen settings.
            if (isScriptInjectionEnabled(this)) {
                SpeechManager.getInstance().forceSpeak("您没有关闭增强网页脚本选项，这可能导致某些网页播报异常！");
            }
        }
        else if (requestCode == 6) {
            // Checks again after the user returns from input method settings, so the picker or
            // settings screen follows on directly.
            checkInputMethod();
        }
        else if (requestCode == 9) {
            // defaultLauncher is not cleared here, so if no preferred launcher is found, the value
            // from the last search remains.
            findDefaultLauncher(this);

            if (!TextUtils.equals(defaultLauncher, "com.elvator.desktop") &&
                !TextUtils.equals(defaultLauncher, "com.elvator.desktopshell")) {
                // The confirmation offers to set the shell launcher as default if it is installed,
                // and to download it if not.
                final boolean shellInstalled = isPackageInstalled("com.elvator.desktopshell");
                StringBuilder sb = new StringBuilder();
                sb.append("设置晨星桌面为默认桌面失败，您可以通过设置晨星桌面启动器为默认桌面来代替。确定要");
                sb.append(shellInstalled ? "设置晨星桌面启动器为默认桌面吗？" : "下载安装晨星桌面启动器吗？");
                // On OK, an installed shell leads back to the preferred-list screen with request
                // code 9, so this check repeats until a desktop package is default or the user
                // cancels.
                ConfirmDialog.open(this,
                        sb.toString(),
                        new onResultListener() {
                            @Override
                            public void onResult(boolean isOK) {
                                if (isOK) {
                                    if (shellInstalled) {
                                        Intent intent = new Intent();
                                        intent.setComponent(new ComponentName(
                                                "com.android.settings",
                                                "com.android.settings.Settings$PreferredListSettingsActivity"));
                                        startActivityForResult(intent, 9);
                                    } else {
                                        downloadApk("com.elvator.desktopshell", "DMDesktopShell.apk");
                                    }
                                }
                            }
                        });
            }
        }
        else if (requestCode == 10) {
            // Request code 10 does nothing unless the shell package is now installed; then it
            // speaks a direction and opens the preferred-list screen under request code 9.
            if (!isPackageInstalled("com.elvator.desktopshell"))
                return;

            SpeechManager.getInstance().forceSpeak("请将晨星桌面启动器设为默认桌面");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$PreferredListSettingsActivity"));
            startActivityForResult(intent, 9);
        }
    }

    /**
     * Stops further checks: removes any pending checkTask and silences speech before the normal
     * Back handling closes the activity.
     */
    @Override
    public void onBackPressed() {
        backPressed = true;
        checking = false;
        handler.removeCallbacks(checkTask);
        SpeechManager.getInstance().stop();
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_config);

        hintView = (TextView) findViewById(R.id.tvHint);
        evaluationVersion = getIntent().getBooleanExtra("isEvaluationVersion", false);
        prefs = getSharedPreferences("Config", MODE_PRIVATE);
        // The downloader is built here because downloadApk reconfigures this one instance for each
        // download.
        downloader = new DownloadInstallHandler(this);

        AppUtils.init(this);

        AccessibilityState.getInstance().init(this);

        final View view = findViewById(R.id.layout);
        // Feeds raw touch samples to the inherited gesture helpers and recognizes the gesture on
        // the final up event. It returns true for every event so the view consumes the whole
        // stream.
        final View.OnTouchListener touchListener = new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        prepareForGesture(event);
                        break;
                    case MotionEvent.ACTION_POINTER_2_DOWN: {
                        addForGesture(event, false);
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_2_UP:
                        addForGesture(event, false);
                        break;
                    case MotionEvent.ACTION_UP: {
                        addForGesture(event, true);
                        // A tap starts detection, and a left swipe leaves the same way Back does,
                        // then speaks "back". Any other recognized gesture speaks the tap hint,
                        // and GESTURE_NONE is silent.
                        int gesture = AppUtils.recognizeGesture(points, point2s);
                        if (gesture == AppUtils.GESTURE_TAP)
                            startDetection();
                        else if (gesture == AppUtils.GESTURE_LEFT){
                            backPressed = true;
                            checking = false;
                            handler.removeCallbacks(checkTask);
                            SpeechManager.getInstance().stop();
                            finish();
                            SpeechManager.getInstance().forceSpeak("返回");
                        }
                        else if (gesture != AppUtils.GESTURE_NONE)
                            SpeechManager.getInstance().speak("点击屏幕以开始检测");
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        addForGesture(event, false);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // When a second finger lifts, the last sample of each list is dropped if
                        // more than one is stored, before the closing sample is added.
                        if (points.size() > 1)
                            points.remove(points.size() - 1);
                        if (point2s.size() > 1)
                            point2s.remove(point2s.size() - 1);
                        addForGesture(event, true);
                        break;
                }
                return true;
            }
        };
        view.setOnTouchListener(touchListener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // While the accessibility service is on, hover events are handled as touch events
            view.setOnHoverListener(new View.OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    boolean ret = true;
                    // The hover events are converted and sent through the touch listener only
                    // while AccessibilityState reports the service as enabled; otherwise they are
                    // consumed unchanged.
                    if (AccessibilityState.getInstance().isServiceEnabled(CheckConfigActivity.this)) {
                        MotionEvent ev = MotionEventHelper.toTouchEvent(event);
                        ret = touchListener.onTouch(v, ev);
                        ev.recycle();
                    }
                    return ret;
                }
            });
        }

        this.downloading = false;

        SpeechManager.getInstance().speak("点击屏幕开始检测");
    }

    @Override
    protected void onResume() {
        // Clears checking whenever the activity returns to the front, because screens started with
        // plain startActivity produce no onActivityResult; without this, taps after returning
        // would only speak the wait message.
        this.checking = false;
        super.onResume();
        com.b.a.b.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.onPause(this);
    }
}
