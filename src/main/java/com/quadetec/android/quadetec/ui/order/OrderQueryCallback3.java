/*
 * Receives results of order-list requests and routes them by request type: type 6 fills or clears
 * the list on the UI thread, type 7 reloads it.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResultCallback2;

class OrderQueryCallback3 implements ResultCallback2 {
    final Q98OptionQueryActivity activity;
    OrderQueryCallback3(Q98OptionQueryActivity activity) { this.activity = activity; }
    @Override
    public void onResult(int requestType, boolean success, String message) {
        switch (requestType) {
            case 6:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                // Populating and clearing touch the adapter, so both are posted with runOnUiThread
                // rather than run on the calling thread.
                if (RequestManager.pageRecords.size() > 0) {
                    activity.runOnUiThread(new PopulateRowsTask(this));
                } else {
                    activity.runOnUiThread(new ClearOrderListTask(this));
                }
                break;
            case 7:
                activity.reloadList();
                break;
        }
        // Runs for every request type, including those the switch ignores, after the conditional
        // dismiss above.
        activity.loadingDialog.dismiss();
    }
}
