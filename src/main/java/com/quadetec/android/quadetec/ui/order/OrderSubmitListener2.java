/*
 * Fills TradeSession from the form fields, with one leg, or two outside single-leg mode. It then
 * starts the order and shows an ordering wait dialog. Strike values come from the OptionFormatter
 * name arrays at monthIndex and dayIndex, so a strike must be picked before submitting.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.TradeSession;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Dialog listener for submitting the order.
 * <p>
 * Passes the order parameters (contract, side, volume, price,
 * password) to TradeSession and triggers
 * FutureOrders.queryFutureOrders().
 */
class OrderSubmitListener2
implements DialogInterface.OnClickListener {

    final Q98ProOptionSubmitActivity activity;

    OrderSubmitListener2(
            Q98ProOptionSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        String pw =
            activity.passwordEdit
                .getText().toString();
        // Parsed from the price's string form, with 1000 as the scale argument.
        int priceScaled =
            Formatter.parseScaledInt(
                String.valueOf(
                    activity.dealPrice),
                1000);

        // The fifth argument is 0 in single-leg mode and 1 in spread mode. Integer.parseInt throws
        // NumberFormatException if the volume field is empty or not a whole number, so nothing is
        // sent in that case.
        TradeSession.setSession(
            activity.offsetMode.ordinal(),
            activity.priceType.ordinal(),
            null, null,
            activity.singleLegMode ? 0 : 1,
            activity.resolveOrderCondition()
                .ordinal(),
            Integer.parseInt(activity.volumeEdit
                .getText().toString()),
            priceScaled, pw);

        // The year is passed minus 2000. The strike is the monthNames entry at monthIndex, parsed
        // as a float and multiplied by 1000, so a text of 12.5 gives 12500. A series change sets
        // monthIndex to Integer.MAX_VALUE, so a strike must be picked again after one.
        TradeSession.setOrderInfo(
            activity.nearContract.getRootName(),
            activity.nearCallPut.ordinal(),
            activity.nearContract.getYear() - 2000,
            activity.nearContract.getMonth(),
            (int) (Float.parseFloat(
                (String) OptionFormatter
                    .monthNames[OptionFormatter
                        .monthIndex]) * 1000f),
            activity.side1.ordinal());

        // The far leg uses farContract, farCallPut, side2 and the dayNames entry at dayIndex,
        // scaled the same way.
        if (!activity.singleLegMode) {
            TradeSession.setOrderInfoB(
                activity.farContract.getRootName(),
                activity.farCallPut.ordinal(),
                activity.farContract.getYear() - 2000,
                activity.farContract.getMonth(),
                (int) (Float.parseFloat(
                    (String) OptionFormatter
                        .dayNames[OptionFormatter
                            .dayIndex]) * 1000f),
                activity.side2.ordinal());
        }

        // The wait dialog is stored in quoteHelper and opened only after the query call.
        FutureOrders.queryFutureOrders();
        activity.quoteHelper =
            LoadingDialog.showIndeterminateCancelable(
                activity.activity, "",
                activity.getResources().getString(
                    ResourceIds2.ordering),
                true, true);
    }
}
