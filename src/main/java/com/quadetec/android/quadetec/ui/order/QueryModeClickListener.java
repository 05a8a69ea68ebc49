package com.quadetec.android.quadetec.ui.order;

import android.view.View;

/**
 * Opens the inventory / unrealised profit choice of the basic stock query screen.
 */
class QueryModeClickListener implements View.OnClickListener {
    final Q98StockQueryActivity activity;

    QueryModeClickListener(Q98StockQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQueryModeDialog();
    }
}
