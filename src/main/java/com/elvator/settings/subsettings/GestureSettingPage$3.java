/*
 * Key picker for ordinary devices: each row is one entry of the page's key list, shown with the
 * function its stored value maps to. Picking a row moves the page's setting value onto that key
 * and puts the previously bound key back to its default code.
 */
package com.elvator.settings.subsettings;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.device.KeyCodes;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class GestureSettingPage$3 extends CommonListFragment
{
  final GestureSettingPage page;
  /**
   * Index of the key bound when the fragment was built, or -1. It is never refreshed, because
   * every click closes the fragment.
   */
  private int selectedIndex;

  GestureSettingPage$3(GestureSettingPage page, CommonListActivity activity)
  {
    super(activity);
    this.page = page;
    this.selectedIndex = page.findBoundKeyIndex();
  }

  @Override
  public final void fillListView(List<ListItem> list)
  {
    for (int i = 0; i < this.page.keyIds.length; i++)
    {
      int keyId = this.page.keyIds[i];
      String keyName = KeyCodes.getKeyName(keyId);
      int value = SpeechManager.getInstance().getInt(keyName, KeyCodes.getKeyCodeByName(keyName));
      String functionName = null;
      // Matches the stored value against the parallel value and name-resource arrays; with no
      // match, the row gets a null function name.
      for (int j = 0; j < this.page.functionValues.length; j++)
      {
        if (value == this.page.functionValues[j])
        {
          functionName = this.mActivity.getString(this.page.functionNameIds[j]);
          break;
        }
      }
      // The row's index, not a string resource, is passed as the command id, and onCmdItemClicked
      // reads it back as an index into keyIds.
      list.add(new CmdItem(i, this.mActivity.getString(keyId), functionName));
    }
  }

  @Override
  public final String getPromptText()
  {
    return "快捷键选择界面";
  }

  @Override
  public final void onCmdItemClicked(CmdItem item)
  {
    int index = item.cmdStrId;
    // Picking the key already bound writes nothing, but still confirms and goes back.
    if (this.selectedIndex != index)
    {
      // Restore the previously bound key to its default value
      if (this.selectedIndex != -1)
      {
        String oldKeyName = KeyCodes.getKeyName(this.page.keyIds[this.selectedIndex]);
        SpeechManager.getInstance().putInt(oldKeyName, KeyCodes.getKeyCodeByName(oldKeyName));
      }
      String keyName = KeyCodes.getKeyName(this.page.keyIds[index]);
      SpeechManager.getInstance().putInt(keyName, this.page.settingValue);
      SpeechManager.getInstance().syncSettings();
    }
    Fusion.syncTTS("设置成功");
    this.mActivity.back();
  }
}
