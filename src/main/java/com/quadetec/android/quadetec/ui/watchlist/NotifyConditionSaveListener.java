/*
 * Dialog button handler that removes one commodity's entry from the watchlist settings screen when
 * confirmed. It holds the action, commodity id and strategy chosen when the dialog was built.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class NotifyConditionSaveListener implements DialogInterface.OnClickListener {
    final Q98_k_WatchlistSettingActivity activity;
    private final int action;
    private final String commodityId;
    private final int strategy;

    NotifyConditionSaveListener(Q98_k_WatchlistSettingActivity activity, int action, String commodityId, int strategy) {
        this.activity = activity;
        this.action = action;
        this.commodityId = commodityId;
        this.strategy = strategy;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The list is refreshed right after removal, so the row disappears at once.
        this.activity.removeItem(this.action, this.commodityId, this.strategy);
        this.activity.refreshList();
    }
}
