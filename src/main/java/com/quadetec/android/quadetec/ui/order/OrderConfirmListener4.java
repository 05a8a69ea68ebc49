/*
 * Confirm-button handler that turns the validated fields of the submit screen into an order. It
 * stores symbol, trade type, side, quantity, price mode, scaled price and password in
 * AccountSession, starts a TradeService request, then shows a cancelable wait dialog kept on the
 * activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountSession;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.R;

class OrderConfirmListener4 implements DialogInterface.OnClickListener {
    OrderConfirmListener4(Q98ProStockSubmitActivity activity) { this.activity = activity; }

    final Q98ProStockSubmitActivity activity;

    public void onClick(DialogInterface dialog, int whichButton)
    {
        // The float price is turned into text and passed to Formatter.parseScaledInt with a scale
        // of 100 before it is stored.
        int priceInt = Formatter.parseScaledInt(String.valueOf(activity.price), 100);
        String password = activity.passwordEdit.getText().toString();
        AccountSession.setAccountInfo(activity.stockSymbol,
            activity.tradeTypeIndex, activity.buySell,
            activity.quantity, activity.priceModeIndex,
            priceInt, password);
        // The request starts only after AccountSession holds the new values, since the call that
        // stores them comes first.
        TradeService.requestInventory();
        activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(activity.activity, "",
            activity.getResources().getString(R.string.ordering), true, true);
    }
}
