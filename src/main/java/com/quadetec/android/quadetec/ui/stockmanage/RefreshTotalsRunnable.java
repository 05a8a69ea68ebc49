package com.quadetec.android.quadetec.ui.stockmanage;

class RefreshTotalsRunnable
  implements Runnable
{
  final StockManageMainActivity calculator;

  RefreshTotalsRunnable(StockManageMainActivity paramProfitCalculator)
  {
    this.calculator = paramProfitCalculator;
  }

  @Override
  public void run()
  {
    StockManageMainActivity localProfitCalculator = this.calculator;
    // The profit is cast to int, so fractions are truncated toward zero before formatting, e.g.
    // 1234.9 shows as 1234.
    localProfitCalculator.titleView.setText(localProfitCalculator.formatNumber(Integer.valueOf((int)localProfitCalculator.discount)));
  }
}
