/*
 * Runnable that tells the page's adapterA its data changed, meant to be posted to the UI thread
 * once the underlying rows are updated.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class RefreshDetailsAdapterRunnableF implements Runnable {
    final StockManageMainActivity page;

    /**
     * @param stockPage StockManageMainActivity
     */
    RefreshDetailsAdapterRunnableF(StockManageMainActivity stockPage) {
        page = stockPage;
    }

    @Override
    public void run() {
        page.adapterA.notifyDataSetChanged();
    }
}
