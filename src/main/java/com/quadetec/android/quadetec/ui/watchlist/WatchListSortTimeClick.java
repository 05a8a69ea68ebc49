/*
 * Opens a single-choice dialog over the time1_range strings with setting.sortTimeIndex
 * preselected. The choice goes to a SortTimeClickListener, which reaches the AlertSetting through
 * this handler.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class WatchListSortTimeClick implements View.OnClickListener
{
  final AlertSetting setting;
  
  WatchListSortTimeClick(final AlertSetting setting)
  {
    this.setting = setting;
  }
  
  @Override
  public void onClick(View view)
  {
    new DialogHelper(setting.context).showSingleChoiceStrings(this.setting.context.getResources().getStringArray(ResourceIds.time1_range), setting.sortTimeIndex, "排序時間", new SortTimeClickListener(this));
  }
}
