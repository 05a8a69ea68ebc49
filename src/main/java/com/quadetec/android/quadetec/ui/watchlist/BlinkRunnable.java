/*
 * Drives a blink cycle on the portfolio screen through static state owned by other classes. Each
 * run checks the account's strategy alert authority and the premium menu setting before doing
 * anything. It flips PortfolioActivity.alertShown and redraws the adapter that matches
 * WatchlistFragment.mode. It then posts PortfolioActivity.refreshTask on
 * PortfolioActivity.handler.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;

class BlinkRunnable implements Runnable {
    BlinkRunnable() {
    }

    // Toggles the blink state, refreshes the visible list and reschedules itself.
    public void run() {
        // When the account lacks strategy alert authority and the premium menu is on, this run
        // changes nothing and posts nothing.
        if ((Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) || (!Quadetec.isPremiumMenu())) {
            PortfolioActivity.alertShown = !PortfolioActivity.alertShown;

            // While a group change is flagged, no adapter is redrawn, but the blink state still
            // flips and the task is still posted.
            if (!WatchlistFragment.groupChanged) {

                if (WatchlistFragment.mode == ItemMenuAction.Quote) {
                    WatchListView.listAdapter.notifyDataSetChanged();
                } else if (WatchlistFragment.mode == ItemMenuAction.Alert) {
                    // In Alert mode, each of the two adapters is skipped while it is null.
                    if (WiselyNotifySetting.listAdapter != null) WiselyNotifySetting.listAdapter.notifyDataSetChanged();

                    if (AlertHistoryView.adapter != null) {
                        AlertHistoryView.adapter.notifyDataSetChanged();
                    }

                }
            }

            PortfolioActivity.handler.postDelayed(PortfolioActivity.refreshTask, 900L);
        }

    }
}
