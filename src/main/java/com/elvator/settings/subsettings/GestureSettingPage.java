/*
 * Holds the state that the gesture and key pickers share for one function: the function to bind, a
 * gesture table, the key arrays and the fixed value 60 that marks a key as bound. The two lookups
 * scan stored settings to find the current gesture or key for the function, and they back the
 * display names. openGestureList and openKeyList push the matching picker fragment onto the
 * activity.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.SpeechManager;
import com.elvator.device.KeyCodes;
import com.elvator.shortcut.GestureFunctionTable;
import com.elvator.shortcut.ShortcutKeyMapper;
import com.elvator.shortcut.bean.Gestures;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.support.ui.CommonListActivity;

public final class GestureSettingPage
{
  private final CommonListActivity activity;
  final int[] keyIds;
  /**
   * functionNameIds and functionValues are read together by index, so entry j of one names the
   * value at entry j of the other.
   */
  final int[] functionNameIds;
  final int[] functionValues;
  final STFuntions function;
  final GestureFunctionTable shortcutHelper;
  final int settingValue;

  public GestureSettingPage(CommonListActivity activity, STFuntions function)
  {
    this.keyIds = KeyCodes.keyIds;
    this.functionNameIds = KeyCodes.getSupportedKeys();
    this.functionValues = KeyCodes.getSupportedKeyIds();
    this.activity = activity;
    this.function = function;
    this.settingValue = 60;
    this.shortcutHelper = new GestureFunctionTable();
  }

  // Returns the gesture currently bound to this function, or null
  final Gestures findBoundGesture()
  {
    Gestures[] allGestures = Gestures.values();
    for (int i = 0; i < allGestures.length; i++)
    {
      Gestures gestures = allGestures[i];
      // Every enum value is checked, not just the 16 the picker lists, and the first gesture whose
      // stored item carries this function wins.
      if (GestureSettings.createGestureItem(this.shortcutHelper, gestures, false).getmFuntions() == function)
        return gestures;
    }
    return null;
  }

  // Returns the index of the key bound to the setting value, or -1
  final int findBoundKeyIndex()
  {
    for (int i = 0; i < this.keyIds.length; i++)
    {
      int keyId = this.keyIds[i];
      String keyName = KeyCodes.getKeyName(keyId);
      // A key counts as bound when its stored int equals settingValue; an unset key falls back to
      // its function id.
      if (SpeechManager.getInstance().getInt(keyName, KeyCodes.getKeyFunctionId(keyId)) == this.settingValue)
        return i;
    }
    return -1;
  }

  public final String getGestureName()
  {
    Gestures gestures = findBoundGesture();
    if (gestures == null)
      return "未定义";
    return gestures.getName();
  }

  public final String getFunctionName()
  {
    int index = findBoundKeyIndex();
    if (index != -1)
      return this.activity.getString(this.keyIds[index]);
    return "未定义";
  }

  public final void openGestureList()
  {
    this.activity.enter(new GestureSettingPage$1(this, this.activity));
  }

  public final void openKeyList()
  {
    ShortcutKeyMapper keyMapper = new ShortcutKeyMapper();
    // Special devices get the mapper-driven list; all others get the fixed key list.
    if (keyMapper.isSpecialDevice())
    {
      this.activity.enter(new GestureSettingPage$2(this, this.activity, keyMapper));
      return;
    }
    this.activity.enter(new GestureSettingPage$3(this, this.activity));
  }
}
