/*
 * Dialog button handler that removes one item from the activity and then refreshes it. The item is
 * identified by the position, symbol and value captured when the listener was built. The pressed
 * button index is ignored.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class AddAlertClickListener implements DialogInterface.OnClickListener {

    final Q98_ActionPlanSettingActivity activity;
    private final int position;
    private final String symbol;
    private final int value;

    AddAlertClickListener(Q98_ActionPlanSettingActivity activity, int position, String symbol, int value) {
        this.activity = activity;
        this.position = position;
        this.symbol = symbol;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Removal comes first so the following refresh already sees the item gone.
        activity.removeItem(position, symbol, value);
        activity.notifyDataChanged();
    }
}
