/*
 * Handles a choice in the page's mode list, where which is the clicked row. Rows 0 to 2 set the
 * shared static viewMode and itemIndex, retitle the market and item buttons, and switch which
 * input layouts are visible. They then rebuild the item list and display, while row 3 only opens
 * the settings view. After any row, the volume and transaction count are refreshed when a stock is
 * selected, and the dialog is dismissed.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class ModeSelectDialogListener implements DialogInterface.OnClickListener {
    final StockManageMainActivity page;

    /**
     * @param stockPage Portfolio activity
     */
    ModeSelectDialogListener(StockManageMainActivity stockPage) {
        page = stockPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mode 0 hides the interest-start layout; modes 1 and 2 show it. All three show panelL,
        // amount and fee and hide the account-calc and cash layouts.
        if (which == 0) {
            StockManageMainActivity.viewMode = 0;
            StockManageMainActivity.itemIndex = 0;
            page.marketButton.setText(page.marketTitles[which]);
            page.itemButton.setText(page.item0Names[0]);
            page.panelL.setVisibility(android.view.View.VISIBLE);
            page.amountLayout.setVisibility(android.view.View.VISIBLE);
            page.feeLayout.setVisibility(android.view.View.VISIBLE);
            page.accountCalLayout.setVisibility(android.view.View.GONE);
            page.interestStartLayout
                    .setVisibility(android.view.View.GONE);
            page.cashLayout.setVisibility(android.view.View.GONE);
            page.updateItemList();
            page.updateDisplayForItem();
        } else if (which == 1) {
            StockManageMainActivity.viewMode = 1;
            StockManageMainActivity.itemIndex = 0;
            page.marketButton.setText(page.marketTitles[which]);
            page.itemButton.setText(page.item1Names[0]);
            page.panelL.setVisibility(android.view.View.VISIBLE);
            page.amountLayout.setVisibility(android.view.View.VISIBLE);
            page.feeLayout.setVisibility(android.view.View.VISIBLE);
            page.accountCalLayout.setVisibility(android.view.View.GONE);
            page.interestStartLayout
                    .setVisibility(android.view.View.VISIBLE);
            page.cashLayout.setVisibility(android.view.View.GONE);
            page.updateItemList();
            page.updateDisplayForItem();
        } else if (which == 2) {
            // Unlike modes 0 and 1, mode 2 sets itemIndex to 1 while the item button shows the
            // first entry of item2Names.
            StockManageMainActivity.viewMode = 2;
            StockManageMainActivity.itemIndex = 1;
            page.marketButton.setText(page.marketTitles[which]);
            page.itemButton.setText(page.item2Names[0]);
            page.panelL.setVisibility(android.view.View.VISIBLE);
            page.amountLayout.setVisibility(android.view.View.VISIBLE);
            page.feeLayout.setVisibility(android.view.View.VISIBLE);
            page.accountCalLayout.setVisibility(android.view.View.GONE);
            page.interestStartLayout
                    .setVisibility(android.view.View.VISIBLE);
            page.cashLayout.setVisibility(android.view.View.GONE);
            page.updateItemList();
            page.updateDisplayForItem();
        } else if (which == 3) {
            // viewMode and itemIndex keep their old values here.
            page.showSettingsView();
        }
        // Skipped while no stock code is set, so getVolume and getTransactionCount only run for a
        // chosen stock.
        if (!StockManageMainActivity.stockCode.equals("")) {
            page.stockValueView
                    .setText(""
                            + page.formatNumber(page.getVolume(StockManageMainActivity.stockCode)));
            page.cashAmountText.setText(""
                    + page.formatNumber(page.getTransactionCount()));
        }
        dialog.dismiss();
    }
}
