/*
 * Runs when the order is confirmed: it reads the price, password and account from the form, packs
 * them with the chosen enums into SessionParams, sends the request and shows a loading dialog. The
 * result arrives later in OrderSubmitCallback4, which closes the loading dialog stored here.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SessionParams;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class ConfirmOrderListener implements DialogInterface.OnClickListener {
    final Q98ProFutureSubmitActivity activity;
    
    ConfirmOrderListener(
        Q98ProFutureSubmitActivity activity
    ) {
        this.activity = activity;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
        // A price that cannot be parsed, for example a blank field in market-price mode, is sent
        // as 0.
        try {
            this.activity.priceValue = Float.parseFloat(this.activity.priceEdit.getText().toString());
        } catch (Exception e) {
            this.activity.priceValue = 0.0F;
        }
        // The float is turned back into text before scaling, so 12.5F is passed on as "12.5" with
        // a factor of 1000.
        int priceX1000 = Formatter.parseScaledInt(String.valueOf(this.activity.priceValue), 1000);
        String passwordText = this.activity.passwordEdit.getText().toString();
        String accountNumber = "";
        // The account value depends on the broker: the first three characters of contractId for
        // MEGA, the shown option name for JIHSUN, and an empty string for any other broker.
        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            accountNumber = this.activity.contractId.substring(0, 3);
        } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
            accountNumber = this.activity.optionNameView.getText().toString();
        }
        // Enum positions are sent as numbers, with priceMode offset by one. The volume is parsed
        // here with no fallback, so the confirm step relies on the check in ButtonClickListener3
        // having passed.
        SessionParams.setParams(this.activity.priceMode.ordinal() + 1, this.activity.offsetType.ordinal(), this.activity.timeInForce.ordinal(), accountNumber, Integer.parseInt(this.activity.contractYear) - 2000, Integer.parseInt(this.activity.contractMonth), Integer.parseInt(this.activity.volumeEdit.getText().toString()), priceX1000, this.activity.orderSide.ordinal(), passwordText);
        RequestManager.requestPrimary();
        // The dialog is stored in loadingView so the result callback can close it.
        this.activity.loadingView = LoadingDialog.showIndeterminateCancelable(this.activity.hostActivity, "", this.activity.getResources().getString(ResourceIds2.ordering), true, true);
    }
}
