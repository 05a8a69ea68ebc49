package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

/* package */class ChartTypeClickListener implements View.OnClickListener {
  final FundamentalView fundamentalView;

  ChartTypeClickListener(FundamentalView fundamentalView) {
    this.fundamentalView = fundamentalView;
  }

  /**
   * Toggles between EPS chart types 0 and 1 and refreshes the chart. Clicks on any other view do
   * nothing.
   */
  public void onClick(View paramView) {
    int epsType1Id = fundamentalView.eps_type1_btn.getId();
    int epsType0Id = fundamentalView.eps_type0_btn.getId();

    if (paramView.getId() == epsType0Id) {
      fundamentalView.epsChartView.setType(0);
      // The arrays are refilled after setType, so they are built for the new type before layout
      // and redraw.
      fundamentalView.fillEpsArrays();
      fundamentalView.epsChartView.requestLayout();
      fundamentalView.epsChartView.invalidate();
      fundamentalView.eps_type1_btn.setSelected(false);
      fundamentalView.eps_type0_btn.setSelected(true);

      // Static, so the chosen mode is shared and persists across views.
      FundamentalView.epsPeriodMode = 0;
    } else if (paramView.getId() == epsType1Id) {
      fundamentalView.epsChartView.setType(1);
      fundamentalView.fillEpsArrays();
      fundamentalView.epsChartView.requestLayout();
      fundamentalView.epsChartView.invalidate();
      fundamentalView.eps_type1_btn.setSelected(true);
      fundamentalView.eps_type0_btn.setSelected(false);

      FundamentalView.epsPeriodMode = 1;
    }

  }
}
