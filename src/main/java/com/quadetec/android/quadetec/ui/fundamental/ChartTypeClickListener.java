/*
 * Switches the EPS chart of a FundamentalView between two period modes when its annual or
 * quarterly button is tapped. The chart type, the button highlight and the static epsPeriodMode
 * are kept in step.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

/* package */class ChartTypeClickListener implements View.OnClickListener {
  final FundamentalView fundamentalView;

  ChartTypeClickListener(FundamentalView fundamentalView) {
    this.fundamentalView = fundamentalView;
  }

  public void onClick(View v) {
    int epsType1Id = fundamentalView.quarterBtn.getId();
    int epsType0Id = fundamentalView.annualBtn.getId();

    // The annual button maps to type 0 and the quarterly button to type 1. A click from any other
    // view matches neither id and changes nothing.
    if (v.getId() == epsType0Id) {
      fundamentalView.epsChart.setType(0);
      // fillEpsArrays runs after setType and before the chart is laid out again. requestLayout
      // comes before invalidate so the chart is measured again before it redraws.
      fundamentalView.fillEpsArrays();
      fundamentalView.epsChart.requestLayout();
      fundamentalView.epsChart.invalidate();
      fundamentalView.quarterBtn.setSelected(false);
      fundamentalView.annualBtn.setSelected(true);

      // epsPeriodMode is static, so the chosen mode is shared by every FundamentalView, not just
      // this one.
      FundamentalView.epsPeriodMode = 0;
    } else if (v.getId() == epsType1Id) {
      fundamentalView.epsChart.setType(1);
      fundamentalView.fillEpsArrays();
      fundamentalView.epsChart.requestLayout();
      fundamentalView.epsChart.invalidate();
      fundamentalView.quarterBtn.setSelected(true);
      fundamentalView.annualBtn.setSelected(false);

      FundamentalView.epsPeriodMode = 1;
    }

  }
}
