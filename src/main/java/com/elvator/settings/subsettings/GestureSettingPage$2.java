/*
 * Key picker used on devices the key mapper marks as special. It lists the mapper's keys for this
 * device and, on a pick, stores a key item bound to the page's function under the name
 * getNewKeyName gives for that key. It then syncs settings and goes back.
 */
package com.elvator.settings.subsettings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.shortcut.ShortcutKeyMapper;
import com.elvator.shortcut.bean.KeyListItem;
import com.elvator.shortcut.bean.Keys;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class GestureSettingPage$2 extends CommonListFragment
{
  final GestureSettingPage page;
  final ShortcutKeyMapper keyMapper;

  GestureSettingPage$2(GestureSettingPage page, CommonListActivity activity, ShortcutKeyMapper keyMapper)
  {
    super(activity);
    this.page = page;
    this.keyMapper = keyMapper;
  }

  @Override
  public final void fillListView(List<ListItem> list)
  {
    for (Keys keys : this.keyMapper.getKeysForDevice())
    {
      list.add(ShortcutSettings.buildKeyListItem(this.keyMapper, keys));
    }
  }

  @Override
  public final String getPromptText()
  {
    return "快捷键选择界面";
  }

  @Override
  public final void onDataItemClicked(ListItem item)
  {
    KeyListItem keyItem = (KeyListItem)item;
    // A fresh item is built rather than changing the listed one, so the list entry keeps its old
    // function. Only the chosen key's entry is written, and other keys keep what they hold.
    KeyListItem newItem = new KeyListItem(keyItem.getmKeys(), this.page.function);
    String key = ShortcutKeyMapper.getNewKeyName(keyItem.getmKeys());
    String json = JSON.toJSONString(newItem, KeyListItem.jsonFilter, new SerializerFeature[0]);
    SpeechManager.getInstance().putString(key, json);
    SpeechManager.getInstance().syncSettings();
    // Unlike the other pickers, this path speaks no confirmation.
    this.mActivity.back();
  }
}
