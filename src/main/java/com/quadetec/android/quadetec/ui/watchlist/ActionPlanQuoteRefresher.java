/*
 * Runnable posted by ActionPlanQuoteListener that refreshes the listener's activity by calling
 * notifyDataChanged.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ActionPlanQuoteRefresher implements Runnable {

    final ActionPlanQuoteListener owner;

    ActionPlanQuoteRefresher(ActionPlanQuoteListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.notifyDataChanged();
    }
}
