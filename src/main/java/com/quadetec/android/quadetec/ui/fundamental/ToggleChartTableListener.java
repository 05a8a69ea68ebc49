/*
 * Click handler that returns from the chart to the statement list, undoing the layout switch made
 * by the income and ratio row listeners. Both layouts are static fields of the fragment.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

class ToggleChartTableListener implements View.OnClickListener {

   final FundamentalFinanceFragment fragment;
   ToggleChartTableListener(FundamentalFinanceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      FundamentalFinanceFragment.financeChartLayout
            .setVisibility(View.GONE);
      FundamentalFinanceFragment.financeListLayout
            .setVisibility(View.VISIBLE);
   }
}
