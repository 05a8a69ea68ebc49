/*
 * Flags the trendline chart for recalculation, stores the tapped row's stock id in the static
 * Q98_ActionPlan_T.selectedStockId, then opens the analysis tool dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;

class WatchListChartClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListChartClick(final ActionPlanAdapter2 adapter, final int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View view) {
    // The flag and the static id are both set before the dialog is shown.
    trendlinechart.needsRecalc = true;
    Q98_ActionPlan_T.selectedStockId = ((String)adapter.actionPlan.watchedIds.get(this.position));
    adapter.actionPlan.showAnalyzeToolDialog();
  }
}
