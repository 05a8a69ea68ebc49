/*
 * Runnable that tells the page's adapterB its data changed, meant for posting to the UI thread
 * after the rows are updated.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class RefreshListAdapterRunnableF implements Runnable {
    final StockManageMainActivity page;

    /**
     * @param stockPage StockManageMainActivity
     */
    RefreshListAdapterRunnableF(StockManageMainActivity stockPage) {
        page = stockPage;
    }

    @Override
    public void run() {
        page.adapterB.notifyDataSetChanged();
    }
}
