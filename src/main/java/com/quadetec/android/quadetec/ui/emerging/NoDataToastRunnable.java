package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

// Runnable that shows a "no data" toast.
class NoDataToastRunnable implements Runnable {
    // Loader whose activity shows the toast.
    final BrokerListLoader loader;

    // Create the toast runnable.
    NoDataToastRunnable(BrokerListLoader loader) {
        // The loader is kept to reach its activity.
        this.loader = loader;
    }


    // Show a no-data toast on the UI thread.
    @Override
    public void run() {
        // Runs on the UI thread, as required for a toast.
        ToastHelper.showToast(this.loader.activity.getBaseContext(), "沒有資料!!");
    }
}
