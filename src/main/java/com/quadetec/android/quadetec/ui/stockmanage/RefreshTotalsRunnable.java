/*
 * Shows the activity's discount value, formatted, in its title view.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class RefreshTotalsRunnable
  implements Runnable
{
  final StockManageMainActivity calculator;

  RefreshTotalsRunnable(StockManageMainActivity calculator)
  {
    this.calculator = calculator;
  }

  @Override
  public void run()
  {
    StockManageMainActivity activity = this.calculator;
    // discount is cast to int before formatting, so any fraction is dropped. This touches a view,
    // so it must run on the UI thread.
    activity.titleView.setText(activity.formatNumber(Integer.valueOf((int)activity.discount)));
  }
}
