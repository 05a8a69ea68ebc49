package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

/**
 * Delete-icon click handler that asks the activity to confirm removing one row's commodity. The
 * request names the selected portfolio and the action captured when the row was bound.
 */
class WatchlistItemClickListener implements View.OnClickListener {
    final WatchlistAdapter adapter;
    private final int position;
    private final int action;

    WatchlistItemClickListener(WatchlistAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    public void onClick(View view) {
        int portfolioPosition = this.adapter.activity.getSelectedPortfolioPosition();
        // The commodity id is looked up at click time, so it follows any change to itemCodes since
        // the row was bound.
        this.adapter.activity.confirmRemoveItem(portfolioPosition, (String) this.adapter.activity.itemCodes.get(this.position), this.action);
    }
}
