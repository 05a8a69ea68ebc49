/*
 * Selects the capital increment button, deselects the other four dividend buttons, sets
 * dividendType to 3 and reloads with first argument 5, the Dividend_Info ordinal.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

/* package */class PeriodIndex3ClickListener implements View.OnClickListener {
  final FundamentalView fundamentalView;

  PeriodIndex3ClickListener(FundamentalView fundamentalView) {
    this.fundamentalView = fundamentalView;
  }

  public void onClick(View v) {
    fundamentalView.capitalIncrementBtn.setSelected(true);
    fundamentalView.exDividendBtn.setSelected(false);
    fundamentalView.exRightBtn.setSelected(false);
    fundamentalView.meetingBtn.setSelected(false);
    fundamentalView.taxCreditBtn.setSelected(false);

    // dividendType and the second loadData argument must stay equal so the stored state matches
    // the loaded data.
    fundamentalView.dividendType = 3;
    fundamentalView.loadData(5, 3);
  }
}
