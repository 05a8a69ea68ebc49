/*
 * Confirms a delete from the order query screen. It checks the trade password typed in
 * deletePasswordEdit, stores it on the current account and sends the request that matches
 * stockType. It then shows a deleting spinner and starts a two-minute timer whose
 * DeleteTimeoutTask refreshes the list. A rejected password only shows a toast, so no request,
 * spinner or timer starts.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Timer;

class DeleteConfirmListener4 implements DialogInterface.OnClickListener {
    DeleteConfirmListener4(Q98OrderQueryActivity q98OrderQueryActivity) {
        this.activity = q98OrderQueryActivity;
    }

    public void onClick(DialogInterface dialog2, int which) {
        // The empty check comes before the broker lookup, so an empty field is rejected whatever
        // the broker state.
        if (this.activity.deletePasswordEdit.getText().toString().equals("")) {
            ToastHelper.showToast(this.activity.context, "\u4ea4\u6613\u5bc6\u78bc\u672a\u8a2d\u5b9a");
        // The password is only compared when bit 2 of the broker state is clear
        } else if ((SetupConfig.setupById.get(SelectedAccount.getCurrent().brokerId).brokerState & 2) == 0 && !this.activity.deletePasswordEdit.getText().toString().equals(SelectedAccount.getCurrent().accountType)) {
            ToastHelper.showToast(this.activity.context, "\u5bc6\u78bc\u932f\u8aa4");
        } else {
            SelectedAccount.getCurrent().loginType = this.activity.deletePasswordEdit.getText().toString();
            // stockType 0 and 1 have their own calls, and any other value except 3 goes to
            // FutureOrders. stockType 3 sends nothing yet still gets the spinner and timer.
            if (this.activity.stockType == 0) {
                OrderRequests2.requestOrderStatus();
            } else if (this.activity.stockType == 1) {
                OrderManager2.placeFutureOrder();
            } else if (this.activity.stockType != 3) {
                FutureOrders.placeOrder();
            }
            // The spinner and timer go into static fields of TradeManagementActivity, replacing
            // whatever they held before.
            TradeManagementActivity.loadingDialog = LoadingDialog.showWithMessage(this.activity.context, null, Quadetec.getAppContext().getString(ResourceIds2.deleting_wait));
            // Refresh the list after two minutes
            TradeManagementActivity.timer = new Timer();
            TradeManagementActivity.timer.schedule(new DeleteTimeoutTask(this), 120000);
        }
    }

    final Q98OrderQueryActivity activity;
}
