package com.quadetec.android.quadetec.ui.stockmanage;

class RefreshTotalsRunnable
  implements Runnable
{
  final ProfitCalculator calculator;

  RefreshTotalsRunnable(ProfitCalculator paramProfitCalculator)
  {
    this.calculator = paramProfitCalculator;
  }

  @Override
  public void run()
  {
    ProfitCalculator localProfitCalculator = this.calculator;
    // The profit is cast to int, so fractions are truncated toward zero before formatting, e.g.
    // 1234.9 shows as 1234.
    localProfitCalculator.titleView.setText(localProfitCalculator.formatNumber(Integer.valueOf((int)localProfitCalculator.profit)));
  }
}
