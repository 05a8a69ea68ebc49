/*
 * Calls startLoadingOnce and then showPrices with the activity's currentWarrant, in that order.
 */
package com.quadetec.android.quadetec.ui.warrant;

class WarrantRefresher implements Runnable {
    final WarrantTActivity activity;

    WarrantRefresher(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startLoadingOnce();
        this.activity.showPrices(this.activity.currentWarrant);
    }
}
