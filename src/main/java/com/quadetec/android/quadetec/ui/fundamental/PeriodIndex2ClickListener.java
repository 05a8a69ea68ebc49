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
  public void onClick(View paramView) {
    fundamentalView.period_3m_Button.setSelected(false);
    fundamentalView.period_6m_Button.setSelected(true);
    fundamentalView.period_1y_Button.setSelected(false);
    fundamentalView.period_3Y_Button.setSelected(false);
    fundamentalView.period_5y_Button.setSelected(false);
    fundamentalView.periodIndex = 2;
    // Keep this second argument equal to periodIndex so the stored state and the loaded data stay
    // in step.
    fundamentalView.loadData(5, 2);
  }
}
