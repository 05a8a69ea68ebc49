package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;

/**
 * OnClickListener for trendline analysis button in watchlist.
 * Enables trendline drawing and shows analysis tool dialog.
 */
class TrendlineClickListener implements View.OnClickListener {
    
    final ActionPlanListAdapter outer;
    private final int index;
    
    TrendlineClickListener(ActionPlanListAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }
    
    /**
     * pendingKey is static and is shared by every row. It is set before the dialog is shown.
     */
    @Override
    public void onClick(View v) {
        trendlinechart.drawEnabled = true;
        Q98_ActionPlan.pendingKey = (String) outer.plan.watchedStocks.get(index);
        outer.plan.showAnalyzeToolDialog();
    }
}
