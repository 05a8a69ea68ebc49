/*
 * Gives feedback on Quadetec.currentActivity2 when one is set: a logon toast, hiding the menu
 * progress, clearing the chart item for the LPCB layout outside the trading edition, and loading
 * the premium menu advertisement. After that it hands over to Quadetec.afterLogon.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFrameFragment;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuView2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Runs after logon. Quadetec.afterLogon always runs, even when no activity is shown.
 */
class LogonCompleteTask implements Runnable
{
  public void run()
  {
    if (Quadetec.currentActivity2 != null)
    {
      ToastHelper.showToast(Quadetec.currentActivity2, Quadetec.currentActivity2.getString(ResourceIds2.logon));
      MenuFrameFragment.hideProgress();
      if ((Quadetec.isLpcbLayout()) && (!Quadetec.isTradingEdition()))
        StockRecord.setChartItem(null);
      if (Quadetec.isPremiumMenu())
        MenuView2.loadAdvertise();
    }
    Quadetec.afterLogon();
  }
}
