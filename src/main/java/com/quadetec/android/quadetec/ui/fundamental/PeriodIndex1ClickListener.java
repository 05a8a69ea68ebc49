package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

/* package */class PeriodIndex1ClickListener implements View.OnClickListener {
  final FundamentalView fundamentalView;

  PeriodIndex1ClickListener(FundamentalView fundamentalView) {
    this.fundamentalView = fundamentalView;
  }

  /**
   * Makes the 1y button the only selected one and loads data for period index 1.
   */
  public void onClick(View v) {
    fundamentalView.capitalIncrementBtn.setSelected(false);
    fundamentalView.exDividendBtn.setSelected(false);
    fundamentalView.exRightBtn.setSelected(true);
    fundamentalView.meetingBtn.setSelected(false);
    fundamentalView.taxCreditBtn.setSelected(false);
    fundamentalView.dividendType = 1;
    // Keep this second argument equal to dividendType so the stored state and the loaded data stay
    // in step.
    fundamentalView.loadData(5, 1);
  }
}
