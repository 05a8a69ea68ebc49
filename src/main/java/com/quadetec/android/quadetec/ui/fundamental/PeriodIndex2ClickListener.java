package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

/* package */class PeriodIndex2ClickListener implements View.OnClickListener {
  final FundamentalView fundamentalView;

  PeriodIndex2ClickListener(FundamentalView fundamentalView) {
    this.fundamentalView = fundamentalView;
  }

  /**
   * Makes the 6m button the only selected one and loads data for period index 2.
   */
  public void onClick(View v) {
    fundamentalView.capitalIncrementBtn.setSelected(false);
    fundamentalView.exDividendBtn.setSelected(true);
    fundamentalView.exRightBtn.setSelected(false);
    fundamentalView.meetingBtn.setSelected(false);
    fundamentalView.taxCreditBtn.setSelected(false);
    fundamentalView.dividendType = 2;
    // Keep this second argument equal to dividendType so the stored state and the loaded data stay
    // in step.
    fundamentalView.loadData(5, 2);
  }
}
