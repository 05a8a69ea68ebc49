package com.quadetec.android.quadetec.ui.stockmanage;

/**
 * Posted to notify the details adapter that its data set changed.
 */
class RefreshDetailsAdapterRunnableC implements Runnable {
    final StockManagePage page;

    /**
     * @param stockPage StockManagePage
     */
    RefreshDetailsAdapterRunnableC(StockManagePage stockPage) {
        page = stockPage;
    }

    @Override
    public void run() {
        page.detailsAdapter.notifyDataSetChanged();
    }
}
