/*
 * Confirm button handler on Q98_ActionPlan_T that removes the stock at the captured index. It then
 * schedules a refresh so the list reflects the removal.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class DeleteConditionClickListener implements DialogInterface.OnClickListener {

    final Q98_ActionPlan_T activity;
    private final int index;

    DeleteConditionClickListener(Q98_ActionPlan_T activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // remove stock when confirm yes
        activity.removeStock(index);
        activity.scheduleRefresh();
    }
}
