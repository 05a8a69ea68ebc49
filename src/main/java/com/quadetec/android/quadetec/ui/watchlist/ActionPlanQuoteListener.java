/*
 * Reacts to each portfolio item update by posting an ActionPlanQuoteRefresher through
 * runOnUiThread, so the activity's notifyDataChanged runs on the UI thread. The updated item
 * itself is not read.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class ActionPlanQuoteListener implements ItemUpdatedListener {

    final Q98_ActionPlanSettingActivity activity;

    ActionPlanQuoteListener(Q98_ActionPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUpdated(PortfolioEntry item) {
        // A new Runnable is built for every update, so updates that arrive close together each
        // post their own refresh.
        activity.runOnUiThread(new ActionPlanQuoteRefresher(this));
    }
}
