/*
 * Turns on trendline drawing, stores the clicked stock's key in the static
 * Q98_ActionPlan.pendingKey, logs it and opens the plan's analyze tool dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;

class TrendlineLogClickListener implements View.OnClickListener {
    final ActionPlanListAdapter outer;
    private final int index;

    TrendlineLogClickListener(ActionPlanListAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        trendlinechart.drawEnabled = true;
        // pendingKey is static, so it keeps the key of the last row clicked until it is set again.
        Q98_ActionPlan.pendingKey = (String) outer.plan.watchedStocks.get(this.index);
        Log.e("alex", "action_id" + Q98_ActionPlan.pendingKey);
        outer.plan.showAnalyzeToolDialog();
    }
}
