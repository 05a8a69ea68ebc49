package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

/* package */class PeriodIndex4ClickListener implements View.OnClickListener {
  final FundamentalView fundamentalView;

  PeriodIndex4ClickListener(FundamentalView fundamentalView) {
    this.fundamentalView = fundamentalView;
  }

  /**
   * Makes the 5y button the only selected one and loads data for period index 4.
   */
  public void onClick(View v) {
    fundamentalView.capitalIncrementBtn.setSelected(false);
    fundamentalView.exDividendBtn.setSelected(false);
    fundamentalView.exRightBtn.setSelected(false);
    fundamentalView.meetingBtn.setSelected(false);
    fundamentalView.taxCreditBtn.setSelected(true);

    fundamentalView.dividendType = 4;
    // Keep this second argument equal to dividendType so the stored state and the loaded data stay
    // in step.
    fundamentalView.loadData(5, 4);

  }
}
