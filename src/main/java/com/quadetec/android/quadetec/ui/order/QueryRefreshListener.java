/*
 * Click handler that passes the click straight on by asking the query activity to show its account
 * picker.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class QueryRefreshListener implements View.OnClickListener {
    final Q98ProStockQueryActivity activity;

    QueryRefreshListener(Q98ProStockQueryActivity activity) {
        this.activity = activity;
    }


    public void onClick(View view) {
        this.activity.showAccountPicker();
    }
}
