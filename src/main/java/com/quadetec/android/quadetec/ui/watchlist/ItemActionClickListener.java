package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

/**
 * OnClickListener that opens the remove dialog for the item at the given index.
 */
class ItemActionClickListener implements View.OnClickListener {
    
    final ActionPlanListAdapter outer;
    private final int index;
    
    ItemActionClickListener(ActionPlanListAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }
    
    /**
     * The index is fixed when the row binds, so it must still match the row's position in
     * watchedStocks.
     */
    @Override
    public void onClick(View v) {
        outer.plan.showRemoveDialog(index);
    }
}
