/*
 * Resets the table to blank cells when a page query (operation 6 in OrderOperationCallback)
 * returns no page records, then redraws it. It adds 25 empty cells on the alternate layout and 23
 * otherwise, the same counts FillOrderRowsTask pads with in its catch when the currency index is 0
 * to 2.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ClearAndPadTask implements Runnable {
    final OrderOperationCallback owner;

    ClearAndPadTask(OrderOperationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.rows.clear();
        int i;
        if (Quadetec.isAlternateLayout()) {
            for (i = 0; i < 25; i++) {
                this.owner.activity.rows.add("");
            }
        } else {
            for (i = 0; i < 23; i++) {
                this.owner.activity.rows.add("");
            }
        }
        if (RequestManager.pageRecords.size() == 0) {
            ToastHelper.showToast(this.owner.activity.context, this.owner.activity.getResources().getString(ResourceIds2.nodata));
        }
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
