package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

/* package */class PeriodIndex0ClickListener implements View.OnClickListener {
  final FundamentalView fundamentalView;

  PeriodIndex0ClickListener(FundamentalView fundamentalView) {
    this.fundamentalView = fundamentalView;
  }

  /**
   * Index 0 goes with the 3Y button, so indices do not follow the button order.
   */
  public void onClick(View paramView) {
    fundamentalView.period_3m_Button.setSelected(false);
    fundamentalView.period_6m_Button.setSelected(false);
    fundamentalView.period_1y_Button.setSelected(false);
    fundamentalView.period_3Y_Button.setSelected(true);
    fundamentalView.period_5y_Button.setSelected(false);

    fundamentalView.periodIndex = 0;
    // Keep this second argument equal to periodIndex so the stored state and the loaded data stay
    // in step.
    fundamentalView.loadData(5, 0);
  }
}
