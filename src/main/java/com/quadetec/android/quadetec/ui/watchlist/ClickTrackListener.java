/*
 * Shows a toast with the fixed text "clickListener" on each click and changes no other state.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * OnClickListener that shows a "clickListener" message.
 */
class ClickTrackListener implements View.OnClickListener {
    
    final ActionPlanListAdapter outer;
    
    ClickTrackListener(ActionPlanListAdapter outer) {
        this.outer = outer;
    }
    
    @Override
    public void onClick(View v) {
        ToastHelper.showToast(outer.plan.activity, "clickListener");
    }
}
