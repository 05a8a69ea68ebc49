/*
 * Refresh listener that ignores every onRefresh call; it keeps the activity reference but never
 * reads it.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.RefreshListener;

class EmptyDataListener implements RefreshListener {
    final Commodityselector_q98 activity;

    EmptyDataListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }
}
