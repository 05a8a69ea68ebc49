/*
 * Runs when OK is pressed in the delete-order dialog. It checks the password field, fills an order
 * form for the order at the activity's dialogIndex in TradeService.queryList, calls
 * TradeService.requestBalance, shows a cancelable wait dialog and clears the row selection. The
 * cancel quantity passed is the order's open quantity, with one broker-specific exception. The
 * activity fields it reads (passwordEdit, dialogIndex) are set by QueryButtonListener just before
 * the dialog is shown.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.OrderForm;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeletePasswordListener2 implements DialogInterface.OnClickListener {
    final QueryButtonListener listener;

    DeletePasswordListener2(QueryButtonListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int id) {
        // An empty password shows the enter_pssword toast and returns before any form is filled.
        // AlertDialog still closes on the button press, so the user has to open the delete dialog
        // again.
        if (this.listener.activity.passwordEdit.getText()
                .toString().length() == 0) {
            ToastHelper.showToast(
                    this.listener.activity.activity,
                    this.listener.activity.getResources().getString(
                            ResourceIds2.enter_pssword));
            return;
        }
        int remainingQty = (TradeService.queryList
                .get(this.listener.activity.dialogIndex))
                .getQuantity()
                - (TradeService.queryList
                .get(this.listener.activity.dialogIndex))
                .getDealtQuantity()
                - (TradeService.queryList
                .get(this.listener.activity.dialogIndex))
                .getDeletedQuantity();
        // Open quantity is ordered minus dealt minus deleted. For example, 5000 ordered, 2000
        // dealt and 1000 deleted gives 2000. The broker and account-type test below overrides this
        // for that one case.
        int cancelQty;
        // 此券商的零股刪單，股數傳 0
        if ((BrokerConfig.getBrokerType() == BrokerType.MEGA)
                && ((TradeService.queryList
                .get(this.listener.activity.dialogIndex))
                .getAccountType() == AccountType.ODDLOT))
            cancelQty = 0;
        else
            cancelQty = (TradeService.queryList
                    .get(this.listener.activity.dialogIndex))
                    .getQuantity()
                    - (TradeService.queryList
                    .get(this.listener.activity.dialogIndex))
                    .getDealtQuantity()
                    - (TradeService.queryList
                    .get(this.listener.activity.dialogIndex))
                    .getDeletedQuantity();

        // Passes the order number in three argument slots and the account type, side and
        // price-limit type as enum ordinals. The status flag is 1 for a SUBSCRIPT order and 2 for
        // any other, an empty string sits in the eleventh slot, and the typed password comes last.
        OrderForm.setOrderDetailWithName(
        		TradeService.queryList.get(listener.activity.dialogIndex).getOrderNo(),
        		TradeService.queryList.get(listener.activity.dialogIndex).getCode(),
                TradeService.queryList.get(listener.activity.dialogIndex).getAccountType().ordinal(),
                TradeService.queryList.get(listener.activity.dialogIndex).getSide().ordinal(),
                cancelQty,
              TradeService.queryList.get(listener.activity.dialogIndex).getPriceLimitType().ordinal(),
                TradeService.queryList.get(listener.activity.dialogIndex).getPrice(),
                (TradeService.queryList.get(listener.activity.dialogIndex).getStatus() == OrderStatus.SUBSCRIPT) ? 1
                        : 2,
                TradeService.queryList.get(listener.activity.dialogIndex).getExtraPrice(),
                TradeService.queryList.get(listener.activity.dialogIndex).getOrderNo(),
                "",
                TradeService.queryList.get(listener.activity.dialogIndex).getOrderNo(),
                listener.activity.passwordEdit.getText()
                        .toString());
        // Called only after the form has been filled, so the order detail is already in place when
        // it runs.
        TradeService.requestBalance();

        String message = listener.activity.getResources().getString( ResourceIds2.deleting_wait);

        // The handle is kept in activity.waitDialog, where other activity code can reach it to
        // close it.
        this.listener.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.listener.activity.activity, "", message,
                true, true);

        // Clearing the selection lists empties displayRows, so a later delete or reduce press
        // finds no selected row until the user selects again. notifyDataSetChanged then redraws
        // the list without the selection.
        this.listener.activity.displayRows.clear();
        this.listener.activity.displayPrices.clear();
        this.listener.activity.displayStatuses.clear();
        this.listener.activity.orderAdapter.notifyDataSetChanged();
    }
}
