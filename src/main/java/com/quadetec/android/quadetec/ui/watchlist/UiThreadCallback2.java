/*
 * Completion listener that runs the screen's refreshTask on the UI thread via runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class UiThreadCallback2 implements com.quadetec.android.quadetec.data.commodity.CompletionListener {
    final CN_Stock stock;

    UiThreadCallback2(CN_Stock cn_stock) {
        stock = cn_stock;
    }

    @Override
    public void onComplete() {
        stock.runOnUiThread(stock.refreshTask);
    }
}
