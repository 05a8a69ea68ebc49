/*
 * Handles the confirm button of the order dialog. It turns the static price mode and order
 * category, plus the owner's side, order type and input fields, into numeric codes and passes them
 * to ConnectionConfig.applyConfig. Any exception while building them shows an input-error toast
 * and stops. Otherwise it queries future orders, shows a loading dialog stored in submitDialog,
 * and schedules SubmitTimeoutTask, which posts message 1 to the owner's handler after two minutes.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import java.util.Timer;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.ConnectionConfig;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;

/**
 * Sends the order entered in the form and starts the timeout timer.
 */
class OrderSubmitListener implements DialogInterface.OnClickListener {
    final TradeManagementActivity owner;

    OrderSubmitListener(TradeManagementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Starts as 3, which ordinal 0 keeps; the switch below overwrites it for every other
        // ordinal.
        int tradeTypeCode = 3;
        // Only the fixing mode reads the price field, and text that fails to parse becomes 0.
        // Other modes reuse whatever owner.fixedPrice already holds.
        if (TradeManagementActivity.priceMode == PriceMode.FIXING) {
            try {
                owner.fixedPrice = Float.parseFloat(owner.priceInput.getText().toString());
            } catch (Exception e) {
                owner.fixedPrice = 0.0F;
            }
        }
        int scaledPrice = Formatter.parseScaledInt(String.valueOf(owner.fixedPrice), 1000);

        try {
            int priceTypeCode = 0;
            // FIXING maps to 0, ABSOLUTE to 2 and any other mode to 1.
            if (TradeManagementActivity.priceMode == PriceMode.FIXING) {
                priceTypeCode = 0;
            } else if (TradeManagementActivity.priceMode == PriceMode.ABSOLUTE) {
                priceTypeCode = 2;
            } else {
                priceTypeCode = 1;
            }

            // Ordinals 1, 2 and 3 map to 0, 1 and 2. Ordinal 0 keeps 3, and larger ordinals become
            // 0.
            switch (TradeManagementActivity.orderCategory.ordinal()) {
                case 0:
                    break;
                case 1:
                    tradeTypeCode = 0;
                    break;
                case 2:
                    tradeTypeCode = 1;
                    break;
                case 3:
                    tradeTypeCode = 2;
                    break;
                default:
                    tradeTypeCode = 0;
            }

            // With no stored data for the current symbol, an empty name is sent.
            CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
            String commodityName = "";
            if (commodity != null) {
                commodityName = commodity.getName();
            }

            // Sends the symbol's first three characters and yearText minus 2000. It also sends
            // monthText and the volume field as integers, the price from parseScaledInt, and the
            // description. A short symbol, a non-numeric year, month or volume, or any other
            // exception falls to the catch below.
            ConnectionConfig.applyConfig(priceTypeCode, tradeTypeCode, owner.orderSide.ordinal(), PortfolioManager.getCurrentSymbol().substring(0, 3), commodityName, Integer.parseInt(TradeManagementActivity.yearText) - 2000, Integer.parseInt(TradeManagementActivity.monthText), Integer.parseInt(owner.volumeInput.getText().toString()), scaledPrice, owner.orderType.ordinal(), 0, owner.descInput.getText().toString());
        } catch (Exception e) {
            ToastHelper.showToast(TradeManagementActivity.currentActivity6, "輸入錯誤");
            return;
        }

        // This query, the loading dialog and the two-minute timer run only when the input was
        // accepted above.
        OrderManager2.queryFutureOrders();
        // SubmitTimeoutTask posts message 1 to the owner's handler after 120000 ms, that is two
        // minutes.
        TradeManagementActivity.submitDialog = LoadingDialog.showWithMessage(TradeManagementActivity.currentActivity6, (String) null, "交易中...");
        TradeManagementActivity.timeoutTimer = new Timer();
        TradeManagementActivity.timeoutTimer.schedule(new SubmitTimeoutTask(this), 120000L);
    }
}
