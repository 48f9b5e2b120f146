/*
 * Routes clicks on the top-level settings list built by SystemSettingActivity$10, switching on the
 * string resource id stored in the clicked CmdItem. Each case enters a fragment through
 * activity.enter, starts another activity, opens a nested list page, or hands off to the
 * activity's auto-configuration code. The experience and buy cases run a series of version checks
 * and then request IMEIs, continuing in SystemSettingActivity$4$1. The backup case pushes a new
 * list level whose items come from SystemSettingActivity$4$2 and whose clicks go to
 * activity.backupItemClickListener.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.SpeechManager;
import com.elvator.dm2019useguidance.GuidanceActivity;
import com.elvator.settings.listfragments.ContactFragment;
import com.elvator.settings.subsettings.OtherSettings;
import com.elvator.settings.subsettings.SettingsListFragment;
import com.elvator.useguidance.UseGuidanceActivity;

final class SystemSettingActivity$4 implements AdapterView.OnItemClickListener
{
    final SystemSettingActivity activity;

    SystemSettingActivity$4(SystemSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // cmdStrId is read once and reused by the fall-through checks and by the IMEI callback.
        int cmdStrId = ((CmdItem)activity.mItemList
                .get(position)).cmdStrId;
                switch (cmdStrId) {
                case R.string.tts_settings:
                    com.b.a.b.a(activity, "Setting_1");
                    activity.enter(new SettingsListFragment(activity));
                    break;

                case R.string.inputmethodsetting:
                    com.b.a.b.a(activity, "Setting_42");
                    try {
                        // An installed input method with version code 3179 or lower gets only an
                        // upgrade prompt. A missing package throws NameNotFoundException, which
                        // speaks the not-installed message. A failure to start its main activity
                        // is silently ignored.
                        PackageInfo info = activity.getPackageManager().getPackageInfo(
                                "com.elvator.inputmethod", 0);
                        if(info.versionCode <= 3179) {
                            SpeechManager.getInstance().speak("请升级点明输入法到最新版本后再试");
                        } else {
                            try{
                                ComponentName cn = new ComponentName("com.elvator.inputmethod", "com.elvator.inputmethod.activities.MainActivity");
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setComponent(cn);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            }catch(Exception ex){
                            }
                        }
                    } catch (PackageManager.NameNotFoundException nnfe)
                    {
                        SpeechManager.getInstance().speak("您尚未安装点明输入法, 请从点明市场上免费下载安装");
                    }
                    break;

                case R.string.soundsetting:
                    com.b.a.b.a(activity, "Setting_41");
                    SpeechManager.getInstance().speak("进入");
                    // The connection case below reuses this settingsIntent variable, because both
                    // cases share one switch scope.
                    Intent settingsIntent = new Intent(activity,
                            RingAndVolumeSettings.class);
                    activity.startActivity(settingsIntent);
                    break;

                case R.string.connectionsetting:
                    com.b.a.b.a(activity, "Setting_38");
                    SpeechManager.getInstance().speak("进入");
                    settingsIntent = new Intent(activity,
                            WifiSettingActivity.class);
                    activity.startActivity(settingsIntent);
                    break;
                case R.string.othersetting:
                    com.b.a.b.a(activity, "Setting_49");
                    OtherSettings.show(activity);
                    break;

                case R.string.manucheckconfiguration:
                    com.b.a.b.a(SystemSettingActivity.instance, "Setting_61");
                    SystemSettingActivity.openCheckConfig(activity);
                    break;

                case R.string.autocheckconfiguration:
                    // startAutoCheck sets curCmdId to this id, so the tasks it loads are run as
                    // checks rather than shown in an install fragment.
                    activity.startAutoCheck();
                    break;

                case R.string.experienceproduct:

                    // There is no break here: experienceproduct falls through into the buyproduct
                    // checks. The test on cmdStrId below keeps buyproduct's own call from running
                    // for it.
                    com.b.a.b.a(SystemSettingActivity.instance, "Setting_57");
                case R.string.buyproduct:
                    if(cmdStrId == R.string.buyproduct){
                        com.b.a.b.a(SystemSettingActivity.instance, "Setting_58");
                    }
                    // Stops both items when the app is neither an experience version nor an
                    // evaluation version.
                    if (!SystemSettingActivity.isExperienceVersion(activity) && !SystemSettingActivity.isEvaluationVersion(activity)) {
						SpeechManager.getInstance().speakError("您已经是正式版用户了");
						break;
                    }

                    // Stops only the experience item, when the app is already an experience
                    // version and not an evaluation one; buying still proceeds.
                    if (!SystemSettingActivity.isEvaluationVersion(activity) && (SystemSettingActivity.isExperienceVersion(activity) && cmdStrId == R.string.experienceproduct)) {
						SpeechManager.getInstance().speakError("您已经是体验版用户了");
						break;
                    }

                    if (cmdStrId == R.string.experienceproduct && SpeechManager.getInstance().getServiceVersion() < 3170) {
                        SpeechManager.getInstance().speakError("请安装最新版点明安卓后再试！");
                        break;
                    }

                    // On API 29 and above, both items need a speech service version of at least
                    // 3799, a higher floor than the 3170 required of the experience item alone.
                    if (Build.VERSION.SDK_INT >= 29 && SpeechManager.getInstance().getServiceVersion() < 3799) {
                    	SpeechManager.getInstance().speakError("请安装最新版点明安卓后再试！");
                    	break;
                    }

                    // Example: buyproduct on API 28 with an evaluation version passes every check
                    // and reaches this call. The callback keeps cmdStrId to choose between the
                    // experience request and the activation key.
                    SettingsUtils.requestImeis(SystemSettingActivity.instance,
                            new SystemSettingActivity$4$1(this, cmdStrId));
					break;

                case R.string.backup_resume:

                    com.b.a.b.a(SystemSettingActivity.instance, "Setting_75");
                    // One loader instance serves as both loader arguments of ListPageConfig, the
                    // same way onCreate builds the root page.
                    ItemListLoader backupItemListLoader = new SystemSettingActivity$4$2(this);

                    ListPageConfig pageConfig = new ListPageConfig(null, activity.backupItemClickListener, backupItemListLoader, backupItemListLoader);
                    // The page title is the backup string, and its help text is that title
                    // followed by SettingsHelpText.helpText.
                    pageConfig.setStrings(activity.getString(R.string.backup_resume_w), activity.getString(R.string.backup_resume_w) + SettingsHelpText.helpText);
                    activity.notifyNewLevelEnter(activity, pageConfig);
                    break;

                case R.string.about:
                    com.b.a.b.a(SystemSettingActivity.instance, "Setting_81");
                    activity.enter(new ContactFragment(activity));
                    break;

                case R.string.novices_guidance: // 新手指导
                    Intent intent = new Intent(activity, GuidanceActivity.class);
                    activity.startActivity(intent);
                    break;

                case R.string.use_guidance:
                    com.b.a.b.a(SystemSettingActivity.instance, "Setting_80");
                    intent = new Intent(activity, UseGuidanceActivity.class);
                    activity.startActivity(intent);
                    break;

                case R.string.check_system_newversion:  // 检查点明系统新版本
                    try {
                        Intent launchIntent = new Intent(
                                Intent.ACTION_MAIN);
                        launchIntent
                                .addCategory(Intent.CATEGORY_LAUNCHER);
                        // Launch failures, such as the update app not being installed, are only
                        // printed.
                        ComponentName cn = new ComponentName(
                                "com.elvator.sysupdate",
                                "com.elvator.sysupdate.UpdateActivity");
                        launchIntent.setComponent(cn);
                        launchIntent
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        activity.startActivity(launchIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.string.gesture_query:
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    // The notice is spoken only on the first visit: the preference defaults to
                    // true and is committed as false before speaking. The gesture help fragment
                    // opens on every visit.
                    if (preferences.getBoolean("gesture_query_prompt", true)) {
                        preferences.edit().putBoolean("gesture_query_prompt", false).commit();
                        SpeechManager.getInstance().speak("该说明适用于默认的点明模式，极少数人用的talkback模式手势在切换焦点模式时有说明");
                    }
                    activity.enter(new GestureHelpFragment(activity));
                    break;

                case R.string.device_info:
                    SystemSettingActivity.openDeviceInfo(activity);
                    break;

                default:
                    break;
                }
    }
}
