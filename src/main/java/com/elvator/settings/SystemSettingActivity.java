/*
 * Top-level settings screen of the app, built on a multi-level list activity. onCreate binds the
 * phone app's speech service and pushes the root level, whose items come from
 * SystemSettingActivity$10 and whose clicks go to SystemSettingActivity$4. Auto-configuration runs
 * through startAutoCheck and loadTasks, then gets its tasks from the server callback or bundled
 * assets, and ends in showTaskGroups. The static speakService and instance fields are shared with
 * the nested listener classes, and a null speakService makes loadTasks launch the phone app and
 * retry. onActivityResult collects results from subsettings and system screens.
 */
package com.elvator.settings;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.elvator.common.AppUtils;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.SpeechManager;
import com.elvator.common.UpdateChecker;
import com.elvator.settings.subsettings.AutoCheckManager;
import com.elvator.settings.subsettings.DefaultLauncherHelper;
import com.elvator.settings.subsettings.ExperienceChecker;
import com.elvator.settings.subsettings.OtherSettings;
import com.elvator.settings.subsettings.PhonePackageSettings;
import com.elvator.settings.subsettings.ShortcutSettings;
import com.elvator.speech.ISpeakService;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.tools.tasks.Conditions;
import com.elvator.tools.tasks.GetTaskDescAsyncTask;
import com.elvator.tools.tasks.GetTaskDescRequest;
import com.elvator.tools.tasks.GetTaskDescResponse;
import com.elvator.tools.tasks.IndependentTask;
import com.elvator.tools.tasks.TaskDescCommParam;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class SystemSettingActivity extends CommonListActivity implements SpeakCallback
{
    /**
     * Set by serviceConnection on connect and cleared on disconnect. It is static, so it outlives
     * a single activity instance and is read by the nested classes and the version checks.
     */
    public static ISpeakService speakService = null;

    /**
     * Assigned at the start of onCreate. The nested classes use it as the context for IMEI
     * requests, the experience check, the network check and the check-config intent.
     */
    static SystemSettingActivity instance = null;

    /**
     * True only for launch mode 7, in which case startAutoCheck skips the confirmation dialog.
     */
    public boolean autoConfigLaunch = false;
    public String launchParams;
    public String autoConfigPackages;
    public String dmmarketPath;
    private UpdateChecker versionChecker;
    private boolean notifyOnResume = false;  // 标记恢复时是否需要通知返回上层

    /**
     * Kept so that loadTasks does not start a second request while one is pending, and so that
     * onBackPressed can cancel it.
     */
    private GetTaskDescAsyncTask descTask;

    /**
     * Decides what showTaskGroups does with the loaded tasks: the auto check id runs the checks,
     * and any other value opens an install fragment.
     */
    private int curCmdId;

    /**
     * Paired with the backup sub-list page that SystemSettingActivity$4 opens.
     */
    AdapterView.OnItemClickListener backupItemClickListener = new SystemSettingActivity$3(this);

    AdapterView.OnItemClickListener settingsItemClickListener = new SystemSettingActivity$4(this);

    @SuppressLint("HandlerLeak")
    public Handler handler = new SystemSettingActivity$8(this);

    ServiceConnection serviceConnection = new SystemSettingActivity$9(this);

    /**
     * Builds the root item list; onCreate passes it as both loader arguments of the root page.
     */
    private ItemListLoader itemListLoader = new SystemSettingActivity$10(this);

    /**
     * Defaults to true. When the service is bound its answer is used, and a RemoteException keeps
     * true. Otherwise the system setting decides: a value of 1 gives true, any other value gives
     * false, and a missing setting keeps true. Example: an unbound service with the setting at 0
     * gives false.
     */
    public static boolean isEvaluationVersion(Context context) {
        boolean isEvaluationVersion = true;
        if (speakService != null) {
            try {
                isEvaluationVersion = speakService.isEvaluationVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (Settings.System.getInt(context.getContentResolver(), "com.elvator.setting.EvaluationVersion") != 1) {
                    isEvaluationVersion = false;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        return isEvaluationVersion;
    }

    /**
     * The source depends on the installed phone app. Version code 4146 or above reads the flag
     * through SpeechManager, and older versions read the system setting. In both cases only a
     * value of exactly 1 means experience version, and a missing value counts as 0.
     */
    static boolean isExperienceVersion(SystemSettingActivity context) {
        boolean isExperienceVersion = false;
        boolean isNewPackage = TaskDescCommParam.getPackageVersionCode(context.getPackageManager(), "com.elvator.phoneapp") >= 4146;
        if (isNewPackage) {
            if (SpeechManager.getInstance().getInt("com.elvator.setting.ExperienceVersion", 0) == 1) {
                isExperienceVersion = true;
            }
        } else {
            if (Settings.System.getInt(context.getContentResolver(), "com.elvator.setting.ExperienceVersion",
                    0) == 1) {
                isExperienceVersion = true;
            }
        }
        return isExperienceVersion;
    }

    final void startAutoCheck() {
        com.b.a.b.a(instance, "Setting_61");
        // curCmdId is set before either path, including the dialog, so showTaskGroups later runs
        // the loaded tasks as checks.
        curCmdId = R.string.autocheckconfiguration;
        // The confirmation dialog appears only for a normal launch on a model whose name starts
        // with this prefix, and only when the system is older than API 24 or the phone app's
        // version code is below 3586; otherwise tasks load at once. The prompt wording depends on
        // whether the system manager version is at least 200.
        if (!autoConfigLaunch && AppUtils.getModel().startsWith("Xiaomi") && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || TaskDescCommParam.getPackageVersionCode(getPackageManager(), "com.elvator.phoneapp") < 3586)) {
            String prompt = TaskDescCommParam.newInstance(SystemSettingActivity.this).getSystemManagerVersion() >= 200 ?
                    "小米手机某些配置项需要您手动操作辅助，确定进入自动化配置吗？" : "小米手机某些配置项需要明眼人辅助，确定进入自动化配置吗？";
            ConfirmDialog.open(SystemSettingActivity.this, prompt, new SystemSettingActivity$1(this));
        } else {
            loadTasks();
        }
    }

    /**
     * Without a bound service, this launches the phone app's welcome screen, and handler message 1
     * retries after 500 ms, binding the service first; if the launch throws, a not-installed
     * message is spoken. With a service, the two listed models read bundled asset files, and every
     * other model asks the server, whose answer arrives in SystemSettingActivity$7.
     */
    final void loadTasks() {
        if (speakService == null) {
            try {
                Intent intent = new Intent();
                intent.setClassName("com.elvator.phoneapp",
                        "com.elvator.phoneapp.WelcomeScreen");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                handler.sendEmptyMessageDelayed(1, 500L);
            } catch (Exception ex) {
                SpeechManager.getInstance().speak(
                        "您尚未安装点明安卓，您可以从点明市场上免费下载安装后再试");
            }
        } else {
            if ("ZTE_ZTE BA520_P637T10".equals(AppUtils.getModel())) {
                List<IndependentTask> allTasks = new ArrayList<IndependentTask>();
                // The three lists are joined in installer, setting, system manager order, the same
                // order the server path uses.
                List<IndependentTask> tasks1 = loadConfigFromAssets("install.dat", GetTaskDescResponse.ResultTasksList.class).getTasks();
                List<IndependentTask> tasks2 = loadConfigFromAssets("setting.dat", GetTaskDescResponse.ResultTasksList.class).getTasks();
                List<IndependentTask> tasks3 = loadConfigFromAssets("systemmanager.dat", GetTaskDescResponse.ResultTasksList.class).getTasks();
                allTasks.addAll(tasks1);
                allTasks.addAll(tasks2);
                allTasks.addAll(tasks3);

                showTaskGroups(allTasks);
            } else if ("ZTE_ZTE A530_CM_CN_P639T10".equals(AppUtils.getModel())) {
                List<IndependentTask> allTasks = new ArrayList<IndependentTask>();
                List<IndependentTask> tasks1 = loadConfigFromAssets("install.dat", GetTaskDescResponse.ResultTasksList.class).getTasks();
                List<IndependentTask> tasks2 = loadConfigFromAssets("setting.dat", GetTaskDescResponse.ResultTasksList.class).getTasks();
                List<IndependentTask> tasks3 = loadConfigFromAssets("systemmanager.dat", GetTaskDescResponse.ResultTasksList.class).getTasks();
                allTasks.addAll(tasks1);
                allTasks.addAll(tasks2);
                allTasks.addAll(tasks3);

                showTaskGroups(allTasks);
            } else {
                SpeechManager.getInstance().speak("信息获取中！");

                // 获取信息，开始搜索
                if (descTask == null || AsyncTask.Status.FINISHED == descTask.getStatus()) {
                    TaskDescCommParam param = TaskDescCommParam.newInstance(SystemSettingActivity.this);
                    SystemSettingActivity$7 callback = new SystemSettingActivity$7(this);

                    GetTaskDescRequest descRequest = new GetTaskDescRequest(param);
                    descTask = new GetTaskDescAsyncTask(this, callback);
                    descTask.execute(descRequest);
                }
            }
        }
    }

    /**
     * Picks the asset folder from the model, joins the file's lines without separators, and parses
     * the text as JSON into classOfT. Any exception, from a missing file to bad JSON, is printed
     * and null is returned.
     */
    private <T> T loadConfigFromAssets(String fileName, Class<T> classOfT) {
        T object = null;
        try {
            String assetPath = null;
            if ("ZTE_ZTE BA520_P637T10".equals(AppUtils.getModel())) {
                assetPath = "autocheck/zte_ba520/" + fileName;
            } else if ("ZTE_ZTE A530_CM_CN_P639T10".equals(AppUtils.getModel())) {
                assetPath = "autocheck/zte_a530/" + fileName;
            }
            InputStream inputStream = getResources().getAssets().open(assetPath);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();

            object = JSON.parseObject(builder.toString(), classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Static entry point that lets the server callback reach the private showTaskGroups.
     */
    static void onTasksLoaded(SystemSettingActivity activity, List<IndependentTask> tasks) {
        activity.showTaskGroups(tasks);
    }

    private void showTaskGroups(List<IndependentTask> tasks) {
        // The list is sorted in place by task priority before grouping, so Conditions.groupTasks
        // receives the tasks in priority order.
        Collections.sort(tasks, new SystemSettingActivity$6(this));
        SparseArray<List<IndependentTask>> groups = Conditions.groupTasks(tasks);
        // For auto check, the grouped checks run at once; any other command id shows the groups in
        // an install fragment entered as a new level.
        if (curCmdId == R.string.autocheckconfiguration) {
            new AutoCheckManager(SystemSettingActivity.this, groups).startChecks();
        } else {
            AutoInstallFragment fragment = new AutoInstallFragment(SystemSettingActivity.this, curCmdId, groups);
            enter(fragment);
        }
    }

    static void openCheckConfig(SystemSettingActivity context) {
        try {
            Intent intent = new Intent(instance, CheckConfigActivity.class);
            // The check-config screen receives the evaluation flag as an extra, and any failure to
            // start it is only printed.
            intent.putExtra("isEvaluationVersion", SystemSettingActivity.isEvaluationVersion(context));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void bindSpeakService() {
        // Binding happens only when both this package and the phone app are enabled. Otherwise
        // speakService stays null, and loadTasks falls back to launching the phone app.
        if (AppUtils.isPackageEnabled(this, getPackageName())
                && AppUtils.isPackageEnabled(this, "com.elvator.phoneapp")) {
            Intent serviceIntent = new Intent(
                    "com.elvator.phoneapp.SpeakServiceForApp");
            bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    static void openDeviceInfo(SystemSettingActivity context) {
        // The same activity serves as both the owner and the list activity of the device info
        // fragment.
        context.enter(new SystemSettingActivity$5(context, context));
    }

    public final String getEnterString() {
        // Levels are numbered from 1, with the root level being 1 as onBackPressed assumes, so the
        // current level's entry sits at index mCurrentLevel - 1.
        return mLevelList.get(mCurrentLevel - 1).enterString;
    }
    
    @Override
    public final void onResult(String result) {
        // The key result is forwarded to the phone app's speak service as the dmKey extra.
        Intent intent = new Intent("com.elvator.phoneapp.SpeakServiceForApp");
        intent.putExtra("dmKey", result);
        startService(intent);
    }

    @Override
    public final void onError(String errMsg) {
        SpeechManager.getInstance().speak(errMsg);
    }    
    
    @Override
    protected String getContextHelpString() {
        return SettingsHelpText.getHelpText(mListView.getFocusedIndex());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each helper is offered the result in turn, and the first that claims it ends the chain.
        // A claimed result still reaches the superclass but skips the request codes below.
        boolean processed = PhonePackageSettings.onResult(requestCode, resultCode);
        if (!processed) {
            processed = ExperienceChecker.onResult(requestCode, resultCode);
        }
        
        if (!processed) {
            processed = ShortcutSettings.handleActivityResult(requestCode,
                    resultCode, data);
        }
        
        if (!processed) {
            processed = OtherSettings.handleActivityResult(requestCode, resultCode);
        }
        
        if (processed) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == 12)
        {
            // A successful result sends the activation SMS; any other result lets PhoneActivation
            // resume if it is done.
            if (resultCode == RESULT_OK) {
                PhoneActivation.getInstance(this).sendActivationSms(this);
            } else {
                PhoneActivation.getInstance(this).resumeIfDone();
            }
        } else if (requestCode == 13) // 请求激活
        {
            PhoneActivation activation = PhoneActivation.getInstance(this);
            if (resultCode == RESULT_OK) {
                // 获取手机号
                activation.phoneNumber = data.getStringExtra("PhoneNumber");
                activation.requestKey(this);
            } else {
                activation.resumeIfDone();
            }

        } else if (requestCode == 11) {
            // Success clears ifPlayEnterStringOnResume, stores -1 under CountinMinutes and leaves
            // the current level; any other result sets the flag.
            if (resultCode == RESULT_OK) {
                ifPlayEnterStringOnResume = false;
                SpeechManager.getInstance().putInt("CountinMinutes", -1);
                notifyBackToPreviousLevel(SystemSettingActivity.this);
            } else {
                ifPlayEnterStringOnResume = true;
            }
        } else if (requestCode == 16) // 恢复默认设置
        {
            if (resultCode == RESULT_OK) {
                SpeechManager.getInstance().speak("已恢复");
                // Success also broadcasts the desktop restore-default action.
                sendBroadcast(new Intent("com.elvator.desktop.restoredefault"));
            }
        } else if (requestCode == 19) // 是否需要重设系统选项
        {
            boolean sysDialog = resultCode == RESULT_OK;

            if (sysDialog) // 重设系统选项
            {
                boolean hasWritePermission = AppUtils.hasPermission(
                        SystemSettingActivity.this,
                        "android.permission.WRITE_SECURE_SETTINGS");
                // With the service connected and secure settings writable, turning
                // ACCESSIBILITY_ENABLED off and back on resets the option in place. Otherwise the
                // user is sent to the accessibility settings with request code 20 and guided by
                // voice.
                if (SpeechManager.getInstance().isServiceConnected()
                        && hasWritePermission) {
                    Settings.Secure.putInt(getContentResolver(),
                            Settings.Secure.ACCESSIBILITY_ENABLED, 0);
                    Settings.Secure.putInt(getContentResolver(),
                            Settings.Secure.ACCESSIBILITY_ENABLED, 1);
                    SpeechManager.getInstance().speak("已重设系统辅助功能选项");
                } else {
                    try {
                        Intent sysIntent = new Intent();
                        sysIntent
                                .setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        startActivityForResult(sysIntent, 20);
                        SpeechManager
                                .getInstance()
                                .speak(
                                        "请先把辅助功能旁的选择框去选，如有对话框弹出请选择确定，然后再勾选辅助功能选择框。");
                    } catch (Exception e) {
                        SpeechManager
                                .getInstance()
                                .speak(
                                        "无法启动系统辅助功能设置,请从系统设置中找到重设辅助功能");
                    }
                }
            }
        } else if (requestCode == 20) // 是否是重设系统选项后返回
        {
            String speakString = null;
            boolean isAccEnabled = AppUtils.isAccessibilityEnabled(this);
            boolean isServiceEnabled = AppUtils.isServiceEnabled(this);

            // Each return checks both the accessibility switch and the app's service. While either
            // is off, a matching prompt is spoken and the settings screen reopens with code 20, so
            // the loop ends only when both are on. Example: accessibility on but the service off
            // speaks the third prompt.
            if (!isServiceEnabled && !isAccEnabled) {
                speakString = "请启用系统的辅助功能，并选择点明安卓触屏软件。 如有对话框弹出，请选择确定。如有按电源按钮结束通话选项，也请勾选上，此选择允许您直接按电源按钮来结束通话。";
            } else if (!isAccEnabled) {
                speakString = "请启用系统的辅助功能";
            } else if (!isServiceEnabled) {
                speakString = "请把点明安卓触屏软件旁的选择框勾选上，如有对话框弹出请选择确定";
            }

            if (speakString != null) {
                SpeechManager.getInstance().speak(speakString);

                Intent sysIntent = new Intent();
                sysIntent.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(sysIntent, 20);

            } else {
                SpeechManager.getInstance().speak("设置成功");
            }
        } else if (requestCode == 21)
        {
            // On success a security app is launched; if it is absent, ActivityNotFoundException
            // leads to a spoken message.
            if (resultCode == RESULT_OK) {
                try {
                    ComponentName cn = new ComponentName(
                            "com.lenovo.safecenter",
                            "com.lenovo.safecenter.MainTab.SplashActivity");
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setComponent(cn);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(launchIntent);
                } catch (ActivityNotFoundException e) {
                    SpeechManager.getInstance().speak("您的手机不是联想品牌手机或者您的手机上没有安装乐安全软件");
                }
            }
        } else if (requestCode == 22) {
            DefaultLauncherHelper.setDefaultLauncher(this);
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                versionChecker.confirmUpdate();
            }
        } else if (requestCode == 28) {
            if (resultCode == RESULT_OK) {
                notifyBackToPreviousLevel(SystemSettingActivity.this);
            }
        }

        // Every result not claimed by a helper reaches the superclass last, whether or not a code
        // above handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Back does nothing at all while DmSetting.taskRunning is true.
        if (DmSetting.taskRunning) {
            return;
        }

        // A pending task description request is cancelled on every back press that is not ignored.
        if (descTask != null && AsyncTask.Status.FINISHED != descTask.getStatus()) {
            descTask.cancel(true);
        }

        if (mCurrentLevel == 1) // 主界面, 则退出
        {
            super.onBackPressed();
        }
        else // 非主界面，则返回上级菜单
        {
            SpeechManager.getInstance().speak("返回");
            notifyBackToPreviousLevel(this);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // instance is assigned first, before the service bind and the root page that the nested
        // classes rely on.
        instance = this;
        AppUtils.init(this);
        bindSpeakService();

        // The entry string is cleared before the root level is pushed, and only a normal launch
        // sets it again below.
        mEnterString = null;
        ListPageConfig listPageConfig = new ListPageConfig(null, settingsItemClickListener, itemListLoader, itemListLoader);
        
        notifyNewLevelEnter(this, listPageConfig);

        SpeechManager.getInstance().resetState();
        autoConfigLaunch = false;

        // Launch mode 7 starts auto-configuration straight away and reads the launch parameters,
        // package list and market path from extras. Any other launch only sets the entry prompt
        // and starts an update check.
        if (getIntent().hasExtra("LaunchMode")
                && getIntent().getIntExtra("LaunchMode", -1) == 7) {
            listPageConfig.setStrings(getString(R.string.settings_w),
                    getString(R.string.settings_w) + SettingsHelpText.helpText);
            autoConfigLaunch = true;
            launchParams = getIntent().getStringExtra("LaunchParams");
            autoConfigPackages = getIntent().getStringExtra("autoConfigPackages");
            dmmarketPath = getIntent().getStringExtra("dmmarket_path");

            // The binding started above may not have connected yet, so the start is deferred by
            // 500 ms through SystemSettingActivity$2. loadTasks still handles a null service if it
            // has not connected by then.
            if (speakService == null)
            {
                handler.postDelayed(new SystemSettingActivity$2(this), 500L);
            } else {
                startAutoCheck();
            }
        } else {
            listPageConfig.setStrings(getString(R.string.settings_w), getString(R.string.settings_w) + SettingsHelpText.helpText);

            mEnterString = getString(R.string.settings_w);
            versionChecker = new UpdateChecker(getString(R.string.app_name), this);
            versionChecker.startCheck();
        }
    }

    @Override
    protected void onDestroy()
    {
        try{
            // Unbinding is tried only while a service is recorded, and any exception is ignored.
            if (speakService != null) {
                unbindService(serviceConnection);
            }
        }catch(Exception ex){ 
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Every key release is passed to PhoneModeDetector before the default handling.
        PhoneModeDetector.getInstance(this).handleKeyCode(keyCode);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        SpeechManager.getInstance().pauseSpeaking();
        super.onPause();
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume()
    {    	
        super.onResume();
        com.b.a.b.b(this);
        // The flag is cleared before acting, so it makes the screen leave exactly one level on the
        // next resume.
        if (notifyOnResume) {
            notifyOnResume = false;
            notifyBackToPreviousLevel(this);
        }
    }
}
