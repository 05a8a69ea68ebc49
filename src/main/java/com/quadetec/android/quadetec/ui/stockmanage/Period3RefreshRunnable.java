/*
 * Notifies adapterA after the tab 3 transaction reload; PeriodSelectDialogListener posts it only
 * when that adapter is already built.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class Period3RefreshRunnable implements Runnable {
    final PeriodSelectDialogListener owner;

    Period3RefreshRunnable(PeriodSelectDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapterA.notifyDataSetChanged();
    }
}
