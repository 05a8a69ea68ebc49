package com.quadetec.android.quadetec.ui.order;

import android.view.View;

/**
 * Opens the account picker of the basic stock query screen.
 */
class AccountTextClickListener implements View.OnClickListener {
    final Q98StockQueryActivity activity;

    AccountTextClickListener(Q98StockQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAccountDialog();
    }
}
