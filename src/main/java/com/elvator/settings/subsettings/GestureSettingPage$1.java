/*
 * Lists the gestures that can be bound to the page's function and, on a pick, rewrites the stored
 * gesture bindings. The outer page supplies the function, the gesture table and the lookup of the
 * gesture already bound. After saving, settings are synced, a confirmation is spoken and the list
 * closes.
 */
package com.elvator.settings.subsettings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elvator.common.ListItem;
import com.elvator.common.ModeHelper;
import com.elvator.common.SpeechManager;
import com.elvator.shortcut.GestureFunctionTable;
import com.elvator.shortcut.bean.GestureListItem;
import com.elvator.shortcut.bean.Gestures;
import com.elvator.shortcut.bean.STFuntions;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class GestureSettingPage$1 extends CommonListFragment
{
  final GestureSettingPage page;

  GestureSettingPage$1(GestureSettingPage page, CommonListActivity activity)
  {
    super(activity);
    this.page = page;
  }

  @Override
  public final void fillListView(List<ListItem> list)
  {
    Gestures[] allGestures = GestureFunctionTable.getAllGestures();
    int mode = ModeHelper.getInstance().getMode();
    // Only the first 16 entries of the gesture table are offered, so the table must hold at least
    // that many.
    for (int i = 0; i < 16; i++)
    {
      Gestures gestures = allGestures[i];
      // Each mode leaves out its own set of three gestures
      boolean selectable = mode == 0
          ? gestures != Gestures.GestureDown && gestures != Gestures.GestureUp
            && gestures != Gestures.GestureLeft
          : gestures != Gestures.GestureLeft && gestures != Gestures.GestureRight
            && gestures != Gestures.GestureDownLeft;
      // For example, in mode 0 GestureLeft is skipped, while in any other mode GestureUp is
      // listed.
      if (selectable)
        list.add(GestureSettings.createGestureItem(this.page.shortcutHelper, gestures, false));
    }
  }

  @Override
  public final String getPromptText()
  {
    return "手势选择界面";
  }

  @Override
  public final void onDataItemClicked(ListItem item)
  {
    // The old binding is overwritten with UNDEFINE before the new one is written. If the user
    // picks the gesture already bound, the second write lands on the same key and the binding
    // survives.
    Gestures oldGesture = this.page.findBoundGesture();
    if (oldGesture != null)
    {
      GestureListItem clearedItem = new GestureListItem(oldGesture, STFuntions.UNDEFINE);
      String oldKey = GestureFunctionTable.gestureKeyName(oldGesture, false);
      String oldJson = JSON.toJSONString(clearedItem, GestureListItem.jsonFilter, new SerializerFeature[0]);
      SpeechManager.getInstance().putString(oldKey, oldJson);
    }
    GestureListItem gestureItem = (GestureListItem)item;
    gestureItem.setmFuntions(this.page.function);
    String key = GestureFunctionTable.gestureKeyName(gestureItem.getmGestures(), false);
    String json = JSON.toJSONString(gestureItem, GestureListItem.jsonFilter, new SerializerFeature[0]);
    SpeechManager.getInstance().putString(key, json);
    SpeechManager.getInstance().syncSettings();
    Fusion.syncTTS("设置成功！");
    this.mActivity.back();
  }
}
