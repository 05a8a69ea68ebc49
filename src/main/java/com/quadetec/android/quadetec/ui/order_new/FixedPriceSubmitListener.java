/*
 * Sends a confirmed order when the dialog button is clicked. It shows a loading dialog and arms a
 * two-minute timer whose FixedPriceTimeoutTask posts message 1 to the owner's handler. It then
 * sends the order with the price and quantity captured at construction and the owner's account and
 * validity fields.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import java.util.Timer;

import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;

/**
 * Starts the timeout timer and sends the order confirmed in the dialog.
 */
class FixedPriceSubmitListener implements DialogInterface.OnClickListener {
    final TradeManagementActivity owner;
    private final float price;
    private final int quantity;

    FixedPriceSubmitListener(TradeManagementActivity owner, float price, int quantity) {
        this.owner = owner;
        this.price = price;
        this.quantity = quantity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading dialog goes into the static submitDialog and the timer into the static
        // timeoutTimer, replacing whatever those fields held.
        TradeManagementActivity.submitDialog = LoadingDialog.showWithMessage(TradeManagementActivity.currentActivity6, (String) null, "交易中...");
        TradeManagementActivity.timeoutTimer = new Timer();
        TradeManagementActivity.timeoutTimer.schedule(new FixedPriceTimeoutTask(this), 120000L);
        // The buy flag sends side 0, anything else sends 1.
        int side = owner.isBuyFlag() ? 0 : 1;
        String remark = owner.remarkInput.getText().toString().trim();
        // Trade type: stock type 2 sends 3, stock type 0 sends mapTradeTypeIndex of the stock
        // trade type, and any other sends the raw trade type. Price type: stock type 1 sends
        // mapStockTypeToIndex(3), otherwise the stock price type is mapped.
        OrderRequests2.sendOrderRequest(owner.getCommodityCode(PortfolioManager.getCurrentSymbol()), side, owner.getStockType() == 2 ? 3 : (owner.getStockType() == 0 ? owner.mapTradeTypeIndex(owner.getStockTradeType()) : owner.getStockTradeType()), owner.mapStockTypeToIndex(owner.getStockType() == 1 ? 3 : owner.getStockPriceType()), price, quantity, owner.accountId, owner.brokerCode, owner.subAccount, owner.accountPassword, owner.accountCertificate, owner.accountSerial, remark, owner.validityType, owner.expireDate, owner.settleFlag, owner.extraData);
    }
}
