package com.quadetec.android.quadetec.ui.stockmanage;

/**
 * Posted to notify the list adapter that its data set changed.
 */
class RefreshListAdapterRunnableF implements Runnable {
    final StockManagePage page;

    /**
     * @param stockPage StockManagePage
     */
    RefreshListAdapterRunnableF(StockManagePage stockPage) {
        page = stockPage;
    }

    @Override
    public void run() {
        page.listAdapter.notifyDataSetChanged();
    }
}
