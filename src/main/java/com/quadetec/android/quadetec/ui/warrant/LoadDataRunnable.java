/*
 * Runnable that calls the fragment's loadData2; refreshOnUiThread posts it to the UI thread.
 */
package com.quadetec.android.quadetec.ui.warrant;

class LoadDataRunnable implements Runnable {
    final WarrantAnalyzeFragment owner;

    LoadDataRunnable(WarrantAnalyzeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadData2();
    }
}
