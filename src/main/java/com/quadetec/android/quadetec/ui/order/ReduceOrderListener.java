/*
 * Confirms a reduction of the order at the activity's dialogIndex in TradeService.queryList. A
 * password is required, and the quantity to cut is read from usernameEdit into the shared static
 * queryCounter and checked against the order's remaining quantity. A valid request is written into
 * OrderForm in a broker-dependent form. After that, positions are requested, the activity's
 * display sets are cleared, a wait dialog is shown, both inputs are emptied and the list is told
 * to redraw.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderForm;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceOrderListener implements DialogInterface.OnClickListener {
    final Q98ProStockQueryActivity activity;

    ReduceOrderListener(Q98ProStockQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty password stops here with a toast; no quantity is read and no request is made.
        if (this.activity.passwordEdit.getText().toString().length() == 0) {
            ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.enter_pssword));
            return;
        }
        String password = this.activity.passwordEdit.getText().toString();
        if (this.activity.usernameEdit.getText().toString().trim().length() > 0) {
            // A non-numeric or too-large entry, like blank input, falls through to zero and is
            // rejected below.
            try {
                Q98ProStockQueryActivity.queryCounter = Integer.parseInt(this.activity.usernameEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                Q98ProStockQueryActivity.queryCounter = 0;
            }
        } else {
            Q98ProStockQueryActivity.queryCounter = 0;
        }
        // Remaining quantity is the ordered quantity minus the deleted and dealt quantities.
        // Example: 1000 ordered, 200 deleted and 300 dealt leave 500, so 600 is rejected with
        // reduce_error and 500 is accepted.
        if (Q98ProStockQueryActivity.queryCounter <= 0) {
            ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.volume_need_biggerthan_0));
        } else if (Q98ProStockQueryActivity.queryCounter > (TradeService.queryList.get(this.activity.dialogIndex).getQuantity() - TradeService.queryList.get(this.activity.dialogIndex).getDeletedQuantity()) - TradeService.queryList.get(this.activity.dialogIndex).getDealtQuantity()) {
            ToastHelper.showToast(this.activity.activity, this.activity.getResources().getString(ResourceIds2.reduce_error));
        } else {
            // SINO_PAC gets the short form: code, order number, account type and price limit
            // ordinals, the quantity, and 1 for a SUBSCRIPT status or 2 otherwise. The password is
            // not passed on.
            if (BrokerConfig.getBrokerType() == BrokerType.SINO_PAC) {
                OrderForm.setOrderBasic(TradeService.queryList.get(this.activity.dialogIndex).getCode(), TradeService.queryList.get(this.activity.dialogIndex).getOrderNo(), TradeService.queryList.get(this.activity.dialogIndex).getAccountType().ordinal(), TradeService.queryList.get(this.activity.dialogIndex).getPriceLimitType().ordinal(), Q98ProStockQueryActivity.queryCounter, TradeService.queryList.get(this.activity.dialogIndex).getOrderStatus() == OrderStatus.SUBSCRIPT ? 1 : 2);
            } else {
                // For odd-lot orders with these three brokers, the quantity sent is what should
                // remain rather than the amount to cut: with 500 remaining and 100 entered, 400 is
                // sent.
                if ((BrokerConfig.getBrokerType() == BrokerType.MEGA || BrokerConfig.getBrokerType() == BrokerType.EASYTRADE || BrokerConfig.getBrokerType() == BrokerType.SPTRADE) && TradeService.queryList.get(this.activity.dialogIndex).getAccountType() == AccountType.ODDLOT) {
                    Q98ProStockQueryActivity.queryCounter = (TradeService.queryList.get(this.activity.dialogIndex).getQuantity() - TradeService.queryList.get(this.activity.dialogIndex).getDeletedQuantity()) - TradeService.queryList.get(this.activity.dialogIndex).getDealtQuantity() - Q98ProStockQueryActivity.queryCounter;
                }
                // The detailed form adds side, price, extra price, sub-code, order name and the
                // typed password, with the same SUBSCRIPT 1-or-2 flag.
                if (this.activity.queryMode == 7) {
                    OrderForm.setOrderDetailWithName(TradeService.queryList.get(this.activity.dialogIndex).getCode(), TradeService.queryList.get(this.activity.dialogIndex).getOrderNo(), TradeService.queryList.get(this.activity.dialogIndex).getAccountType().ordinal(), TradeService.queryList.get(this.activity.dialogIndex).getSide().ordinal(), Q98ProStockQueryActivity.queryCounter, TradeService.queryList.get(this.activity.dialogIndex).getPriceLimitType().ordinal(), TradeService.queryList.get(this.activity.dialogIndex).getPrice(), TradeService.queryList.get(this.activity.dialogIndex).getOrderStatus() == OrderStatus.SUBSCRIPT ? 1 : 2, TradeService.queryList.get(this.activity.dialogIndex).getExtraPrice(), TradeService.queryList.get(this.activity.dialogIndex).getSubCode(), "", TradeService.queryList.get(this.activity.dialogIndex).getOrderName(), password);
                } else {
                    OrderForm.setOrderDetailWithName(TradeService.queryList.get(this.activity.dialogIndex).getCode(), TradeService.queryList.get(this.activity.dialogIndex).getOrderNo(), TradeService.queryList.get(this.activity.dialogIndex).getAccountType().ordinal(), TradeService.queryList.get(this.activity.dialogIndex).getSide().ordinal(), Q98ProStockQueryActivity.queryCounter, TradeService.queryList.get(this.activity.dialogIndex).getPriceLimitType().ordinal(), TradeService.queryList.get(this.activity.dialogIndex).getPrice(), TradeService.queryList.get(this.activity.dialogIndex).getOrderStatus() == OrderStatus.SUBSCRIPT ? 1 : 2, TradeService.queryList.get(this.activity.dialogIndex).getExtraPrice(), TradeService.queryList.get(this.activity.dialogIndex).getSubCode(), "", TradeService.queryList.get(this.activity.dialogIndex).getOrderName(), password);
                }
            }
            // Runs only after OrderForm has been filled by one of the branches above.
            TradeService.requestPositions();
            // Clearing displayRows means no row keeps the orangeinfo3 icon in OrderQueryAdapter7
            // after the redraw below; displayPrices and displayStatuses are reset along with it.
            this.activity.displayRows.clear();
            this.activity.displayPrices.clear();
            this.activity.displayStatuses.clear();
            this.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.activity.activity, "", this.activity.getResources().getString(ResourceIds2.reducing_wait), true, true);
            // Inputs are emptied only after a valid request; rejected entries stay in the fields.
            this.activity.usernameEdit.setText("");
            this.activity.passwordEdit.setText("");
            this.activity.orderAdapter.notifyDataSetChanged();
        }
    }
}
