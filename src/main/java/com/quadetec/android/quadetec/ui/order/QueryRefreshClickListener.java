/*
 * Click listener that hands every click straight to the query activity's refreshQuery and holds no
 * state of its own.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class QueryRefreshClickListener implements View.OnClickListener {
    QueryRefreshClickListener(Q98StockQueryActivity activity) { this.activity = activity; }

    final Q98StockQueryActivity activity;

    public void onClick(View v)
    {
        activity.refreshQuery();
    }
}
