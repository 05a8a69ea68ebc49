package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

/**
 * Resets the entry form and the shared stock code, then shows every record for the current tab and
 * mode.
 */
class ClearFieldsClickListener implements View.OnClickListener {
    final StockManagePage page;

    /**
     * @param stockPage StockManagePage
     */
    ClearFieldsClickListener(StockManagePage stockPage) {
        page = stockPage;
    }

    /**
     * clear all field
     */
    @Override
    public void onClick(View v) {
        page.priceInput.setText("");
        page.quantityInput.setText("");
        page.amountInput.setText("");
        // The static code is shared with the other listeners. With an empty code, the mode dialog
        // skips its balance refresh.
        StockManagePage.stockCode = "";
        page.stockNameView.setText("");
        page.reloadRecords(StockManagePage.tabIndex, StockManagePage.stockCode, StockManagePage.viewMode);
        page.stockValueView.setText(""
                + page.formatNumber(page.getCurrentBalance(StockManagePage.stockCode)));
    }
}
