/*
 * loadUnderlying posts this after putting the underlying symbol in slot 0; it reruns loadData2 on
 * the UI thread.
 */
package com.quadetec.android.quadetec.ui.warrant;

class UnderlyingLoadRunnable implements Runnable {
    final WarrantAnalyzeFragment owner;

    UnderlyingLoadRunnable(WarrantAnalyzeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadData2();
    }
}
