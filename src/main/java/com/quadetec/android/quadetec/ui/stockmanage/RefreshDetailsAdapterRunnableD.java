package com.quadetec.android.quadetec.ui.stockmanage;

/**
 * Posted to notify the details adapter that its data set changed.
 */
class RefreshDetailsAdapterRunnableD implements Runnable {
    final StockManagePage page;

    /**
     * @param stockPage StockManagePage
     */
    RefreshDetailsAdapterRunnableD(StockManagePage stockPage) {
        page = stockPage;
    }

    @Override
    public void run() {
        page.detailsAdapter.notifyDataSetChanged();
    }
}
