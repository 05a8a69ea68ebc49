/*
 * Positive-button handler of the delete confirmation dialog that OrderButtonListener builds: it
 * sends one FutureOrders request, shows a cancelable wait dialog, and then empties the activity's
 * selection.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
    final OrderButtonListener parent;
    DeleteConfirmListener3(OrderButtonListener parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dlg, int which) {
        // queryOrderStatus runs only when adPending is true and the list was loaded as queryType
        // 7; both other paths call placeOrder.
        if (Quadetec.adPending()) {
            if (parent.activity.queryType == 7) {
                FutureOrders.queryOrderStatus();
            } else {
                FutureOrders.placeOrder();
            }
        } else {
            FutureOrders.placeOrder();
        }
        String label = parent.activity.getResources().getString(ResourceIds2.deleting_wait);
        parent.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(
                parent.activity.context, "", label, true, true);
        // All three selection lists are emptied together before the adapter is told to redraw.
        parent.activity.selectedKeys.clear();
        parent.activity.selectedIndices.clear();
        parent.activity.selectedNames.clear();
        parent.activity.adapter.notifyDataSetChanged();
    }
}
