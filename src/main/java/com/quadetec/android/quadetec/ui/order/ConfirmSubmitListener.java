/*
 * Sends the option order form to the broker when the confirm dialog's button is pressed. Form
 * choices become integer codes for ServerConfig.setServerInfoCompact, then the first leg and, for
 * a spread, the second leg are stored. Only after all of this does it open the secure socket and
 * query orders, so the query sees a fully filled ServerConfig.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.ServerConfig;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * Submit handler that fills ServerConfig from the option form and queries orders over the
 * broker connection.
 */
class ConfirmSubmitListener implements DialogInterface.OnClickListener {
    final Q98OptionSubmitActivity owner;

    ConfirmSubmitListener(Q98OptionSubmitActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i;
        // Parsed from the owner's spareValue with a scale of 1000, and passed as the eighth
        // argument of setServerInfoCompact.
        int lprice = Formatter.parseScaledInt(String.valueOf(this.owner.spareValue), 1000);
        // Offset ordinals are remapped to server codes (OrderCategory.fromValue): 0 becomes 3, 1 becomes 0,
        // 2 becomes 1, and day trade (3) becomes 2.
        switch (this.owner.offsetType.ordinal()) {
            case 0:
                i = 3;
                break;
            case 1:
                i = 0;
                break;
            case 2:
                i = 1;
                break;
            default:
                i = 2;
                break;
        }
        int s;
        // Price mode codes: FIXING is 0, CURRENT is 1, and any other mode is 2.
        if (this.owner.priceType == PriceMode.FIXING) {
            s = 0;
        } else if (this.owner.priceType == PriceMode.CURRENT) {
            s = 1;
        } else {
            s = 2;
        }
        // 0 for a single leg and 1 for a spread; the same static flag decides below whether a
        // second leg is stored.
        int c = Q98OptionSubmitActivity.isSingleLeg ? 0 : 1;
        // A blank or non-numeric volume field shows the retry toast instead of submitting.
        int volume;
        // The volume is checked before any ServerConfig call, so a bad volume returns with nothing
        // stored.
        try {
            volume = Integer.parseInt(this.owner.volumeEdit.getText().toString());
        } catch (NumberFormatException e) {
            ToastHelper.showToast(this.owner.activity, "請再試一次");
            return;
        }
        ServerConfig.setServerInfoCompact(i, s, "", "", c, this.owner.effectiveTimeInForce().ordinal(), volume, lprice, "");
        // years are sent relative to 2000, selected values scaled by 1000
        ServerConfig.setPrimaryServer(this.owner.firstOption.getTicker(), this.owner.firstOption.getName(), this.owner.rightType1.ordinal(), this.owner.firstOption.getYear() - 2000, this.owner.firstOption.getMonth(), (int) (Float.parseFloat((String) OptionFormatter.monthNames[OptionFormatter.monthIndex]) * 1000.0f), this.owner.buySell1.ordinal());
        // The second leg reads its value from OptionFormatter.dayNames at dayIndex, where the
        // first leg used monthNames at monthIndex; a selected "12.5" is sent as 12500.
        if (!Q98OptionSubmitActivity.isSingleLeg) {
            ServerConfig.setSecondaryServer(this.owner.secondOption.getTicker(), this.owner.secondOption.getName(), this.owner.rightType2.ordinal(), this.owner.secondOption.getYear() - 2000, this.owner.secondOption.getMonth(), (int) (Float.parseFloat((String) OptionFormatter.dayNames[OptionFormatter.dayIndex]) * 1000.0f), this.owner.buySell2.ordinal());
        }
        // Any exception from opening, preparing or querying shows the same toast, and the values
        // stored above stay in place.
        try {
            SecureConnection.openSocket().prepare();
            FutureOrders.queryFutureOrders();
        } catch (Exception e) {
            ToastHelper.showToast(this.owner.activity, "請再試一次");
        }
    }
}
