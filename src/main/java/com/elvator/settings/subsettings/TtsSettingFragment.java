/*
 * Speech settings menu. Rows are built from string resource ids, and handleCommand switches on the
 * clicked row's id to store voice flags through SpeechManager or to open system and app settings
 * screens. Type 1 is the nested variant with only the three engine choices and writes its own set
 * of flags, while type 0 writes the main flags. The double-voice choice pushes a further two-row
 * page whose clicks come back into handleCommand through the item click listener.
 */
package com.elvator.settings.subsettings;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.ListPageConfig;
import com.elvator.common.SpeechManager;
import com.elvator.settings.HQTTSSettingActivity;
import com.elvator.settings.R;
import com.elvator.settings.SettingsUtils;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class TtsSettingFragment extends CommonListFragment
{
  private final int[] itemIds;
  private final int type;
  /**
   * Handed to the voice-library sub-page so that its cnttssettings and enttssettings rows reach
   * handleCommand with this fragment's type.
   */
  private AdapterView.OnItemClickListener itemClickListener = new TtsSettingFragment$1(this);

  public TtsSettingFragment(CommonListActivity activity, int type)
  {
    super(activity);
    this.type = type;
    // Type 1 leaves out the system TTS, accessibility-volume and nested-voice rows, so that menu
    // cannot open itself again.
    if (this.type == 1)
    {
      this.itemIds = new int[] { R.string.use_native_tts, R.string.use_native_double_tts, R.string.use_thirdparty_tts };
      return;
    }
    this.itemIds = new int[] { R.string.use_native_tts, R.string.use_native_double_tts, R.string.use_thirdparty_tts,
        R.string.launch_system_tts_system, R.string.enable_accessibility_volume, R.string.mmqqvoicesetting };
  }

  final void handleCommand(CmdItem item)
  {
    switch (item.cmdStrId)
    {
    case R.string.mmqqvoicesetting:
      com.b.a.b.onEvent(this.mActivity, "Setting_13");
      // Below API 14 the nested menu is skipped and the TTS settings are opened directly with type
      // 1.
      if (Build.VERSION.SDK_INT < 14)
      {
        SettingsUtils.openTtsSettings(this.mActivity, 1, 1);
        break;
      }
      this.mActivity.enter(new TtsSettingFragment(this.mActivity, 1));
      break;
    case R.string.cnttssettings:
      SettingsUtils.openTtsSettings(this.mActivity, this.type, 1);
      break;
    case R.string.enttssettings:
      SettingsUtils.openTtsSettings(this.mActivity, this.type, 2);
      break;
    case R.string.use_native_tts:
      com.b.a.b.onEvent(this.mActivity, "Setting_3");
      setThirdPartyTts(false, this.type);
      // Any type other than 0 is handled like type 1, here and in setThirdPartyTts.
      if (this.type == 0)
      {
        SpeechManager.getInstance().putBoolean("UseHQTTS", false);
        SpeechManager.getInstance().putBoolean("UseDoubleVoice", false);
      }
      else
      {
        SpeechManager.getInstance().putBoolean("UseQQDoubleVoice", false);
      }
      SettingsUtils.openTtsSettings(this.mActivity, this.type, 0);
      break;
    case R.string.use_native_double_tts:
      com.b.a.b.onEvent(this.mActivity, "Setting_4");
      setThirdPartyTts(false, this.type);
      if (this.type == 0)
      {
        SpeechManager.getInstance().putBoolean("UseHQTTS", false);
        SpeechManager.getInstance().putBoolean("UseDoubleVoice", true);
      }
      else
      {
        SpeechManager.getInstance().putBoolean("UseQQDoubleVoice", true);
      }
      int[] voiceIds = { R.string.cnttssettings, R.string.enttssettings };
      // The sub-page lists the Chinese and English voice library rows. Clicking one calls
      // openTtsSettings with 1 or 2 respectively and with this fragment's type.
      ListPageConfig pageConfig = new ListPageConfig(voiceIds, this.itemClickListener, null, null);
      pageConfig.setStrings("语音库选择界面", "晨光安卓读屏使用中文和英文语音库，您可以选择不同类型进行设置");
      this.mActivity.notifyNewLevelEnter(this.mActivity, pageConfig);
      break;
    case R.string.use_thirdparty_tts:
      com.b.a.b.onEvent(this.mActivity, "Setting_5");
      setThirdPartyTts(true, this.type);
      // The menu closes even when setThirdPartyTts declined and opened the system TTS settings
      // instead.
      this.mActivity.back();
      break;
    case R.string.use_hq_tts:
      setThirdPartyTts(false, this.type);
      HQTTSSettingActivity.startSettings(this.mActivity);
      break;
    case R.string.launch_system_tts_system:
      com.b.a.b.onEvent(this.mActivity, "Setting_6");
      try
      {
        // This explicit Settings component may not exist on a device. The catch turns that case
        // into a spoken failure message, and the entry prompt is spoken only after a successful
        // start.
        ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$TextToSpeechSettingsActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        this.mActivity.startActivity(intent);
        SpeechManager.getInstance().prompt("进入");
      }
      catch (Exception e)
      {
        SpeechManager.getInstance().prompt("出现异常，您的手机系统不支持文字转语音设置功能");
      }
      break;
    case R.string.enable_accessibility_volume:
      com.b.a.b.onEvent(this.mActivity, "Setting_7");
      // Passes the same key that fillListView reads for this row's on/off text.
      SettingsUtils.toggleSetting("ENABLE_ACCESSIBILITY_VOLUME", false, this, this.mActivity);
      break;
    default:
      break;
    }
  }

  /**
   * Returns false without changing any flag when third-party use is requested but the system
   * default engine is empty, unset or com.elvator.phoneapp; the user is then sent to the system
   * TTS settings to pick another engine. Otherwise it writes the flag for the given type and
   * returns true.
   */
  private boolean setThirdPartyTts(boolean useThirdParty, int ttsType)
  {
    if (useThirdParty)
    {
      String engine = Settings.Secure.getString(this.mActivity.getContentResolver(), "tts_default_synth");
      // equals is called on the constant, so a null engine reaches the null test without throwing.
      if (("com.elvator.phoneapp".equals(engine)) || (engine == null) || (engine.length() == 0))
      {
        SpeechManager.getInstance().prompt("请在系统的文字转语音(TTS)输出设置中选择第三方的语音合成服务后再试！");
        try
        {
          Intent intent = new Intent();
          intent.setAction("com.android.settings.TTS_SETTINGS");
          this.mActivity.startActivity(intent);
          return false;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return false;
        }
      }
      // Type 0 writes through putSyncedBoolean; other types use the plain putBoolean under a
      // separate key.
      if (ttsType == 0)
      {
        SpeechManager.getInstance().putSyncedBoolean("UseThirdPartyTTS", true);
        return true;
      }
      SpeechManager.getInstance().putBoolean("QQMMUseThirdPartyTTS", true);
      return true;
    }
    if (ttsType == 0)
    {
      SpeechManager.getInstance().putSyncedBoolean("UseThirdPartyTTS", false);
      return true;
    }
    SpeechManager.getInstance().putBoolean("QQMMUseThirdPartyTTS", false);
    return true;
  }

  @Override
  public final void fillListView(List<ListItem> list)
  {
    for (int i = 0; i < this.itemIds.length; i++)
    {
      if (this.itemIds[i] == R.string.enable_accessibility_volume)
      {
        // Only offered on Android 8.0 and later
        if (Build.VERSION.SDK_INT >= 26)
        {
          // The row's status text comes from the stored flag and shows off when the flag is unset.
          list.add(new CmdItem(this.itemIds[i], this.mActivity.getString(this.itemIds[i]),
              SpeechManager.getInstance().getBoolean("ENABLE_ACCESSIBILITY_VOLUME", false) ? "开启" : "关闭"));
        }
      }
      else
      {
        // The string resource id doubles as the command id that handleCommand switches on.
        list.add(new CmdItem(this.itemIds[i], this.mActivity.getString(this.itemIds[i])));
      }
    }
  }

  @Override
  public final String getPromptText()
  {
    return "语音设置界面";
  }

  @Override
  public final void onCmdItemClicked(CmdItem item)
  {
    handleCommand(item);
  }
}
