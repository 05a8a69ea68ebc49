package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import java.util.Timer;

import com.quadetec.android.quadetec.data.order.OrderRequests;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;

/**
 * Sends the order confirmed in the dialog and starts the timeout timer.
 */
class MarketOrderSubmitListener implements DialogInterface.OnClickListener {
    final TradeManagementActivity owner;
    private final float price;
    private final int quantity;

    MarketOrderSubmitListener(TradeManagementActivity owner, float price, int quantity) {
        this.owner = owner;
        this.price = price;
        this.quantity = quantity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int side = owner.isBuyFlag() ? 0 : 1;
        String memo = owner.memoInput.getText().toString().trim();
        // The trade type is fixed at 0, the price type at 2 and the currency at "TWD". The loading
        // dialog (the one OrderResultListener dismisses) is shown before the send, as
        // FixedPriceSubmitListener does, so a quick reply finds it.
        TradeManagementActivity.waitDialog = LoadingDialog.showWithMessage(TradeManagementActivity.currentActivity6, (String) null, "交易中...");
        TradeManagementActivity.timeoutTimer = new Timer();
        TradeManagementActivity.timeoutTimer.schedule(new MarketOrderTimeoutTask(this), 120000L);
        OrderRequests.sendOrder(owner.getCommodityCode(PortfolioManager.getCurrentSymbol()), side, 0, 2, price, quantity, owner.productCode, "TWD", owner.accountId, owner.brokerCode, owner.subAccount, owner.accountPassword, owner.accountCertificate, owner.accountSerial, memo, owner.validityType, owner.expireDate, owner.settleFlag, owner.extraData2);
    }
}
