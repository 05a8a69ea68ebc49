/*
 * Confirms a stock order. The float order price goes through its printed text to a scaled integer,
 * and the order fields are stored in AccountSession. TradeService.requestInventory is then called,
 * and a cancelable "ordering" spinner opens whose dialog SubmitOrderListener closes when the
 * result arrives.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountSession;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Confirm button: sends the stock order (price in hundredths, so 12.5 goes as 1250) and shows the
 * ordering progress until SubmitOrderListener gets the result.
 */
class SubmitOkListener implements DialogInterface.OnClickListener {
    final Q98StockSubmitActivity activity;

    SubmitOkListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // parseScaledInt reads the digits the float prints, such as "12.5", not the float's binary
        // value multiplied by 100.
        int price = Formatter.parseScaledInt(String.valueOf(activity.orderPrice), 100);
        // The session is filled before the request call below. The last argument is passed as an
        // empty string.
        AccountSession.setAccountInfo(activity.stockCode, activity.categoryIndex, activity.buySellSide,
                activity.orderUnit, activity.priceEditIndex, price, "");
        TradeService.requestInventory();
        // Kept on the activity so SubmitOrderListener can find the dialog and dismiss it once the
        // result comes back.
        activity.spinnerHelper = LoadingDialog.showIndeterminateCancelable(activity, "",
                activity.getResources().getString(ResourceIds2.ordering), true, true);
    }
}
