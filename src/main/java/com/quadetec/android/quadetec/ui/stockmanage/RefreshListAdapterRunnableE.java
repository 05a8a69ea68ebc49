package com.quadetec.android.quadetec.ui.stockmanage;

/**
 * Posted to notify the list adapter that its data set changed.
 */
class RefreshListAdapterRunnableE implements Runnable {
    final StockManagePage page;

    /**
     * @param stockPage StockManagePage
     */
    RefreshListAdapterRunnableE(StockManagePage stockPage) {
        page = stockPage;
    }

    @Override
    public void run() {
        page.listAdapter.notifyDataSetChanged();
    }
}
