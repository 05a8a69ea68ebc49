package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.TradeSession;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Confirm handler for an option order: copies the activity's selections into TradeSession, starts
 * the matching query and shows a cancelable "ordering" dialog.
 */
class OptionOrderConfirmListener implements DialogInterface.OnClickListener {
    final Q98OptionSubmitActivity owner;

    OptionOrderConfirmListener(Q98OptionSubmitActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i = 1;
        // Price is parsed as a fixed-point int scaled by 1000; a price of 12.5 becomes 12500. The typed price is the one
        // the confirmation shows (spareValue).
        int lprice = Formatter.parseScaledInt(String.valueOf(this.owner.spareValue), 1000);
        // Combination flag: 0 for a single leg, 1 when a second leg follows.
        int c = Q98OptionSubmitActivity.isSingleLeg ? 0 : 1;
        // Volume comes straight from the edit text, so a blank or non-numeric entry throws
        // NumberFormatException before anything is queried. The offset goes as the server's code, the one
        // OrderCategory.fromValue reads back (auto 3, new 0, close 1, day trade 2).
        TradeSession.setSession((this.owner.offsetType.ordinal() + 3) % 4, this.owner.priceType.ordinal(), null, null, c, this.owner.effectiveTimeInForce().ordinal(), Integer.parseInt(this.owner.volumeEdit.getText().toString()), lprice, "");
        // years are sent relative to 2000, selected values scaled by 1000
        TradeSession.setOrderInfo(this.owner.firstOption.getTicker(), this.owner.rightType1.ordinal(), this.owner.firstOption.getYear() - 2000, this.owner.firstOption.getMonth(), (int) (Float.parseFloat((String) OptionFormatter.monthNames[OptionFormatter.monthIndex]) * 1000.0f), this.owner.buySell1.ordinal());
        if (!Q98OptionSubmitActivity.isSingleLeg) {
            // The second leg is set only for multi-leg orders and reads its value from dayNames at
            // dayIndex, not monthNames.
            TradeSession.setOrderInfoB(this.owner.secondOption.getTicker(), this.owner.rightType2.ordinal(), this.owner.secondOption.getYear() - 2000, this.owner.secondOption.getMonth(), (int) (Float.parseFloat((String) OptionFormatter.dayNames[OptionFormatter.dayIndex]) * 1000.0f), this.owner.buySell2.ordinal());
        }
        // Spread orders query the futures account instead of the order list.
        if (Q98OptionSubmitActivity.isSpread) {
            i = 0;
        }
        if (i != 0) {
            FutureOrders.queryFutureOrders();
        } else {
            FutureOrders.queryFutureAccount();
        }
        // The dialog is kept in pickerDialog so it can be dismissed when the query result arrives.
        this.owner.pickerDialog = LoadingDialog.showIndeterminateCancelable(this.owner.activity, "", this.owner.activity.getResources().getString(ResourceIds2.ordering), true, true);
    }
}
