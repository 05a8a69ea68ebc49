/*
 * Runs on the UI thread after a delete succeeds. It shows the success toast and, for queryMode 3
 * or 7, shows a wait dialog and asks TradeService to reload orders, so a later query result
 * rebuilds the list. Other modes only get the toast and a redraw.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteSuccessRunnable2
implements Runnable {

    final TradeOperationCallback owner;

    DeleteSuccessRunnable2(
            TradeOperationCallback tradeOperationCallback) {
        owner = tradeOperationCallback;
    }

    @Override
    public void run() {
        ToastHelper.showToast(
            owner.activity.activity,
            owner.activity.getResources()
                .getString(
                    ResourceIds2.Delete_success));

        // Mode 3 reloads with requestOrdersLevel2 and mode 7 with requestOrdersLevel1. Each stores
        // its new dialog in waitDialog, which TradeOperationCallback dismisses on its next result.
        if (owner.activity.queryMode == 3) {
            owner.activity.waitDialog =
                LoadingDialog
                    .showIndeterminateCancelable(
                        owner.activity.activity,
                        "",
                        owner.activity
                            .getResources()
                            .getString(
                                ResourceIds2
                                    .Query_data_wait_pro),
                        true, true);
            TradeService.requestOrdersLevel2();
        }

        if (owner.activity.queryMode == 7) {
            owner.activity.waitDialog =
                LoadingDialog
                    .showIndeterminateCancelable(
                        owner.activity.activity,
                        "",
                        owner.activity
                            .getResources()
                            .getString(
                                ResourceIds2
                                    .Query_data_wait_pro),
                        true, true);
            TradeService.requestOrdersLevel1();
        }

        // Redraws the current list at once; the reloaded rows arrive only with a later result.
        owner.activity.orderAdapter
            .notifyDataSetChanged();
    }
}
