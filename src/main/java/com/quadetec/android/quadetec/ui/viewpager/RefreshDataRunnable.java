/*
 * Reloads the Sector selection on the UI thread. The stored callback is kept but never read.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.commodity.Sector;

class RefreshDataRunnable implements Runnable {
    final QuoteDataCallback callback;

    RefreshDataRunnable(QuoteDataCallback callback) {
        this.callback = callback;
    }

    public void run() {
        Sector.reloadSelection();
    }
}
