/*
 * Opens SelectTradeActivity for a result with request code 0, passing the current stockCode, the
 * BB action type, the tabIndex account and the row data captured when the listener was built.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.data.portfolio.ActionType;

class OpenDetailActivityListener implements DialogInterface.OnClickListener {
    final StockManageMainActivity page;
    /**
     * Row position, sent under dealTradeDayKey.
     */
    private final int position;
    /**
     * Text for the row, sent under dealPriceKey.
     */
    private final String name;

    /**
     * @param stockPage StockManageMainActivity
     * @param index int
     * @param text String
     */
    OpenDetailActivityListener(StockManageMainActivity stockPage, int index, String text) {
        page = stockPage;
        position = index;
        name = text;
    }

    /**
     * start select transaction activity
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent selectIntent = new Intent();
        Bundle selectBundle = new Bundle();
        selectBundle.putString(SelectTradeActivity.commoIdKey, StockManageMainActivity.stockCode);
        selectBundle.putString(
                SelectTradeActivity.commoTypeKey, 
                ActionType.BB.toString());
        // stockCode and tabIndex are static on the page, so their values at click time are sent,
        // not those from when the listener was created.
        selectBundle.putInt(SelectTradeActivity.accountKey, StockManageMainActivity.tabIndex);

        selectBundle.putInt(SelectTradeActivity.dealTradeDayKey, position);
        selectBundle.putString(
                SelectTradeActivity.dealPriceKey, 
                name);
        selectIntent.putExtras(selectBundle);
        selectIntent.setClass(page, SelectTradeActivity.class);
        page.startActivityForResult(selectIntent, 0);
    }
}
