/*
 * Runnable that hands a fixed XML name, its SubChartFormatGroup and the root view of the group's
 * list to SymbolCache.loadSymbol.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class GroupReloadTask
  implements Runnable
{
  final SubChartFormatGroup group;

  GroupReloadTask(SubChartFormatGroup group)
  {
    this.group = group;
  }

  @Override
  public void run()
  {
    SymbolCache.loadSymbol("subchart_online_helper.xml", this.group, this.group.groupList.getRootView());
  }
}
