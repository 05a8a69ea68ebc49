/*
 * Follows the same steps as the chart click: it flags the trendline chart for recalculation,
 * stores the tapped row's stock id in Q98_ActionPlan_T.selectedStockId and opens the analysis tool
 * dialog. In between, it logs the id at error level.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;

class WatchListTrendlineLogClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListTrendlineLogClick(final ActionPlanAdapter2 adapter, final int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View view) {
    trendlinechart.needsRecalc = true;
    Q98_ActionPlan_T.selectedStockId = ((String)adapter.actionPlan.watchedIds.get(this.position));
    Log.e("dev", "action_id" + Q98_ActionPlan_T.selectedStockId);
    adapter.actionPlan.showAnalyzeToolDialog();
  }
}
