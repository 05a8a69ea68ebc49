package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

/* package */class PeriodIndex0ClickListener implements View.OnClickListener {
  final FundamentalView fundamentalView;

  PeriodIndex0ClickListener(FundamentalView fundamentalView) {
    this.fundamentalView = fundamentalView;
  }

  /**
   * Index 0 goes with the meeting button, so indices do not follow the button order.
   */
  public void onClick(View v) {
    fundamentalView.capitalIncrementBtn.setSelected(false);
    fundamentalView.exDividendBtn.setSelected(false);
    fundamentalView.exRightBtn.setSelected(false);
    fundamentalView.meetingBtn.setSelected(true);
    fundamentalView.taxCreditBtn.setSelected(false);

    fundamentalView.dividendType = 0;
    // Keep this second argument equal to dividendType so the stored state and the loaded data stay
    // in step.
    fundamentalView.loadData(5, 0);
  }
}
