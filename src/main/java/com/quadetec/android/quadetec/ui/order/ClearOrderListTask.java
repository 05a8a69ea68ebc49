/*
 * Runs on the UI thread for an OrderQueryCallback3 holder. It replaces the holder activity's table
 * rows with empty cells, 25 on the alternate layout and 23 otherwise, then redraws through that
 * activity's adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ClearOrderListTask implements Runnable {
    final OrderQueryCallback3 holder;

    ClearOrderListTask(OrderQueryCallback3 activity) {
        this.holder = activity;
    }

    @Override
    public void run() {
        this.holder.activity.rows.clear();
        int i;
        // Fill the table with blank cells so its layout stays intact
        if (Quadetec.isAlternateLayout()) {
            for (i = 0; i < 25; i++) {
                this.holder.activity.rows.add("");
            }
        } else {
            for (i = 0; i < 23; i++) {
                this.holder.activity.rows.add("");
            }
        }
        // The toast fires only if the page records are empty when this task runs, not when it was
        // posted.
        if (RequestManager.pageRecords.size() == 0) {
            ToastHelper.showToast(this.holder.activity.context, this.holder.activity.getResources().getString(ResourceIds2.nodata));
        }
        this.holder.activity.adapter.notifyDataSetChanged();
    }
}
