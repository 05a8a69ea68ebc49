package com.quadetec.android.quadetec.ui.order;

import android.view.View;

/**
 * Opens the foreign account picker of the duplicated query screen.
 */
class AccountSelectClickListener implements View.OnClickListener {
    final Q98DuplicatedQueryActivity activity;

    AccountSelectClickListener(Q98DuplicatedQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAccounts();
    }
}
