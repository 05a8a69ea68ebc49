/*
 * Posted to the UI thread by DataChangeListener2; refreshes the fragment's settings area first,
 * then its stock header.
 */
package com.quadetec.android.quadetec.ui.warrant;

class RefreshUiRunnable implements Runnable {

    final DataChangeListener2 listener;

    RefreshUiRunnable(DataChangeListener2 param) {
        listener = param;
    }

    public void run() {
        listener.fragment.updateSettingsUi();

        listener.fragment.updateStockHeaderUi();
    }
}
