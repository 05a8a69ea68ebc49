package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

// UI runnable that shows the broker-symbol results.
class BrokerSymbolUiRunnable implements Runnable {
    // Loader whose activity is updated.
    final BrokerSymbolLoader loader;

    // Create the UI runnable.
    BrokerSymbolUiRunnable(BrokerSymbolLoader loader) {
        // The loader is kept to reach its activity.
        this.loader = loader;
    }

    // Update the UI after broker-symbol loading completes.
    @Override
    public void run() {
        this.loader.activity.recommendStocks.addAll(this.loader.recommendStocks);
        // An empty list after loading shows the no-data toast.
        if (this.loader.activity.recommendStocks.size() == 0) {
            ToastHelper.showToast(this.loader.activity.getBaseContext(), "沒有資料!!");
        }
        // The list redraws even when it is empty.
        this.loader.activity.recommendAdapter.notifyDataSetChanged();
    }
}
