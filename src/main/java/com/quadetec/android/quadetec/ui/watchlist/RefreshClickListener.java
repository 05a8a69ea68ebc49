/*
 * Runs the plan's refresh task at once when the refresh button is tapped. It first clears focus
 * from the clicked view and the shared active edit text, and afterwards sets plan.hideBackground
 * to false.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

/**
 * OnClickListener for the watchlist refresh button.
 * Triggers immediate refresh of watchlist data.
 */
class RefreshClickListener implements View.OnClickListener {
    
    final ActionPlanListAdapter outer;
    
    RefreshClickListener(ActionPlanListAdapter outer) {
        this.outer = outer;
    }
    
    @Override
    public void onClick(View v) {
        if (Q98_ActionPlan.activeEditText != null) {
            v.clearFocus();
            Q98_ActionPlan.activeEditText.clearFocus();
        }
        // Pending posts of refreshTask are removed from uiHandler first, so an already queued run
        // does not follow the immediate one.
        outer.plan.uiHandler.removeCallbacks(outer.plan.refreshTask);
        outer.plan.refreshTask.run();
        outer.plan.hideBackground = false;
    }
}
