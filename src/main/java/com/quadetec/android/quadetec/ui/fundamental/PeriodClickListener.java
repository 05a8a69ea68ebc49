/*
 * Switches the finance chart between quarterly and annual views. It marks the chosen button
 * selected, sets the chart type and static chartMode to match, prepares the compare values for
 * that mode and redraws.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class PeriodClickListener implements View.OnClickListener {

   final FundamentalFinanceFragment fragment;
   PeriodClickListener(FundamentalFinanceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // Quarter uses type and mode 1 with fillCompareValues(), and annual uses 0 with
      // copyQuarterToCompare(). Clicks from other views do nothing.
      if (view.getId() == ViewIds.fin_quarter) {
         fragment.quarterButton.setSelected(true);
         fragment.annualButton.setSelected(false);
         FundamentalFinanceFragment.financeChart.setType(1);
         FundamentalFinanceFragment.chartMode = 1;
         FundamentalFinanceFragment.fillCompareValues();
         // invalidate() redraws the chart with the new type and values.
         FundamentalFinanceFragment.financeChart.invalidate();
      } else if (view.getId() == ViewIds.fin_annual) {
         fragment.quarterButton.setSelected(false);
         fragment.annualButton.setSelected(true);
         FundamentalFinanceFragment.financeChart.setType(0);
         FundamentalFinanceFragment.chartMode = 0;
         FundamentalFinanceFragment.copyQuarterToCompare();
         FundamentalFinanceFragment.financeChart.invalidate();
      }
   }
}
