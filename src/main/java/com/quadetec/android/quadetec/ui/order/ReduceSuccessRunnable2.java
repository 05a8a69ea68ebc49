/*
 * After a reduce succeeds, shows the success toast and, only in queryMode 3, shows a wait dialog
 * and reloads via requestOrdersLevel2. Unlike the delete success path, mode 7 gets no reload.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceSuccessRunnable2
implements Runnable {

    final TradeOperationCallback owner;

    ReduceSuccessRunnable2(
            TradeOperationCallback tradeOperationCallback) {
        owner = tradeOperationCallback;
    }

    @Override
    public void run() {
        ToastHelper.showToast(
            owner.activity.activity,
            owner.activity.getResources()
                .getString(
                    ResourceIds2.Reduce_success));

        // The new dialog replaces waitDialog, which TradeOperationCallback dismisses when the
        // reload result comes in.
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

        // Redraws the current list straight away, before any reloaded data arrives.
        owner.activity.orderAdapter
            .notifyDataSetChanged();
    }
}
