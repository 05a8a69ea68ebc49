/*
 * Starts Commodityselector_q98 for a result, passing an int extra under "mode"; the answer returns
 * to the page's onActivityResult with request code 1.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class LaunchCommodityselectorListener implements View.OnClickListener {
    final StockManageMainActivity page;

    /**
     * @param stockPage portfolio activity
     */
    LaunchCommodityselectorListener(StockManageMainActivity stockPage) {
        page = stockPage;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 14);
        Intent intent = new Intent();

        intent.setClass(page, Commodityselector_q98.class);
        intent.putExtras(bundle);
        // Request code 1 lets the page tell this result apart from the one started with code 0 in
        // OpenDetailActivityListener.
        page.startActivityForResult(intent, 1);
    }
}
