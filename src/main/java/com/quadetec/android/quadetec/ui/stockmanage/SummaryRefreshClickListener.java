/*
 * Refills ten input fields from the settings store: on tab 6 from values held on the activity, on
 * other tabs from the stored records, and otherwise with zeros. Each double is turned into a
 * string and passed through Formats.stripZeros before being shown.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioRecord;
import com.quadetec.android.quadetec.data.portfolio.StockManager;

class SummaryRefreshClickListener implements View.OnClickListener {
    final StockManageMainActivity owner;

    SummaryRefreshClickListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A new StockManager over the stockmanage_settings_transactionV3 store is built on every
        // click, and its DEFAULT-sorted records replace pendingList.
        StockManager manager = new StockManager(StockManageMainActivity.context, "stockmanage_settings_transactionV3", 999);
        owner.pendingList = manager.loadBySort(ActionKind.DEFAULT);
        int size = owner.pendingList.size();

        // account 6 takes the activity's own values, the others the last stored record
        double minFee = 0, feeRate = 0, marginBuy = 0, stockValue = 0, costValue = 0;
        double taxRate = 0, buyPrice = 0, islandValue = 0, balance = 0, dtrValue = 0;
        PortfolioRecord record;

        if (StockManageMainActivity.tabIndex == 6) {
            minFee = owner.minFee;
            feeRate = owner.taxRate;
            marginBuy = owner.marginRatio;
            stockValue = owner.depositRatio;
            costValue = owner.buyMargin;
            taxRate = owner.borrowRate;
            buyPrice = owner.dailyLimit;
            islandValue = owner.maxLimit;
            balance = owner.lotRatio;
            dtrValue = owner.interestRate;
        } else if (size > 0) {
            for (int i = 0; i < size; i++) {
                record = (PortfolioRecord) owner.pendingList.get(i);
                minFee = record.getUnitPrice();
                feeRate = record.getQuantity();
                marginBuy = record.getMarketValue();
                stockValue = record.getProfitLoss();
                costValue = record.getCommission();
                taxRate = record.getTax();
                buyPrice = record.getHoldingCost();
                islandValue = record.getDividend();
                balance = record.getFee();
                dtrValue = record.getTotalCost();
            }
        }

        // String.valueOf(double) uses exponent notation below 0.001 or from 10000000 up, so a
        // value such as 0.0001 reaches stripZeros as 1.0E-4.
        String minFeeStr = Formats.stripZeros(String.valueOf(minFee));
        String feeRateStr = Formats.stripZeros(String.valueOf(feeRate));
        String buyMarginStr = Formats.stripZeros(String.valueOf(marginBuy));
        String stockValueStr = Formats.stripZeros(String.valueOf(stockValue));
        String costValueStr = Formats.stripZeros(String.valueOf(costValue));
        String taxRateStr = Formats.stripZeros(String.valueOf(taxRate));
        String buyPriceStr = Formats.stripZeros(String.valueOf(buyPrice));
        String islandStr = Formats.stripZeros(String.valueOf(islandValue));
        String balanceStr = Formats.stripZeros(String.valueOf(balance));
        String dtrStr = Formats.stripZeros(String.valueOf(dtrValue));

        // Each field takes the variable it is paired with above, so on tab 6 owner.minFee ends up
        // in costEdit and owner.interestRate in inputU.
        owner.costEdit.setText(minFeeStr);
        owner.feeRateInput.setText(feeRateStr);
        owner.buyPriceInput.setText(buyMarginStr);
        owner.inputP.setText(stockValueStr);
        owner.inputQ.setText(costValueStr);
        owner.inputR.setText(taxRateStr);
        owner.inputV.setText(buyPriceStr);
        owner.inputS.setText(islandStr);
        owner.balanceEdit.setText(balanceStr);
        owner.inputU.setText(dtrStr);
    }
}
