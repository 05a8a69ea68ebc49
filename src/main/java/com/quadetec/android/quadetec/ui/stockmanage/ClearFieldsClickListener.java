/*
 * Empties the cash, quantity, amount and stock-name fields, clears the shared stockCode, then
 * reloads records and shows the volume for the now empty code.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class ClearFieldsClickListener implements View.OnClickListener {
    final StockManageMainActivity page;

    /**
     * @param stockPage StockManageMainActivity
     */
    ClearFieldsClickListener(StockManageMainActivity stockPage) {
        page = stockPage;
    }

    /**
     * clear all field
     */
    @Override
    public void onClick(View v) {
        page.cashInput.setText("");
        page.quantityInput.setText("");
        page.amountInput.setText("");
        // stockCode is static and must be cleared before reloadRecords and getVolume, which both
        // receive it.
        StockManageMainActivity.stockCode = "";
        page.stockNameView.setText("");
        page.reloadRecords(StockManageMainActivity.tabIndex, StockManageMainActivity.stockCode, StockManageMainActivity.viewMode);
        page.stockValueView.setText(""
                + page.formatNumber(page.getVolume(StockManageMainActivity.stockCode)));
    }
}
