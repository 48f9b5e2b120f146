/*
 * Lets the user tune the speech voice for one voice type and one language, both taken from the
 * launch intent. Each setting is stored through SpeechManager under a key picked as
 * voiceKeysByType[voiceType][langType][slot], so the same screen edits six separate key sets. In
 * menu mode a list page built by settingItemLoader is shown. Choosing the role opens a second
 * level fed by roleItemLoader, while numeric settings open SelectorWidget for a result that
 * onActivityResult saves, announces and shows in the refreshed list. Launch modes 2 and 3 skip the
 * menu, open the volume or speed selector at once and finish when it returns, while a bound speak
 * service is handed to SpeechManager whenever it connects or drops.
 */
package com.elvator.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvator.speech.ISpeakService;
import com.elvator.speech.RemoteSpeakServiceStub;
import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SelectorWidget;
import com.elvator.common.SpeechManager;
import com.elvator.push.DeviceFeature;
import com.elvator.settings.subsettings.SettingItem;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;

public class TTSSettingActivity extends ListTouchFormActivity {

    /**
     * Rows are indexed by langType (0 to 2) and columns by a fixed slot: 0 role, 1 speed, 2
     * volume, 3 in-call volume, 4 pitch, 5 digit reading, 6 word reading, 7 speak style, 8 voice
     * effect mode. Every lookup in this class uses these slot numbers directly, so reordering a
     * row would silently point settings at the wrong stored values.
     */
    static final String[][] voiceKeys = {
            {"IvTTSROLEValue", "IvTTSSPEEDValue", "IvTTSVOLUMEValue", "phoneoffhook_volume", "IvTTSPITCHValue",
                    "IvTTSREADDIGIT", "IvTTSREADWORD", "IvTTSSPEAKSTYLE", "IvTTSVEMODE"},
            {"CNIvTTSROLEValue", "CNIvTTSSPEEDValue", "CNIvTTSVOLUMEValue", "CNphoneoffhook_volume", "CNIvTTSPITCHValue",
                    "CNIvTTSREADDIGIT", "CNIvTTSREADWORD", "CNIvTTSSPEAKSTYLE", "CNIvTTSVEMODE"} ,
            {"ENIvTTSROLEValue", "ENIvTTSSPEEDValue", "ENIvTTSVOLUMEValue", "ENphoneoffhook_volume", "ENIvTTSPITCHValue",
                    "ENIvTTSREADDIGIT", "ENIvTTSREADWORD", "ENIvTTSSPEAKSTYLE", "ENIvTTSVEMODE"}
    };

    /**
     * Same row and slot layout as voiceKeys, used when voiceType is 1. Every key carries an extra
     * prefix, so the two voice types keep separate stored values.
     */
    static final String[][] qqVoiceKeys = { //QQ浏览器朗读的key
            {"QQIvTTSROLEValue", "QQIvTTSSPEEDValue", "QQIvTTSVOLUMEValue", "QQphoneoffhook_volume", "QQIvTTSPITCHValue",
                    "QQIvTTSREADDIGIT", "QQIvTTSREADWORD", "QQIvTTSSPEAKSTYLE", "QQIvTTSVEMODE"},
            {"QQCNIvTTSROLEValue", "QQCNIvTTSSPEEDValue", "QQCNIvTTSVOLUMEValue", "QQCNphoneoffhook_volume", "QQCNIvTTSPITCHValue",
                    "QQCNIvTTSREADDIGIT", "QQCNIvTTSREADWORD", "QQCNIvTTSSPEAKSTYLE", "QQCNIvTTSVEMODE"} ,
            {"QQENIvTTSROLEValue", "QQENIvTTSSPEEDValue", "QQENIvTTSVOLUMEValue", "QQENphoneoffhook_volume", "QQENIvTTSPITCHValue",
                    "QQENIvTTSREADDIGIT", "QQENIvTTSREADWORD", "QQENIvTTSSPEAKSTYLE", "QQENIvTTSVEMODE"}
    };
    //按语音类型、语言类型索引的设置key
    static final String[][][] voiceKeysByType = {voiceKeys, qqVoiceKeys};
    /**
     * First index into voiceKeysByType, read from the "VoiceType" extra. A missing extra gives -1,
     * which makes onCreate finish at once.
     */
    int voiceType; // 0 普通读屏朗读，1 QQ浏览器朗读
    /**
     * Second index into voiceKeysByType, read from the "LangType" extra. The value 2 also switches
     * the role list to the tail of the role arrays and the default role to 20.
     */
    int langType;
    /**
     * Static, so the connected service is shared by every instance of this activity. onDestroy
     * unbinds only while it is non-null.
     */
    public static ISpeakService speakService = null; //朗读服务
    AudioManager audioManager = null;
    /**
     * Music-stream volume captured just before the in-call volume selector opens. Both the confirm
     * and the cancel path of request 11 write it back.
     */
    int savedVolume = 0; //保存的系统音量
    /**
     * Split point in roleNameIds and roleValues. For langType 0 and 1 the list shows indices 0 to
     * 17 (18 roles); for langType 2 it shows 18 to 25 (26 - 18 = 8 roles).
     */
    static int roleListOffset = 18;
    /**
     * Overwritten in onCreate from the "LaunchMode" extra. onActivityResult reads it to decide
     * whether to finish or to refresh the list.
     */
    private int launchMode = 1;
    /**
     * 各项标题
     */
    int[] itemNameIds;
    /**
     * 各项设置项
     */
    SettingItem roleSetting, digitReadSetting, wordReadSetting, speakStyleSetting, vemodeSetting;
    /**
     * Passes the service proxy, the app context and this same connection object to SpeechManager
     * on connect, and null on disconnect. SpeechManager therefore always holds the current state.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName className,
                                             IBinder service) {// 创建朗读服务的连接

            speakService = RemoteSpeakServiceStub
                    .asInterface(service);
            SpeechManager
                    .getInstance()
                    .setSpeakService(speakService, AppUtils.appContext,
                            serviceConnection);

        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            speakService = null;
            SpeechManager
                    .getInstance()
                    .setSpeakService(speakService, AppUtils.appContext,
                            serviceConnection);
        }
    };

    /**
     * Parallel to roleNameIds: entry i is the stored value for the name at i. Both arrays hold 26
     * entries and must stay equal in length and order, since roleItemLoader indexes the names and
     * roleSetting receives both arrays. Entries come in pairs, where the second value is the first
     * plus 128.
     */
    int[] roleValues = {3, 131, 4, 132, 51, 179, 52, 180, 53, 181, 54, 182,
            55, 183, 15, 143, 56, 184, 20, 148, 17, 145, 3, 131, 4, 132}; // 发音人值
    int[] roleNameIds = {R.string.role_xiaoyan, R.string.role_xiaoyan_HD,
            R.string.role_yufeng, R.string.role_yufeng_HD, R.string.role_jiuxu,
            R.string.role_jiuxu_HD, R.string.role_duoxu, R.string.role_duoxu_HD,
            R.string.role_xiaoping, R.string.role_xiaoping_HD,
            R.string.role_donaldduck, R.string.role_donaldduck_HD,
            R.string.role_babyxu, R.string.role_babyxu_HD,
            R.string.role_xiaomei, R.string.role_xiaomei_HD,
            R.string.role_dalong, R.string.role_dalong_HD,
            R.string.role_catherine, R.string.role_catherine_HD,
            R.string.role_john, R.string.role_john_HD, R.string.role_xiaoyan,
            R.string.role_xiaoyan_HD, R.string.role_yufeng, R.string.role_yufeng_HD}; // 发音人名

    /**
     * Rebuilds the role choices each time the role level is entered. For langType 2 it yields 8
     * items taken from indices 18 to 25; otherwise it yields 18 items taken from indices 0 to 17.
     */
    ItemListLoader roleItemLoader = new ItemListLoader() {

        @Override
        public void doSomethingWithItemList() { // 发音人

            // Clearing first keeps a re-entry from appending duplicate roles.
            mItemList.clear();
            final boolean useOffset = langType == 2; //语言类型为2时只列出偏移之后的发音人
            int count = useOffset ? roleNameIds.length - roleListOffset
                    : roleListOffset;

            int roleIndex = 0;
            for (int i = 0; i < count; i++) {
                // The item receives the list position i rather than roleIndex; useOffset is passed
                // along so it can map that position back past the offset.
                roleIndex = useOffset ? roleListOffset + i : i;
                TtsVoiceItem ttsVoiceItem = new TtsVoiceItem(
                        TTSSettingActivity.this, i, roleNameIds[roleIndex],
                        getString(roleNameIds[roleIndex]), useOffset);
                mItemList.add(ttsVoiceItem);
            }
        }
    };

    /**
     * Reads the four numeric values from storage on every call, so calling it again after a
     * selector result shows the new numbers. The defaults 4, 8, 5 and 13 are repeated in the
     * selectors and in onActivityResult, and they must change together.
     */
    ItemListLoader settingItemLoader = new ItemListLoader() {

        @Override
        public void doSomethingWithItemList() {

            mItemList.clear();
            int speed = SpeechManager.getInstance().getInt(voiceKeysByType[voiceType][langType][1], 4);
            final SettingItem voiceSpeedSetting = new SettingItem(
                    R.string.voicespeed, 1, speed, voiceKeysByType[voiceType][langType][1],
                    null, null, null, 0, null);

            int volume = SpeechManager.getInstance().getInt(voiceKeysByType[voiceType][langType][2], 8);
            final SettingItem voiceVolumeSetting = new SettingItem(
                    R.string.ivTTS_VOLUME, 1, volume, voiceKeysByType[voiceType][langType][2], null,
                    null, null, 0, null);

            final int pitch = SpeechManager.getInstance().getInt(voiceKeysByType[voiceType][langType][4], 5);
            final SettingItem voicePitchSetting = new SettingItem(
                    R.string.ivTTS_VOICE_PITCH, 1, pitch, voiceKeysByType[voiceType][langType][4],
                    null, null, null, 0, null);

            final int roomVolume = SpeechManager.getInstance().getInt(voiceKeysByType[voiceType][langType][3], 13);
            final SettingItem roomVolumeSetting = new SettingItem(
                    R.string.phoneoffhook_volume, 1, roomVolume, voiceKeysByType[voiceType][langType][3],
                    null, null, null, 0, null); // 通话时读屏音量

            // This array always holds all nine items, including the five built once in onCreate.
            // itemNameIds, chosen in onCreate per voice and language type, is passed alongside it
            // and lists between seven and nine titles.
            SettingItem[] items = new SettingItem[]{
                    roleSetting,
                    vemodeSetting, speakStyleSetting,
                    digitReadSetting, wordReadSetting, voiceSpeedSetting, voiceVolumeSetting, roomVolumeSetting,
                    voicePitchSetting
            };

            SettingItem.buildItemList(TTSSettingActivity.this, itemNameIds, items);
        }
    };

    /**
     * Dispatches on the clicked item's title id. Each case matches a title id that onCreate may
     * place in itemNameIds.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Items on the main level are CmdItem instances carrying the title id in cmdStrId.
            CmdItem item = (CmdItem) mItemList.get(position);

            switch (item.cmdStrId) {
                // Opens a second list level that uses roleItemLoader for both loader slots.
                // Picking a role saves its value under roleSetting.key and then steps back to the
                // main list.
                case R.string.voicerole: {
                    ListPageConfig pageConfig = new ListPageConfig(null,
                            new OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    TtsVoiceItem item = (TtsVoiceItem) mItemList
                                            .get(position);
                                    int value = item.getValue();

                                    // Roles with bit 0x80 set (the odd-indexed entries in
                                    // roleValues, e.g. 131 = 3 | 0x80) need a newer screen reader;
                                    // if the installed com.elvator.phoneapp is at version 4238 or
                                    // lower, the user is told to update and nothing is saved.
                                    if ((value & 0x80) > 0) // 该发音人需要较新版本的读屏应用
                                    {
                                        if (DeviceFeature
                                                .getVersion(TTSSettingActivity.this.mContext,
                                                        "com.elvator.phoneapp") <= 4238) {

                                            SpeechManager.getInstance()
                                                    .speak("请安装最新版晨星安卓后再试!");
                                            return;
                                        }
                                    }

                                    // Reached only when the role needs no newer app or the version
                                    // check passed. The value goes under the role key for the
                                    // current voice and language type.
                                    SpeechManager.getInstance().putInt(roleSetting.key,
                                            value);
                                    notifyBackToPreviousLevel(TTSSettingActivity.this);
                                }
                            }, roleItemLoader, roleItemLoader);
                    pageConfig.setStrings(getString(R.string.voicerolesel_w),
                            getString(R.string.voicerolesel_w));
                    notifyNewLevelEnter(TTSSettingActivity.this, pageConfig);
                }
                break;
                // Enumerated settings hand control to their SettingItem, which was built in
                // onCreate with its names, values and key.
                case R.string.ivTTS_READ_DIGIT:
                    digitReadSetting.enter(TTSSettingActivity.this);
                    break;
                case R.string.ivTTS_READ_WORD:
                    wordReadSetting.enter(TTSSettingActivity.this);
                    break;
                case R.string.ivTTS_SPEAK_STYLE:
                    speakStyleSetting.enter(TTSSettingActivity.this);
                    break;
                case R.string.ivTTS_VEMODE:
                    vemodeSetting.enter(TTSSettingActivity.this);
                    break;
                case R.string.voicespeed: {
                    showSpeedSelector();
                }
                break;
                case R.string.ivTTS_VOLUME: {
                    showVolumeSelector();
                }
                break;
                case R.string.phoneoffhook_volume: {
                    // Captured before the selector opens, so the music stream can be restored to
                    // this level afterwards.
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Intent intent = new Intent(getApplication(), SelectorWidget.class); // 系统音量
                    intent.putExtra("Selectors", 1);
                    intent.putExtra("StartValue1", 1);

                    // The range runs from 1 to the device's maximum music-stream volume, unlike
                    // the fixed 1 to 10 range of the normal speech volume selector.
                    intent.putExtra("EndValue1", audioManager
                            .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                    // The start value is the stored in-call volume, defaulting to 13 like in
                    // settingItemLoader.
                    intent.putExtra("CurrentValue1",
                            SpeechManager.getInstance().getInt(voiceKeysByType[voiceType][langType][3], 13));
                    intent.putExtra("CounterPrompt1",
                            ",请设置通话时读屏音量，当前音量为");
                    intent.putExtra("specialForVoiceVolumeInCall", true);
                    intent.putExtra("NextValueWithLimit", true);
                    // Request code 11 is handled by the in-call branch of onActivityResult.
                    startActivityForResult(intent, 11);
                }
                break;
                case R.string.ivTTS_VOICE_PITCH: {
                    // Pitch selector over 0 to 10, starting at the stored pitch (default 5) and
                    // returned under request code 10.
                    Intent intent = new Intent(getApplication(), SelectorWidget.class); //音调
                    intent.putExtra("Selectors", 1);
                    intent.putExtra("StartValue1", 0);

                    int pitch = SpeechManager.getInstance().getInt(voiceKeysByType[voiceType][langType][4], 5);
                    intent.putExtra("EndValue1", 10);

                    intent.putExtra("SpecialForVoicePitch", true); // 如果是音调则设为true
                    intent.putExtra("CurrentValue1", pitch);
                    intent.putExtra("CounterPrompt1",
                            ",请设置读屏音调，当前音调为");
                    intent.putExtra("NextValueWithLimit", true);
                    startActivityForResult(intent, 10);
                }
                break;
            }
        }
    };

    /**
     * Volume selector over 1 to 10, starting at the stored volume (default 8) and returned under
     * request code 9. Used from the list and directly by launch mode 2.
     */
    final void showVolumeSelector(){
        Intent intent = new Intent(getApplication(), SelectorWidget.class); //音量
        intent.putExtra("Selectors", 1);
        intent.putExtra("StartValue1", 1);
        int volume = SpeechManager.getInstance().getInt(voiceKeysByType[voiceType][langType][2], 8);
        intent.putExtra("EndValue1", 10);
        intent.putExtra("CurrentValue1", volume);
        intent.putExtra("CounterPrompt1", ",请设置读屏音量，当前音量为");
        intent.putExtra("SpecialForVoiceVolume", true);
        intent.putExtra("NextValueWithLimit", true);
        startActivityForResult(intent, 9);
    }

    /**
     * Speed selector over 0 to 20, starting at the stored speed (default 4) and returned under
     * request code 3. Used from the list and directly by launch mode 3.
     */
    final void showSpeedSelector() {
        Intent intent = new Intent(getApplication(), SelectorWidget.class); // 朗读速度
        intent.putExtra("Selectors", 1);
        intent.putExtra("StartValue1", 0);
        int speed = SpeechManager.getInstance().getInt(voiceKeysByType[voiceType][langType][1], 4);
        intent.putExtra("SpecialForVoiceSpeed", true);
        intent.putExtra("EndValue1", 20);
        intent.putExtra("CurrentValue1", speed);
        intent.putExtra("CounterPrompt1", ",请设置发音速度，当前速度为");
        intent.putExtra("NextValueWithLimit", true);
        startActivityForResult(intent, 3);
    }

    @Override
    protected String getContextHelpString() {

        // Help text is looked up by the help key of the list currently shown, so it follows the
        // active level.
        return SettingsHelpText.getHelpText(mListView.getHelpKey());
    }

    /**
     * Branches on the request codes set by the selectors: 3 speed, 9 volume, 10 pitch, 11 in-call
     * volume. The early return after opening the speed confirm dialog also skips the super call at
     * the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) { //朗读速度
            // Launch mode 3 opened the speed selector directly, so the activity closes once the
            // result is handled.
            boolean autoReturn = launchMode == 3;
            if (resultCode == RESULT_OK) {
                // If the extra is absent, the currently stored speed is used, so saving it changes
                // nothing.
                final int intExtra = data.getIntExtra("SelectResult1",
                        SpeechManager.getInstance().getInt(voiceKeysByType[voiceType][langType][1], 4));
                // Only voiceType 0 asks for confirmation, and only for a speed above 20. The
                // dialog callback does the save, the announcement and the finish or refresh
                // itself, and the return stops the code below from saving at once.
                if (voiceType == 0 && intExtra > 20) {
                    final String text = "友情提醒： " + "当前选择的语速为" + intExtra + "，语速过快，可能会让您听不清楚读屏的声音，给您的使用带来困难，建议语速最高不要超过20。"
                            + "仍然要将您的读屏语速设置为" + intExtra + "吗？";
                    // The warning is spoken only after the first string finishes, through the
                    // callback, and adds the swipe instructions for the dialog.
                    SpeechManager.getInstance().speakThen("[p500]", new Runnable() {
                        @Override
                        public void run() {
                            SpeechManager.getInstance().speak(text + "右划确定,左划取消");
                        }
                    });
                    ConfirmDialog.open(TTSSettingActivity.this, text , new FullScreenDialog.onResultListener() {

                        @Override
                        public void onResult(boolean result) {
                            if(result)
                            {
                                SpeechManager.getInstance().putInt(voiceKeysByType[voiceType][langType][1], intExtra);
                                SpeechManager.getInstance().speak("语速设置成功");
                            }
                            else{
                                SpeechManager.getInstance().speakNow("取消设置");
                            }
                            if (autoReturn) {
                                finish();
                            } else {
                                settingItemLoader.doSomethingWithItemList();
                                mListAdapter.notifyDataSetChanged();
                            }

                        }
                    });

                    return;
                }

                // Non-confirmed path: the value is saved directly and success is announced.
                SpeechManager.getInstance().putInt(voiceKeysByType[voiceType][langType][1], intExtra);

                SpeechManager.getInstance().speak("语速设置成功");
            } else {
                SpeechManager.getInstance().speakNow("取消设置");
            }
            // Both the confirmed and the cancelled outcome reach this point. Direct speed mode
            // closes; menu mode reloads the list so the new speed shows.
            if (autoReturn) {
                finish();
            } else {
                settingItemLoader.doSomethingWithItemList();
                mListAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 9) { //朗读音量
            // In direct volume mode the activity finishes whatever the outcome.
            if (launchMode == 2) { // 直接调节音量时，设置完即退出
                if (resultCode == RESULT_OK) {
                    // -1 marks a missing result. The stored volume then stays unchanged, though
                    // success is still announced.
                    final int intExtra = data.getIntExtra("SelectResult1", -1);
                    if (intExtra != -1) {
                        SpeechManager.getInstance().putInt(voiceKeysByType[voiceType][langType][2], intExtra);
                    }
                    SpeechManager.getInstance().speak("音量设置成功");
                } else {

                    SpeechManager.getInstance().speak("取消设置");
                }

                finish();
            } else {
                // In menu mode the list is rebuilt only after a confirmed change; a cancel only
                // announces it.
                if (resultCode == RESULT_OK) {
                    final int intExtra = data.getIntExtra("SelectResult1", -1);
                    if (intExtra != -1) {
                        SpeechManager.getInstance().putInt(voiceKeysByType[voiceType][langType][2], intExtra);
                    }
                    settingItemLoader.doSomethingWithItemList();
                    mListAdapter.notifyDataSetChanged();
                    SpeechManager.getInstance().speak("音量设置成功");
                } else {
                    SpeechManager.getInstance().speak("取消设置");
                }
            }
        } else if (requestCode == 10) { //音调
            if (resultCode == RESULT_OK) {
                // The same -1 convention as the volume branch: no result extra leaves the stored
                // pitch as it was.
                final int intExtra = data.getIntExtra("SelectResult1", -1);
                if (intExtra != -1) {
                    SpeechManager.getInstance().putInt(voiceKeysByType[voiceType][langType][4], intExtra);
                }
                settingItemLoader.doSomethingWithItemList();
                mListAdapter.notifyDataSetChanged();
                SpeechManager.getInstance().speak("音调设置成功");
            } else {
                SpeechManager.getInstance().speak("取消设置");
            }
        }else if (requestCode == 11) //通话时朗读音量
        {
            if (resultCode == RESULT_OK) {

                // Stores the live music-stream volume rather than a result extra, then restores
                // savedVolume. For example, if the stream stands at 9 on return and was 5 before,
                // 9 is saved and the stream goes back to 5.
                SpeechManager.getInstance().putInt(voiceKeysByType[voiceType][langType][3],
                        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,
                        0);// 还原为初始音量
                SpeechManager.getInstance().speakNow("设置成功");
                settingItemLoader.doSomethingWithItemList();
                mListAdapter.notifyDataSetChanged();
            } else // 不更改
            {
                // Cancelling also restores the volume captured before the selector opened.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,
                        0);// 还原为初始音量
                SpeechManager.getInstance().speakNow("取消设置");

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Level 1 is the main settings list, so back leaves the activity. Deeper levels, such as
        // the role list, step back one level with a spoken prompt.
        if (mCurrentLevel == 1) {
            super.onBackPressed();
        } else {

            SpeechManager.getInstance().speakNow("返回");
            notifyBackToPreviousLevel(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.initActivity(this);
        // The speak service is bound only when com.elvator.phoneapp is installed; otherwise
        // speakService stays null and onDestroy skips unbinding.
        if (AppUtils.isPackageInstalled(this, getPackageName())
                && AppUtils.isPackageInstalled(this, "com.elvator.phoneapp")) {// 两个包都可用时绑定朗读服务
            Intent intent;
            intent = new Intent("com.elvator.phoneapp.SpeakServiceForApp");
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // Fetched before any selector can open, because the in-call volume click and result both
        // use it.
        this.audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));

        Intent intent = getIntent();
        voiceType = intent.getIntExtra("VoiceType", -1);
        langType = intent.getIntExtra("LangType", -1);

        // Finishing here, before anything indexes the key tables, avoids using -1 as an array
        // index.
        if (voiceType < 0 || langType < 0) {
            finish();
            return;
        }

        // Picks the visible titles. For example, voiceType 0 with langType 0 gets all nine;
        // in-call volume appears only for voiceType 0 with langType 0 or 1; read-digit is absent
        // for langType 2; read-word is absent for langType 1.
        switch (voiceType) {
            case 0:
                switch (langType) {
                    case 0:
                        itemNameIds = new int[]{R.string.voicerole, R.string.voicespeed,
                                R.string.ivTTS_VOLUME,
                                R.string.phoneoffhook_volume,
                                R.string.ivTTS_VOICE_PITCH, R.string.ivTTS_READ_WORD,
                                R.string.ivTTS_READ_DIGIT, R.string.ivTTS_SPEAK_STYLE, R.string.ivTTS_VEMODE};
                        break;
                    case 1:
                        itemNameIds = new int[]{R.string.voicerole, R.string.voicespeed,
                                R.string.ivTTS_VOLUME,
                                R.string.phoneoffhook_volume,
                                R.string.ivTTS_VOICE_PITCH,
                                R.string.ivTTS_READ_DIGIT, R.string.ivTTS_SPEAK_STYLE, R.string.ivTTS_VEMODE};
                        break;
                    case 2:
                        itemNameIds = new int[]{R.string.voicerole, R.string.voicespeed,
                                R.string.ivTTS_VOLUME,
                                R.string.ivTTS_VOICE_PITCH, R.string.ivTTS_READ_WORD, R.string.ivTTS_SPEAK_STYLE, R.string.ivTTS_VEMODE};
                }
                break;
            case 1: //QQ浏览器
                switch (langType) {
                    case 0:
                        itemNameIds = new int[]{R.string.voicerole, R.string.voicespeed,
                                R.string.ivTTS_VOLUME,
                                R.string.ivTTS_VOICE_PITCH, R.string.ivTTS_READ_WORD,
                                R.string.ivTTS_READ_DIGIT, R.string.ivTTS_SPEAK_STYLE, R.string.ivTTS_VEMODE};
                        break;
                    case 1:
                        itemNameIds = new int[]{R.string.voicerole, R.string.voicespeed,
                                R.string.ivTTS_VOLUME,
                                R.string.ivTTS_VOICE_PITCH,
                                R.string.ivTTS_READ_DIGIT, R.string.ivTTS_SPEAK_STYLE, R.string.ivTTS_VEMODE};
                        break;
                    case 2:
                        itemNameIds = new int[]{R.string.voicerole, R.string.voicespeed,
                                R.string.ivTTS_VOLUME,
                                R.string.ivTTS_VOICE_PITCH, R.string.ivTTS_READ_WORD, R.string.ivTTS_SPEAK_STYLE, R.string.ivTTS_VEMODE};
                        break;

                }
                break;
        }

        // The default role is 20 for langType 2 and 3 otherwise, which are roleValues[18] and
        // roleValues[0], the first roles each list shows.
        roleSetting = new SettingItem(
                R.string.voicerole, 1, langType == 2 ? 20 : 3, voiceKeysByType[voiceType][langType][0],

                roleNameIds, roleValues, null, R.string.voicerolesel_w,
                SettingsHelpText.helpText); //0朗读语音人，1语速，2音量，3通话时音量，4发音语调
        // Each enumerated setting gets parallel name and value arrays, a default stored value, its
        // key slot and a help text. Digit reading, word reading and effect mode default to 0;
        // speak style defaults to 1.
        digitReadSetting = new SettingItem(
                R.string.ivTTS_READ_DIGIT, 1, 0, voiceKeysByType[voiceType][langType][5],
                new int[]{
                        R.string.ivTTS_READDIGIT_AUTO,
                        R.string.ivTTS_READDIGIT_AS_NUMBER,
                        R.string.ivTTS_READDIGIT_AS_VALUE},
                new int[]{0, 1, 2}, null, R.string.digitreadset_w,
                SettingsHelpText.helpText);
        wordReadSetting = new SettingItem(
                R.string.ivTTS_READ_WORD, 1, 0, voiceKeysByType[voiceType][langType][6],
                new int[]{
                        R.string.ivTTS_READWORD_BY_AUTO,
                        R.string.ivTTS_READWORD_BY_ALPHA,
                        R.string.ivTTS_READWORD_BY_WORD},
                new int[]{0, 1, 2}, null, R.string.ivTTS_READ_WORD_w,
                SettingsHelpText.helpText);
        speakStyleSetting = new SettingItem(
                R.string.ivTTS_SPEAK_STYLE, 1, 1, voiceKeysByType[voiceType][langType][7],
                new int[]{
                        R.string.ivTTS_STYLE_PLAIN,
                        R.string.ivTTS_STYLE_NORMAL}, new int[]{0, 1},
                null, R.string.speakstyleset_w, SettingsHelpText.helpText);
        vemodeSetting = new SettingItem(
                R.string.ivTTS_VEMODE, 1, 0, voiceKeysByType[voiceType][langType][8],
                new int[]{R.string.ivTTS_VEMODE_NONE,
                        R.string.ivTTS_VEMODE_WANDER, R.string.ivTTS_VEMODE_ECHO,
                        R.string.ivTTS_VEMODE_ROBERT,
                        R.string.ivTTS_VEMODE_CHROUS,
                        R.string.ivTTS_VEMODE_UNDERWATER,
                        R.string.ivTTS_VEMODE_REVERB,
                        R.string.ivTTS_VEMODE_ECCENTRIC}, new int[]{0, 1,
                2, 3, 4, 5, 6, 7}, null, R.string.readeffectset_w,
                SettingsHelpText.helpText);


        // Read only after every setting item exists, so a directly opened selector and its later
        // result can use voiceType, langType and the items.
        launchMode = intent.getIntExtra("LaunchMode", 1); // 1 普通菜单，2 直接调节音量，3 直接调节语速
        {
            if(launchMode != 1)
            {
                // No list page is entered in the direct modes, so the entry announcement on resume
                // is turned off.
                ifPlayEnterStringOnResume = false;

                if(launchMode == 3) //语速调节
                {
                    showSpeedSelector();
                }
                else if (launchMode == 2)// 音量调节
                {
                    showVolumeSelector();
                }
            }
            else {
                // Menu mode uses the same loader for both loader slots of the main page, and the
                // spoken page text adds the help text.
                ListPageConfig pageConfig = new ListPageConfig(null, itemClickListener,
                        settingItemLoader, settingItemLoader);
                pageConfig.setStrings(getString(R.string.voicesetting_w),
                        getString(R.string.voicesetting_w) + SettingsHelpText.helpText);
                notifyNewLevelEnter(TTSSettingActivity.this, pageConfig);
                // Undoes the pause done in onPause, but only in menu mode.
                SpeechManager.getInstance().resumeSpeech();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The unbind is tied to speakService, which is set only after a connection.
        if (speakService != null)
            unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Speech is paused before the superclass pause runs.
        SpeechManager.getInstance().pauseSpeech();
        super.onPause();
        com.b.a.b.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.onResume(this);
    }
}
