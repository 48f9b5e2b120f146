/*
 * Forwards a click on a list row to the fragment's handleCommand, looking the row up by position
 * in the fragment's list model; every row there must be a CmdItem or the cast throws.
 */
package com.elvator.settings.subsettings;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CmdItem;

final class TtsSettingFragment$1 implements AdapterView.OnItemClickListener
{
  final TtsSettingFragment fragment;

  TtsSettingFragment$1(TtsSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    CmdItem item = (CmdItem)this.fragment.getListModel().get(position);
    this.fragment.handleCommand(item);
  }
}
